/*
 * Holds the current route and a copy of the last location for snap providers, and passes snap
 * results to the app's navigation manager. Subclasses decide when snapping starts and stops:
 * setting a route calls onRouteSet, and each location update calls startSnap.
 */
package app.location.snap;

import android.location.Location;

import java.util.List;

import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;

import app.navigation.route.LocationPair;
import app.navigation.route.RouteSnapshot;

public abstract class SnapProvider {

    protected List<RoutePoint> route;
    protected Location location;
    protected boolean snapPending;

    /**
     * Clears snapPending before the subclass hook runs.
     */
    protected void setRoute(List<RoutePoint> route) {
        this.route = route;
        this.snapPending = false;
        onRouteSet();
    }

    protected void updateLocation(Location location) {
        // Stores a copy so later changes to the caller's Location do not affect a snap in
        // progress.
        this.location = new Location(location);
        startSnap();
    }

    protected void publishUpdate(LocationPair pair) {
        ViaDriverApp.getNavigationManager().onLocationPair(pair);
    }

    protected void publishRouteState(RouteSnapshot hit) {
        ViaDriverApp.getNavigationManager().onRouteSnapshot(hit);
    }

    protected abstract void onRouteSet();

    protected abstract void startSnap();

    protected abstract void stopSnap();
}
