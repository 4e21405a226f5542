/*
 * Computes great-circle distance, heading and destination points on a sphere, working in radians
 * internally and degrees at the boundary.
 */
package geo;

import com.google.android.gms.maps.model.LatLng;

/**
 * Utility to compute distances and headings from spherical coordinates.
 */
public class SphericalUtil {
    static double centralAngle(LatLng from, LatLng to) {
        return haversine(
                Math.toRadians(from.latitude), Math.toRadians(from.longitude),
                Math.toRadians(to.latitude), Math.toRadians(to.longitude));
    }

    public static double computeDistanceBetween(LatLng from, LatLng to) {
        // Multiplies the central angle in radians by the same 6371009 factor computeOffset divides
        // by, so both use one radius.
        return centralAngle(from, to) * 6371009;
    }

    public static double computeHeading(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lng1 = Math.toRadians(from.longitude);
        double lat2 = Math.toRadians(to.latitude);
        double lng2 = Math.toRadians(to.longitude);
        double dLng = lng2 - lng1;
        // Going from (0, 0) to (0, 1): s = sin(1°) and c = 0, so atan2 gives 90°, due east; the
        // result is then passed through AngleMath.wrapRange with -180 and 180.
        double s = Math.sin(dLng) * Math.cos(lat2);
        double c = Math.cos(lat1) * Math.sin(lat2) -
                Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return AngleMath.wrapRange(Math.toDegrees(Math.atan2(s, c)), -180.0, 180.0);
    }

    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        double d = distance / 6371009;
        double bearing = Math.toRadians(heading);
        double lat1 = Math.toRadians(from.latitude);
        double lng1 = Math.toRadians(from.longitude);
        double cosD = Math.cos(d);
        double sinD = Math.sin(d);
        double sinLat1 = Math.sin(lat1);
        double r = sinD * Math.cos(lat1);
        // lat2 holds the sine of the new latitude until asin on return. With distance 0, r is 0,
        // lat2 equals sin(lat1) and the longitude change is atan2(0, cos² lat1), which is 0, so
        // the start point comes back.
        double lat2 = cosD * sinLat1 + r * Math.cos(bearing);
        double lng2 = lng1 + Math.atan2(
                r * Math.sin(bearing),
                cosD - sinLat1 * lat2
        );
        return new LatLng(Math.toDegrees(Math.asin(lat2)), Math.toDegrees(lng2));
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        return AngleMath.toCentralAngle(AngleMath.havSum(lat1, lat2, lng1 - lng2));
    }
}
