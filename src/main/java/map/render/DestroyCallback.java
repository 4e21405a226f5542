/*
 * A package-private destroy hook that OverlayRenderer implements and
 * MapViewHostBase.releaseCallbacks calls.
 */
package map.render;

interface DestroyCallback {
    void onDestroy();
}
