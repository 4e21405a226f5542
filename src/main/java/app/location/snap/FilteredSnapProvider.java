/*
 * Snaps sensor locations onto the current route in the background, then filters the results before
 * they reach the navigation manager. Each route change or location update starts a SnapToRouteTask
 * on the serial executor, so snaps run one at a time and in order. When a task finishes, onSnapped
 * compares the snapped point with the new sensor fix, publishes a pair and keeps the last accepted
 * snap in lastLocation.
 */
package app.location.snap;

import android.location.Location;
import android.os.AsyncTask;

import app.maps.NavigationGeoUtils;
import app.navigation.route.LocationPair;
import app.navigation.route.RouteSnapshot;
import app.settings.AppConfig;

import maps.overlays.LatLng2;

class FilteredSnapProvider extends SnapProvider implements SnapToRouteTask.SnapListener {

    private SnapToRouteTask snapTask;
    /**
     * The last snapped location that was accepted, used when a task returns no snap; cleared when
     * a fix counts as new.
     */
    private Location lastLocation;

    private boolean hasNoLocation() {
        // True when the current sensor location has no reliable bearing, so isSameFix then checks
        // distance only.
        return !NavigationGeoUtils.hasReliableBearing(location);
    }

    private void dispatchUpdate(Location snapped, Location sensor, boolean isFiltered) {
        publishUpdate(new LocationPair(snapped, sensor, isFiltered));
    }

    private boolean isSameFix(Location reference, Location newLocation) {
        return isDistanceClose(reference, newLocation) &&
                (hasNoLocation() || isBearingClose(reference, newLocation));
    }

    private boolean isBearingClose(Location reference, Location newLocation) {
        // Takes the shorter way round the circle: 350 and 10 differ by 340, which becomes 20, then
        // is compared with the threshold from AppConfig.
        float difference = Math.abs(reference.getBearing() - newLocation.getBearing());
        if (difference > 180) {
            difference = 360 - difference;
        }
        return difference <= AppConfig.getInstance().getRefreshIntervalSeconds();
    }

    private boolean isDistanceClose(Location reference, Location newLocation) {
        double distance = NavigationGeoUtils.distanceMeters(new LatLng2(newLocation), new LatLng2(reference));
        // The fix's accuracy is subtracted first, so fixes 60 m apart with 15 m accuracy give 45
        // and count as close.
        return distance - newLocation.getAccuracy() < 50.0;
    }

    @Override
    public void onSnapped(Location result, Location received) {
        // Falls back to the previously accepted snap when this task produced no snap.
        Location current = result != null ? result : lastLocation;

        if (current != null) {
            if (isSameFix(current, received)) {
                //same fix
                lastLocation = current;
                dispatchUpdate(current, received, false);
            } else {
                //new fix, report it as filtered
                lastLocation = null;
                dispatchUpdate(received, received, true);
            }
        } else {
            //we have nothing to filter
            dispatchUpdate(received, received, false);
        }
    }

    @Override
    public void onRouteLoaded(RouteSnapshot hit) {
        publishRouteState(hit);
    }

    @Override
    protected void onRouteSet() {
        startSnap();
    }

    @Override
    protected void startSnap() {
        // No task starts until a first location has arrived, so setting a route before any
        // location does nothing.
        if (location != null) {
            snapTask = new SnapToRouteTask(location, route, this);
            snapTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    @Override
    protected void stopSnap() {
        // Cancels only the most recent task; earlier ones waiting on the serial executor still
        // run.
        if (snapTask != null) {
            snapTask.cancel(true);
        }
    }
}
