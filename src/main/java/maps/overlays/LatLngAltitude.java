/*
 * A LatLng2 copied from the given point plus an altitude; a null altitude throws
 * NullPointerException when unboxed.
 */
package maps.overlays;

public class LatLngAltitude extends LatLng2 {
    private float altitude;

    public LatLngAltitude(LatLng2 latLng, Float altitude) {
        super(latLng.getLatitude(), latLng.getLongitude());
        this.altitude = altitude;
    }

    public float getAltitude() {
        return altitude;
    }

}
