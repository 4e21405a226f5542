/*
 * Read-only holder (no setters) pairing the previous and current device locations with a moving
 * flag; the navigation manager stores it, takes its movement from it, and reads its previous
 * location for distances.
 */
package app.navigation.route;

import android.location.Location;

public class LocationPair {
    private Location previousLocation;
    private Location currentLocation;
    private boolean moving;

    public LocationPair(Location previousLocation, Location currentLocation, boolean moving) {
        this.previousLocation = previousLocation;
        this.currentLocation = currentLocation;
        this.moving = moving;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public Location getPreviousLocation() {
        return previousLocation;
    }

    public boolean isMoving() {
        return moving;
    }
}
