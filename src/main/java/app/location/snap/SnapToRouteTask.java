/*
 * Snaps one sensor location onto a route on a background thread, then hands the result to a
 * SnapListener on the main thread. doInBackground finds the route point that starts the closest
 * segment, splits the route into passed and remaining points, and keeps the next point;
 * onPostExecute sends the snapped location, then a RouteSnapshot built from those fields.
 */
package app.location.snap;

import android.location.Location;
import android.os.AsyncTask;

import java.util.List;

import via.driver.model.location.Locality;
import via.driver.model.route.RoutePoint;

import app.maps.NavigationGeoUtils;
import app.navigation.route.RouteSnapshot;
import app.settings.AppConfig;

import maps.overlays.LatLng2;
import maps.overlays.LatLngBearing;

public class SnapToRouteTask extends AsyncTask<Void, Void, LatLngBearing> {

    private final Location location;
    private SnapListener listener;
    private List<RoutePoint> route;
    private List<RoutePoint> remainingPoints;
    private List<RoutePoint> passedPoints;
    private RoutePoint nextPoint;

    SnapToRouteTask(Location location, List<RoutePoint> route, SnapListener listener) {
        this.route = route;
        // Copied so the fix cannot change while the background thread works on it.
        this.location = new Location(location);
        this.listener = listener;
    }

    @Override
    protected LatLngBearing doInBackground(Void... voids) {
        return snapToRoute(location);
    }

    @Override
    protected void onPostExecute(final LatLngBearing result) {
        // Runs on the main thread after snapToRoute, and is skipped when the task was cancelled;
        // the listener gets the snapped copy and the original sensor fix.
        listener.onSnapped(NavigationGeoUtils.copyLocationWithFix(location, result), location);
        listener.onRouteLoaded(new RouteSnapshot(
                nextPoint, passedPoints, remainingPoints, result));
    }

    private LatLngBearing snapToRoute(final Location sensor) {
        final List<RoutePoint> routePoints = route;

        // With no route, the result and every split field stay null.
        if (routePoints == null) {
            return null;
        }

        // A route of one point or none is used as both passed and remaining, with no snap.
        if (routePoints.size() <= 1) {
            passedPoints = routePoints;
            remainingPoints = routePoints;
            return null;
        } else {
            final LatLng2[] match = NavigationGeoUtils.findClosestSegmentOnRoute(sensor, routePoints);

            LatLngBearing intermediaryPlace = null;

            for (int i = 0; i < routePoints.size(); i++) {
                Locality currentLocality = routePoints.get(i).getLocality();
                // Exact coordinate equality: the match is found only when match[0] is one of the
                // route's own points; if none is, the split fields stay null and the result is
                // null.
                if (match[0].getLatitude() == currentLocality.getLat() &&
                        match[0].getLongitude() == currentLocality.getLng()) {
                    int lastPassedPointIndex = i;
                    // When the matched point has stop id 0, the passed list also takes that point
                    // and the next point moves one further.
                    if (routePoints.get(lastPassedPointIndex).getStopPointId() == 0) {
                        lastPassedPointIndex++;
                    }

                    intermediaryPlace = null;
                    if (match[2] != null) {
                        intermediaryPlace = new LatLngBearing(match[2]);
                        float bearing = NavigationGeoUtils.bearingBetween(match[0], match[1]);
                        // Brings negative bearings into 0 to 360 degrees, e.g. -90 becomes 270.
                        if (bearing < 0f) bearing += 360f;
                        intermediaryPlace.setBearing(bearing);
                    }

                    //this route should include match[2]
                    passedPoints = NavigationGeoUtils.trimRoute(
                            routePoints.subList(0, lastPassedPointIndex),
                            intermediaryPlace,
                            NavigationGeoUtils.metersToFeet(AppConfig.getInstance().getMarkerSizePx()));

                    // Starts at the matched point, so it appears in both lists when it was added
                    // to the passed list; subList returns views of the route list.
                    remainingPoints = routePoints.subList(i, routePoints.size());

                    RoutePoint lastPoint = routePoints.get(lastPassedPointIndex);
                    nextPoint = lastPoint;

                    break;
                }
            }

            // The snapped point with its segment bearing, or null when match[2] was null or no
            // route point matched.
            return intermediaryPlace;
        }
    }

    /**
     * Receives the snap result first, then the route split, both on the main thread.
     */
    public interface SnapListener {

        void onSnapped(Location snapped, Location received);

        void onRouteLoaded(RouteSnapshot hit);
    }
}
