/*
 * Holds a map selection: the chosen point, route points, stop points and a location. The
 * navigation manager stores it, runs point selection when selectedPoint is non-null, and passes
 * the stop points to the tracker for arrival-distance measurement.
 */
package app.navigation.route;

import java.util.List;

import via.driver.model.route.RoutePoint;
import maps.overlays.LatLng2;

public class RouteSnapshot {
    private RoutePoint selectedPoint;
    private List<RoutePoint> routePoints;
    private List<RoutePoint> stopPoints;
    private LatLng2 location;

    public RouteSnapshot(RoutePoint selectedPoint, List<RoutePoint> routePoints, List<RoutePoint> stopPoints, LatLng2 location) {
        this.selectedPoint = selectedPoint;
        this.routePoints = routePoints;
        this.stopPoints = stopPoints;
        this.location = location;
    }

    public List<RoutePoint> getStopPoints() {
        return stopPoints;
    }

    public List<RoutePoint> getRoutePoints() {
        return routePoints;
    }

    public LatLng2 getLocation() {
        return location;
    }

    public RoutePoint getSelectedPoint() {
        return selectedPoint;
    }
}
