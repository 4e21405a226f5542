/*
 * A two-outcome callback, confirm or cancel, passed to OverlayRenderer's render, animate and load.
 */
package map.render;

public interface CancellableCallback {
    void onConfirm();

    void onCancel();
}
