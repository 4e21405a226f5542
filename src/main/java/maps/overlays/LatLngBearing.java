/*
 * A LatLng2 paired with a mutable bearing. It is built from another point, where the bearing is 0
 * unless given, or from an Android Location, whose getBearing supplies the value.
 */
package maps.overlays;

import android.location.Location;

public class LatLngBearing extends LatLng2 {

    private float bearing;

    public LatLngBearing(LatLng2 latLng) {
        super(latLng.getLatitude(), latLng.getLongitude());
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        // Wraps the parent's string with the bearing, for example ViaLatLngBearing{ followed by
        // the point text, then bearing=45.0}.
        return "ViaLatLngBearing{" +
                super.toString() +
                " bearing=" + bearing +
                '}';
    }

    public LatLngBearing(LatLng2 latLng, float bearing) {
        this(latLng);
        this.bearing = bearing;
    }

    public LatLngBearing(Location location) {
        super(location);
        this.bearing = location.getBearing();
    }
}
