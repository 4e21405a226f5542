package snapping;

import android.location.Location;

import maps.overlays.LatLngBearing;

/**
 * One location fix matched to the current route: the location where the van is drawn (the snapped
 * point, or the fix itself when it could not be snapped), the raw fix with its bearing, the raw
 * fix's accuracy and where on the route the match fell.
 */
public class SnappedLocationData {

    private final Location location;
    private final LatLngBearing originalLocation;
    private final float accuracy;
    private final RouteMatch routeProgress;
    private final boolean unsnapped;

    public SnappedLocationData(
            Location location,
            LatLngBearing originalLocation,
            float accuracy,
            RouteMatch routeProgress,
            boolean unsnapped
    ) {
        this.location = location;
        this.originalLocation = originalLocation;
        this.accuracy = accuracy;
        this.routeProgress = routeProgress;
        this.unsnapped = unsnapped;
    }

    public Location getLocation() {
        return location;
    }

    public LatLngBearing getOriginalLocation() {
        return originalLocation;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public RouteMatch getRouteProgress() {
        return routeProgress;
    }

    /**
     * The position where the van is drawn, with the fix's bearing.
     */
    public LatLngBearing getSnappedPosition() {
        return new LatLngBearing(location);
    }

    /**
     * True when the fix was too far from the route to be snapped, so location is the raw fix.
     */
    public boolean isUnsnapped() {
        return unsnapped;
    }

    @Override
    public String toString() {
        return "SnappedLocationData{location=" + location + ", original=" + originalLocation
                + ", accuracy=" + accuracy + ", route=" + routeProgress + ", unsnapped=" + unsnapped + '}';
    }
}
