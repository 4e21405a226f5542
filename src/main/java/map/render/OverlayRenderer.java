/*
 * Base for the ground-overlay renderer, holding a model and a SphericalGeometry config. It
 * declares render, animate, load, fit, remove and listener methods, whose asynchronous steps
 * report through CancellableCallback. It also supplies one shared bounds check for subclasses.
 * MapViewHostBase calls its onDestroy, from DestroyCallback, during releaseCallbacks.
 */
package map.render;

import android.util.Log;

public abstract class OverlayRenderer<T, V extends SphericalGeometry> implements DestroyCallback {

    protected T model;
    protected V config;

    public OverlayRenderer(T model, V config) {
        this.model = model;
        this.config = config;
    }

    public abstract void render(maps.overlays.GroundOverlayOptions state, CancellableCallback callback);

    public abstract void animate(maps.overlays.LatLngBounds2 bounds, int lod, float opacity, float opacity2, CancellableCallback callback);

    public abstract void load(maps.overlays.LatLngAltitude center, CancellableCallback callback);

    public abstract maps.overlays.GroundOverlayOptions getState();

    public abstract void apply(maps.overlays.GroundOverlayOptions state);

    public abstract void fitBounds(maps.overlays.LatLngBounds2 bounds, int padding);

    public abstract void remove(maps.overlays.LatLngAltitude center);

    public abstract void clear();

    public abstract void reset();

    public abstract void attach(CameraIdleListener listener);

    public abstract void bind(CompletionCallback callback);

    public abstract void add(ZoomCallback callback);

    public abstract void release();

    /**
     * Bounds with fewer than two points are rejected, and the count is logged as a warning tagged
     * with this class's name. For example, a single point logs "size - 1" and returns false, while
     * two or more points return true.
     */
    protected boolean isValidBounds(maps.overlays.LatLngBounds2 bounds) {
        if (bounds.getPoints().size() < 2) {
            Log.w(OverlayRenderer.class.getName(), "isValidBounds: invalid bounds size - " + bounds.getPoints().size());
            return false;
        }
        return true;
    }
}
