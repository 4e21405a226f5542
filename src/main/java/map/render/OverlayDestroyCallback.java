/*
 * A package-private destroy hook that LayerRenderer implements and
 * MapViewHostBase.releaseCallbacks calls.
 */
package map.render;

interface OverlayDestroyCallback {
    void onDestroy();
}
