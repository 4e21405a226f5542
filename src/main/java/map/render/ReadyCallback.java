/*
 * A ready signal, fired by MapViewHostBase.setContent after onContentChanged has run.
 */
package map.render;

public interface ReadyCallback {
    void onReady();
}
