/*
 * A package-private destroy hook that TileRenderer implements and MapViewHostBase.releaseCallbacks
 * calls.
 */
package map.render;

interface ViewDestroyCallback {
    void onDestroy();
}
