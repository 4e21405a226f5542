/*
 * Static helpers for driver navigation: bearings and distances between LatLng2 points, matching a
 * Location to the best route segment, point-in-polygon tests, moving a route point forward or
 * trimming a route by a distance in feet, building simulated Location objects, and formatting
 * distances for display. Thresholds and intervals are read from the app config store, AppConfig
 * and UserSettings on each call, so changes there take effect at once. The route-walking methods
 * measure hops as differences between consecutive RoutePoints' distance-to-next-stop values, and
 * use nearestPointOnSegment so that every shifted point stays on the route polyline.
 */
package app.maps;

import maps.overlays.LatLng2;
import maps.overlays.LatLngBearing;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import app.res.ResourceIds2;

import app.settings.AppConfig;
import app.settings.UserSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.location.Locality;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.TurnInstruction;
import via.driver.model.settings.NavigationUnitType;

public class NavigationGeoUtils {

    /**
     * Copies both points into Location objects with no provider so that Location.bearingTo gives
     * the initial great-circle bearing in degrees. Its range is -180 to 180, which is why callers
     * here add 360 to negative results.
     */
    public static float bearingBetween(LatLng2 startPoint, LatLng2 endPoint) {
        Location startLocation = new Location((String) null);
        Location endLocation = new Location((String) null);
        startLocation.setLatitude(startPoint.getLatitude());
        startLocation.setLongitude(startPoint.getLongitude());
        endLocation.setLatitude(endPoint.getLatitude());
        endLocation.setLongitude(endPoint.getLongitude());
        return startLocation.bearingTo(endLocation);
    }

    /**
     * Builds two parallel lists, the route coordinates and a flag per point that is true when the
     * point has a non-zero stop point id. findClosestSegmentPoints stops its search at the first
     * flagged point.
     */
    public static LatLng2[] findClosestSegmentOnRoute(Location location, List<RoutePoint> routePoints) {
        List<LatLng2> polyline = new ArrayList<>();
        List<Boolean> areAllTurPointsStops = new ArrayList<>();
        for (RoutePoint routePoint : routePoints) {
            polyline.add(new LatLng2(routePoint.getLocality().getLat(), routePoint.getLocality().getLng()));
            areAllTurPointsStops.add(routePoint.getStopPointId() != 0L);
        }
        return NavigationGeoUtils.findClosestSegmentPoints(location, polyline, areAllTurPointsStops);
    }

    /**
     * Returns {segment start, segment end, nearest point on that segment}, or null for a null
     * location. Only the segments that come before the first stop-flagged point are scored, and
     * the lowest score wins. With fewer than two points all three entries are null. If the first
     * point is flagged, start and end are both that point and the nearest point is null. The flags
     * list needs at least polyline.size() - 1 entries.
     */
    public static LatLng2[] findClosestSegmentPoints(Location location, List<LatLng2> polyline, List<Boolean> areAllTurnPointsStops) {
        if (location == null) {
            return null;
        }
        LatLng2 start = null;
        LatLng2 end = null;
        double closestMinSquareDistance = Double.MAX_VALUE;

        LatLng2 pointOnClosestSegment = null;
        LatLng2 currentPoint = new LatLng2(location);
        LatLng2 currentStartPoint;
        LatLng2 currentEndPoint;
        LatLng2 closestPointOnSegment;
        double currentSquareDistance;
        double currentSegmentBearing;
        for (int j = 0; j < polyline.size() - 1; j++) {
            if (!areAllTurnPointsStops.get(j)) {
                currentStartPoint = polyline.get(j);
                currentEndPoint = polyline.get(j + 1);
                closestPointOnSegment = NavigationGeoUtils.nearestPointOnSegment(currentStartPoint, currentEndPoint, currentPoint);
                currentSegmentBearing = bearingDegrees(currentStartPoint, currentEndPoint);
                // The score adds degrees of heading difference to meters of offset. Example: a
                // segment at 90° that lies 15 m away, with the driver heading 100° at a reliable
                // speed, scores 10 + 15 = 25. When the bearing is unreliable every segment gets
                // the same 1000, so distance alone decides.
                currentSquareDistance = bearingPenalty(currentSegmentBearing, location)
                        + (double) NavigationGeoUtils.distanceMeters(currentPoint, closestPointOnSegment);
                if (currentSquareDistance < closestMinSquareDistance) {
                    closestMinSquareDistance = currentSquareDistance;
                    start = currentStartPoint;
                    end = currentEndPoint;
                    pointOnClosestSegment = closestPointOnSegment;
                }
            } else {
                if (start == null) {
                    start = polyline.get(j);
                    end = start;
                }
                break;
            }
        }
        return new LatLng2[]{start, end, pointOnClosestSegment};
    }

    /**
     * True only when there is a speed reading at or above the configured snapping threshold in
     * m/s. A null location, a missing speed or a slower speed all make the GPS bearing count as
     * unreliable.
     */
    public static boolean hasReliableBearing(Location location) {
        return location != null
                && location.hasSpeed()
                && location.getSpeed() >= ViaDriverApp.getConfigStore().getConfig().features.map.snapping.getSpeedThresholdForBearingSnapInMetersPerSecond();
    }

    /**
     * When LOCATION_MODE is missing, the mode stays 0. That equals LOCATION_MODE_OFF, so the
     * method reports location as disabled.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            Timber.e("Cannot get LOCATION_MODE from settings");
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Converts feet to meters and compares the result with the configured meter threshold minus 5.
     * When it is above, formatDistance shows kilometers with one decimal.
     */
    public static boolean isNearInstructionMeters(float feet) {
        return feetToMeters(feet) > (ViaDriverApp.getConfigStore().getConfig().features.instructions.metersThreshold - 5.0f);
    }

    /**
     * The same test in feet, with a 12.5 margin. When it is above, formatDistance shows miles with
     * one decimal.
     */
    public static boolean isNearInstructionFeet(float feet) {
        return feet > (ViaDriverApp.getConfigStore().getConfig().features.instructions.feetThreshold - 12.5f);
    }

    public static boolean usesKilometers() {
        return UserSettings.getInstance().getNavigationUnits() == NavigationUnitType.KILOMETERS;
    }

    /**
     * Under 70 feet on the current action, formatDistance shows the "very close" string whatever
     * the units.
     */
    public static boolean isLowSpeedTurn(float feet, boolean isCurrentAction) {
        return feet < 70 && isCurrentAction;
    }

    /**
     * Even-odd test: counts the edges, each from one vertex to the next, that the ray from point
     * crosses. Only pairs (i, i+1) are tested, so the closing edge counts only if the list repeats
     * its first vertex at the end.
     */
    public static boolean isInsidePolygon(LatLng2 point, List<LatLng2> polygon) {
        LatLng2 currentPoint;
        LatLng2 nextPoint;
        int n = polygon.size();
        int count = 0;
        for (int i = 0; i < n - 1; i++) {
            currentPoint = polygon.get(i);
            nextPoint = polygon.get(i + 1);
            if (rayCrossesSegment(point, currentPoint, nextPoint)) {
                count++;
            }
        }
        return ((count % 2) == 1); // even number means outside
    }

    /**
     * Estimated time = meters to the point / speed, with speed floored at 1 m/s so a stopped
     * vehicle does not divide by zero. Example: 100 m at 10 m/s is 10 s, which is true if the
     * configured trigger time is 10 or more. A location with no speed always gives false.
     */
    public static boolean isApproachingTurn(Location location, LatLng2 point) {
        if (!location.hasSpeed()) {
            return false;
        } else {
            return distanceMeters(new LatLng2(location), point) / Math.max(location.getSpeed(), 1f) <= ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnAdvancedTriggerEstimatedTime;
        }
    }

    /**
     * Flat offset that treats a degree of longitude like a degree of latitude: north grows by
     * cos(bearing) and east by sin(bearing). Example: 3652.2128 feet at bearing 0 adds 0.01
     * degrees of latitude and none of longitude.
     */
    public static LatLng2 offsetByBearing(LatLng2 startPoint, float bearingDegrees, float distanceFeet) {
        double lat1 = startPoint.getLatitude();
        double lng1 = startPoint.getLongitude();
        double lat2;
        double lng2;

        double bearingInRadians = bearingDegrees * 3.1415927f / 180.0f;
        // distance in feet converted to degrees of arc
        double distanceDegrees = distanceFeet / 365221.28f;

        lat2 = lat1 + distanceDegrees * Math.cos(bearingInRadians);
        lng2 = lng1 + distanceDegrees * Math.sin(bearingInRadians);

        return new LatLng2(lat2, lng2);
    }

    /**
     * Latitude plays x and longitude plays y. The endpoints are swapped so that a has the smaller
     * x. A point level with an endpoint is nudged by 0.0001 so that a shared vertex is not counted
     * twice. The ray counts as crossing when the point is within the x range and either below both
     * y values or on the side the slope comparison picks.
     */
    private static boolean rayCrossesSegment(LatLng2 point, LatLng2 a, LatLng2 b) {
        double pX = point.getLatitude();
        double pY = point.getLongitude();
        double aX = a.getLatitude();
        double aY = a.getLongitude();
        double bX = b.getLatitude();
        double bY = b.getLongitude();
        if (aX > bX) {
            return rayCrossesSegment(point, b, a);
        }
        if (pX == aX || pX == bX) {
            pX = pX + 0.0001;
        }
		if (pX > bX || pX < aX || pY > Math.max(aY, bY)) {
            return false;
        }
		if (pY < Math.min(aY, bY)) {
            return true;
        }
        double red = (pX - aX) / (pY - aY);
        double blue = (bX - aX) / (bY - aY);
        return (red >= blue);
    }

    /**
     * Package-visible entry to projectRoutePoint with the same arguments and result.
     */
    static RoutePoint shiftRoutePoint(float distanceFeet, RoutePoint routePoint, LatLng2 endPoint) {
        return projectRoutePoint(distanceFeet, routePoint, endPoint);
    }

    public static float distanceInFeet(LatLng2 startPoint, LatLng2 endPoint) {
        return distanceMeters(startPoint, endPoint) * 3.28084f;
    }

    /**
     * If either point is null, logs and returns 0 instead of throwing. Otherwise
     * Location.distanceBetween gives the ellipsoidal distance in meters.
     */
    public static float distanceMeters(LatLng2 startPoint, LatLng2 endPoint) {
        if (startPoint == null || endPoint == null) {
            Timber.e("Some of point is null : startPoint = %s, endPoint = %s", startPoint, endPoint);
            return 0;
        }
        float[] distance = new float[]{0};
        Location.distanceBetween(startPoint.getLatitude(), startPoint.getLongitude(),
                endPoint.getLatitude(), endPoint.getLongitude(), distance);
        return Math.abs(distance[0]);
    }

    /**
     * Moves routePoint toward endPoint by distanceFeet, then snaps onto that segment, so an
     * overshoot clamps to an end. Distance to the next stop drops by distanceFeet even after
     * clamping.
     */
    private static RoutePoint projectRoutePoint(float distanceFeet, RoutePoint routePoint, LatLng2 endPoint) {
        final LatLng2 startPoint = routePoint.getLocality().getLatLng();

        // Normalizes the bearing into 0 to 360 before offsetting. offsetByBearing only uses its
        // sine and cosine, so the direction is unchanged.
        float bearing = bearingBetween(startPoint, endPoint);
        if (bearing < 0) {
            bearing += 360;
        }
        final LatLng2 shiftedLatLng = offsetByBearing(startPoint, bearing, distanceFeet);
        LatLng2 snappedPoint = nearestPointOnSegment(startPoint, endPoint, shiftedLatLng);
        // Builds the result from the original through the RoutePoint constructor, so the original
        // is left as it was. Only the locality and the distance are replaced.
        RoutePoint newRoutePoint = new RoutePoint(routePoint);
        newRoutePoint.setLocality(new Locality(snappedPoint));
        newRoutePoint.setDistanceToNextStopPointFeet(routePoint.getDistanceToNextStopPointFeet() - distanceFeet);
        return newRoutePoint;
    }

    /**
     * Walks forward from r and adds up hop lengths until the total reaches distanceFeet, then
     * places a point on the hop where that total is reached. If a turn or stop point is reached
     * first, it retries with half the distance covered so far, which lands the result midway to
     * that point. Returns null when r is not in trip or the trip ends before the distance is
     * reached.
     */
    public static RoutePoint getPointAhead(RoutePoint r, List<RoutePoint> trip, float distanceFeet) {
        RoutePoint pointAhead = null;
        int index = trip.indexOf(r);
        if (index != -1) {
            // When r is the last point, the sub-list holds only r itself, so its hop is 0.
            final int startIndexFor = (index + 1 > trip.size() - 1) ? trip.size() - 1 : index + 1;
            List<RoutePoint> subTrip = trip.subList(startIndexFor, trip.size());
            TurnInstruction turn = r.getFullTurnInstruction();
            RoutePoint currentP = r;
            float distance = 0;
            float hopDistance;
            for (RoutePoint p : subTrip) {
                hopDistance = currentP.getDistanceToNextStopPointFeet() - p.getDistanceToNextStopPointFeet();
                distance += hopDistance;
                if (distance >= distanceFeet) {
                    float bearing = NavigationGeoUtils.bearingBetween(currentP.getLocality().getLatLng(), p.getLocality().getLatLng());
                    if (bearing < 0) {
                        bearing += 360;
                    }
                    // Example: hops of 40 and 50 feet with a target of 70. At the second hop the
                    // total is 90, distanceToAdd is 40 and distToTravel is 30, so the point lies
                    // 30 feet past currentP along that hop.
                    float distanceToAdd = (distance - hopDistance);
                    float distToTravel = distanceFeet - distanceToAdd;

                    LatLng2 shiftedPoint = NavigationGeoUtils.offsetByBearing(currentP.getLocality().getLatLng(), bearing, distToTravel);

                    LatLng2 pointOnPolyline = NavigationGeoUtils.nearestPointOnSegment(
                            currentP.getLocality().getLatLng(),
                            p.getLocality().getLatLng(), shiftedPoint);
                    pointAhead = new RoutePoint(currentP);
                    pointAhead.setLocality(new Locality(pointOnPolyline));
                    pointAhead.setDistanceToNextStopPointFeet(currentP.getDistanceToNextStopPointFeet() - distToTravel);
                    // The result keeps r's turn instruction even when it was copied from a later
                    // currentP.
                    pointAhead.setFullTurnInstruction(turn);
                    return pointAhead;
                } else if (p.isTurnOrStopPoint()) {
                    return getPointAhead(r, trip, distance / 2);
                }
                currentP = p;
            }
        }
        return pointAhead;
    }

    /**
     * A route of zero or one point is returned unchanged. A null p1 counts as distance 0, so the
     * work goes to trimRouteTail. Example: if the last point is 100 feet from p1 and trimDistance
     * is 30, the result is a single point moved 70 feet toward p1, and its distance-to-next-stop
     * drops by 70.
     */
    public static List<RoutePoint> trimRoute(List<RoutePoint> route, LatLng2 p1, float trimDistance) {
        if (route.size() > 1) {
            RoutePoint lastPoint = route.get(route.size() - 1);
            float distance = 0;
            if (p1 == null) {
                distance = 0;
            } else {
                distance = NavigationGeoUtils.distanceInFeet(lastPoint.getLocality().getLatLng(), p1);
            }
            if (distance >= trimDistance) {
                return createSingleRoutePoint(distance - trimDistance, lastPoint, p1);
            } else {
                route = trimRouteTail(distance, trimDistance, route, lastPoint);
            }
        }
        return route;
    }

    private static List<RoutePoint> createSingleRoutePoint(final float distanceFeet, final RoutePoint lastPoint, final LatLng2 p1) {
        // The double-brace initializer creates an anonymous ArrayList subclass that holds the one
        // shifted point.
        return new ArrayList<RoutePoint>(){{add(shiftRoutePoint(distanceFeet, lastPoint, p1));}};
    }

    /**
     * Walks backward from the second-to-last point, adding hop lengths to the starting distance
     * until trimDistance is reached. It then moves the later point toward the earlier one by the
     * remainder, puts the result in the earlier point's slot, and drops all points before it. If
     * the total never reaches trimDistance, an unchanged copy is returned.
     */
    private static List<RoutePoint> trimRouteTail(float distance, float trimDistance, List<RoutePoint> route, RoutePoint lastPoint) {
        RoutePoint pointInTrimmedDistance = null;
        float hopDistance;
        List<RoutePoint> tempRoute = new ArrayList<>(route);
        int index;
        for (index = tempRoute.size() - 2; index >= 0; index--) {
            RoutePoint point = tempRoute.get(index);
            hopDistance = Math.abs(point.getDistanceToNextStopPointFeet() - lastPoint.getDistanceToNextStopPointFeet());
            distance += hopDistance;
            if (distance >= trimDistance) {
                float distToTravel = distance - hopDistance;
                // Example: start 10, trimDistance 50, hops 30 then 40. After the first hop the
                // total is 40. At the second hop it is 80, so distToTravel is 40 and distanceToAdd
                // is 10.
                float distanceToAdd = trimDistance - distToTravel;
                pointInTrimmedDistance = projectRoutePoint(distanceToAdd, lastPoint, point.getLocality().getLatLng());
                // Overrides the value that projectRoutePoint set: moving back toward an earlier
                // point raises the distance to the next stop by distanceToAdd instead of lowering
                // it.
                pointInTrimmedDistance.setDistanceToNextStopPointFeet(lastPoint.getDistanceToNextStopPointFeet() + distanceToAdd);
                break;
            }
            lastPoint = point;
        }
        if (pointInTrimmedDistance != null) {
            tempRoute.set(index, pointInTrimmedDistance);
            // subList returns a view backed by tempRoute, which is a copy, so the caller's list is
            // not changed.
            tempRoute = tempRoute.subList(index, tempRoute.size());
        }
        return tempRoute;
    }

    public static float feetToKilometers(float feet) {
        return NavigationGeoUtils.feetToMeters(feet) * 0.001F;
    }

    public static float feetToMeters(float feet) {
        return feet / 3.28084f;
    }

    public static Location createHeartbeatLocation(Locality locality, double bearing) {
        Location location = new Location("HEARTBEAT_SIMULATION_LOCATION_PROVIDER");
        location.setLatitude(locality.getLat());
        location.setLongitude(locality.getLng());

        // A zero bearing leaves the bearing unset, so hasBearing stays false. No speed is set, so
        // hasReliableBearing is false for heartbeat locations.
        if (bearing != 0)
            location.setBearing((float) bearing);

        location.setTime(System.currentTimeMillis());
        // Reports 50 m accuracy when ride history is enabled and 0 otherwise.
        location.setAccuracy(AppConfig.getInstance().isRideHistoryEnabled() ? 50.0f : 0.0f);

        return location;
    }

    public static Location createJoystickLocation(double latitude, double longitude, float bearing, float speedInMetersPerSecond) {
        // Joystick fixes report 5 m accuracy; teleport fixes report 0.
        return createSimulatedLocation("JOYSTICK_SIMULATION_LOCATION_PROVIDER", latitude, longitude, bearing, speedInMetersPerSecond, 5.0f);
    }

    private static Location createSimulatedLocation(String provider, double latitude, double longitude, float bearing, float speedInMetersPerSecond, float accuracy) {
        Location location = new Location(provider);

        location.setAccuracy(accuracy);
        location.setBearing(bearing);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setSpeed(speedInMetersPerSecond);

        return location;
    }

    public static Location createTeleportLocation(double latitude, double longitude, float bearing, float speedInMetersPerSecond) {
        return createSimulatedLocation("TELEPORT_LOCATION_PROVIDER", latitude, longitude, bearing, speedInMetersPerSecond, 0.0f);
    }

    /**
     * Forward azimuth formula. The +360 and % 360 map the atan2 result into 0 to 360. Example:
     * from (0, 0) to (0, 1) gives 90.
     */
    public static double computeBearingDegrees(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double deltaLambda = Math.toRadians(lng2 - lng1);
        double y = Math.sin(deltaLambda) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(deltaLambda);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Feet under 25 are shown as 0.
     */
    public static float clampLowSpeedFeet(float feet) {
        return (feet < 25.0f) ? 0.0f : feet;
    }

    /**
     * Takes feet and returns meters; anything under 10 m becomes 0.
     */
    public static float clampLowSpeedMeters(float feet) {
        float meters = feetToMeters(feet);
        return (meters < 10.0f) ? 0.0f : meters;
    }

    public static float feetToMiles(float feet) {
        return feet * 0.00018939393f;
    }

    /**
     * Checked in order: very close, then the unit system, then the threshold that picks decimal
     * kilometers or miles over rounded meters or feet. Example: 1000 feet in metric below the
     * threshold gives 304.8 m, and rint(30.48) = 30, which shows as 300. Locale.ENGLISH keeps the
     * decimal point as a dot in every locale.
     */
    public static String formatDistance(float feet, boolean isCurrentAction) {
        final String result;

        if (isLowSpeedTurn(feet, isCurrentAction)) {
            result = AppContext.getResources().getString(ResourceIds2.distanceVeryClose);
        } else if (usesKilometers()) {
            if (NavigationGeoUtils.isNearInstructionMeters(feet)) {
                final float kilometers = NavigationGeoUtils.feetToKilometers(feet);

                final String value = String.format(Locale.ENGLISH, "%.1f", kilometers);
                result = AppContext.getResources().getString(ResourceIds2.distanceKilometers, value);
            } else {
                final float meters = NavigationGeoUtils.clampLowSpeedMeters(feet);
                final int valueInMultiplesOf10 = 10 * (int) Math.rint(meters / 10.0f);

                final String value = String.valueOf(valueInMultiplesOf10);
                result = AppContext.getResources().getString(ResourceIds2.distanceMeters, value);
            }
        } else {
            if (NavigationGeoUtils.isNearInstructionFeet(feet)) {
                final float miles = feetToMiles(feet);

                final String value = String.format(Locale.ENGLISH, "%.1f", miles);
                result = AppContext.getResources().getString(ResourceIds2.distanceMiles, value);
            } else {
                final float feetToUse = clampLowSpeedFeet(feet);
                // Example: 137 feet gives rint(5.48) = 5, which shows as 125.
                final int valueInMultiplesOf25 = 25 * (int) Math.rint(feetToUse / 25.0f);

                final String value = String.valueOf(valueInMultiplesOf25);
                result = AppContext.getResources().getString(ResourceIds2.distanceFeet, value);
            }
        }

        return result;
    }

    public static float metersToFeet(float meters) {
        return meters * 3.28084f;
    }

    /**
     * A null fix gives null. Otherwise the Location copy constructor carries over every field of
     * initialLocation, and only the latitude, longitude and bearing are replaced.
     */
    public static Location copyLocationWithFix(Location initialLocation, LatLngBearing fix) {
        if (fix == null) {
            return null;
        }
        Location location = new Location(initialLocation);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setBearing(fix.getBearing());
        return location;
    }

    public static long getLocationUpdateInterval() {
        long retryDelayMs = AppConfig.getInstance().getRetryDelayMs();
        // 200 ms when any feature is enabled; otherwise the configured retry delay.
        return AppConfig.getInstance().isAnyFeatureEnabled() ? 200L : retryDelayMs;
    }

    public static float toMetersFromFeet(float feet) {
        return feet / 3.28084f;
    }

    /**
     * Projects the three points through PlanarProjection. innerProduct / segmentLength is the
     * fraction of the way along the segment where the perpendicular lands, so only values strictly
     * between 0 and segmentLength give an interior point; otherwise the nearer endpoint in meters
     * is returned. For a zero-length segment innerProduct is 0, so startPoint is returned.
     */
    public static LatLng2 nearestPointOnSegment(LatLng2 startPoint, LatLng2 endPoint, LatLng2 actualPoint) {
        final double[] xyStartPoint = PlanarProjection.toPlanar(startPoint);
        final double[] xyEndPoint = PlanarProjection.toPlanar(endPoint);
        final double[] projectionPoint = PlanarProjection.toPlanar(actualPoint);

        final double xCoordinateDiff = projectionPoint[0] - xyStartPoint[0];
        final double yCoordinateDiff = projectionPoint[1] - xyStartPoint[1];
        final double segmentLength = (xyEndPoint[0] - xyStartPoint[0]) * (xyEndPoint[0] - xyStartPoint[0]) + (xyEndPoint[1] - xyStartPoint[1]) * (xyEndPoint[1] - xyStartPoint[1]);
        final double innerProduct = xCoordinateDiff * (xyEndPoint[0] - xyStartPoint[0]) + yCoordinateDiff * (xyEndPoint[1] - xyStartPoint[1]);

        if (innerProduct > 0 && innerProduct < segmentLength) {
            final double x = xyStartPoint[0] + (xyEndPoint[0] - xyStartPoint[0]) * innerProduct / segmentLength;
            final double y = xyStartPoint[1] + innerProduct * (xyEndPoint[1] - xyStartPoint[1]) / segmentLength;

            return PlanarProjection.fromPlanar(x, y);
        } else {
            return distanceMeters(startPoint, actualPoint) <= distanceMeters(endPoint, actualPoint)
                    ? startPoint : endPoint;
        }
    }

    /**
     * Planar bearing from atan2(Δlng, Δlat), mapped into 0 to 360, with no latitude scaling. Used
     * only to score segments against the GPS heading.
     */
    private static double bearingDegrees(LatLng2 p1, LatLng2 p2) {
        double deltaLng = p2.getLongitude() - p1.getLongitude();
        double deltaLat = p2.getLatitude() - p1.getLatitude();
        double bearingDegrees = Math.toDegrees(Math.atan2(deltaLng, deltaLat));
        if (bearingDegrees < 0) {
            bearingDegrees += 360.0;
        }
        return bearingDegrees;
    }

    private static double bearingPenalty(double segBearingDeg, Location location) {
        if (hasReliableBearing(location)) {
            // Smallest angle between the two headings. Example: 350 and 10 give min(340, 20) = 20.
            return Math.min(Math.abs(segBearingDeg - location.getBearing()), 360.0 - Math.abs(segBearingDeg - location.getBearing()));
        } else {
            return 1000;
        }
    }
}
