/*
 * A package-private destroy hook that VectorRenderer implements and
 * MapViewHostBase.releaseCallbacks calls.
 */
package map.render;

interface MapDestroyCallback {
    void onDestroy();
}
