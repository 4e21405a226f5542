/*
 * Immutable snapshot of a visible map area: four corner points, near and far by left and right,
 * plus a LatLngBounds2 for the area. The constructor stores each argument as given, and the
 * getters return those same objects.
 */
package maps.overlays;

public class VisibleRegion {
    private final LatLng2 nearLeft;
    private final LatLng2 nearRight;
    private final LatLng2 farLeft;
    private final LatLng2 farRight;
    private final LatLngBounds2 latLngBounds;

    public VisibleRegion(LatLng2 nearLeft, LatLng2 nearRight, LatLng2 farLeft, LatLng2 farRight, LatLngBounds2 latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    public LatLng2 getNearLeft() {
        return nearLeft;
    }

    public LatLng2 getNearRight() {
        return nearRight;
    }

    public LatLngBounds2 getLatLngBounds() {
        return latLngBounds;
    }

    public LatLng2 getFarLeft() {
        return farLeft;
    }

    public LatLng2 getFarRight() {
        return farRight;
    }
}
