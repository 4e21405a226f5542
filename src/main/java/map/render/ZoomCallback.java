/*
 * Receives an integer zoom level; OverlayRenderer implementations register one through add.
 */
package map.render;

public interface ZoomCallback {
    void onZoomChanged(int zoom);
}
