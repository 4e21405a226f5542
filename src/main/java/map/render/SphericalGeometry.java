/*
 * Spherical-earth geometry on LatLng2 points, using a radius of 6371009 metres. It computes
 * haversine distance, initial bearing, and the point reached from an origin by a given distance
 * and bearing, and pointAlongPath chains the last two. Subclasses convert between LatLng2 and a
 * provider point type T, and test whether bounds contain a point.
 */
package map.render;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SphericalGeometry<T> {

    private static double EARTH_RADIUS = 6371009.0;

    /**
     * Haversine, sin²(θ/2), which equals (1 − cos θ)/2; for example θ = π gives 1.
     */
    private double havSin(double theta) {
        double sin = Math.sin(theta * 0.5);
        return sin * sin;
    }

    /**
     * For a positive modulo the result lies in [0, modulo) even for negative input, unlike Java's
     * %. For example, −90 mod 360 gives −90 from % and then 270.
     */
    private double wrapModulo(double value, double modulo) {
        return ((value % modulo) + modulo) % modulo;
    }

    /**
     * Values already in [min, max) pass unchanged, and others shift by whole periods. For example,
     * 190 in [−180, 180) becomes wrapModulo(370, 360) − 180 = 10 − 180 = −170.
     */
    private double wrapRange(double value, double min, double max) {
        return (value < min || value >= max) ? wrapModulo(value - min, max - min) + min : value;
    }

    /**
     * Haversine of the central angle, hav(Δφ) + cos φ1 · cos φ2 · hav(Δλ), with all inputs in
     * radians.
     */
    private double haversineTerm(double phi1, double phi2, double deltaPhi) {
        return havSin(phi1 - phi2) + (havSin(deltaPhi) * Math.cos(phi1) * Math.cos(phi2));
    }

    /**
     * Inverts the haversine as angle = 2·asin(√a); for example, a = 1 gives π, the antipodal
     * angle.
     */
    private double centralAngle(double a) {
        return Math.asin(Math.sqrt(a)) * 2.0d;
    }

    private double greatCircleAngle(double lat1, double lon1, double lat2, double lon2) {
        return centralAngle(haversineTerm(lat1, lat2, lon1 - lon2));
    }

    private double centralAngleBetween(maps.overlays.LatLng2 a, maps.overlays.LatLng2 b) {
        return greatCircleAngle(Math.toRadians(a.getLatitude()), Math.toRadians(a.getLongitude()),
                Math.toRadians(b.getLatitude()), Math.toRadians(b.getLongitude()));
    }

    /**
     * Great-circle distance in metres. For example, two equator points one degree of longitude
     * apart give 0.0174533 rad × 6371009 ≈ 111195 m.
     */
    public double distanceMeters(maps.overlays.LatLng2 a, maps.overlays.LatLng2 b) {
        return centralAngleBetween(a, b) * EARTH_RADIUS;
    }

    /**
     * Degrees clockwise from north, wrapped to [−180, 180). For example, heading due east along
     * the equator gives atan2(1, 0) = 90.
     */
    public double initialBearing(maps.overlays.LatLng2 from, maps.overlays.LatLng2 to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lng1 = Math.toRadians(from.getLongitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double lng2 = Math.toRadians(to.getLongitude());
        double dLng = lng2 - lng1;
        return wrapRange(Math.toDegrees(Math.atan2(
                        Math.sin(dLng) * Math.cos(lat2),
                        (Math.cos(lat1) * Math.sin(lat2)) - (Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng))
                )),
                -180.0d, 180.0d
        );
    }

    /**
     * The distance is turned into an angle by dividing by the radius, the latitude comes from
     * asin, and the longitude adds an atan2 offset. For example, from (0, 0) going 111195 m at
     * bearing 90 gives about (0, 1). The returned longitude is not normalised into a fixed range.
     */
    public maps.overlays.LatLng2 destinationPoint(maps.overlays.LatLng2 origin, double distanceMeters, double bearingDegrees) {
        double angularDist = distanceMeters / EARTH_RADIUS;
        double bearing = Math.toRadians(bearingDegrees);
        double lat1 = Math.toRadians(origin.getLatitude());
        double lng1 = Math.toRadians(origin.getLongitude());
        double sinLat2 = (Math.cos(angularDist) * Math.sin(lat1))
                + (Math.sin(angularDist) * Math.cos(lat1) * Math.cos(bearing));
        return new maps.overlays.LatLng2(
                Math.toDegrees(Math.asin(sinLat2)),
                Math.toDegrees(lng1 + Math.atan2(
                        Math.sin(angularDist) * Math.cos(lat1) * Math.sin(bearing),
                        Math.cos(angularDist) - (Math.sin(lat1) * sinLat2)))
        );
    }

    /**
     * Moves distanceMeters from a along its initial bearing toward b. The distance is not limited
     * to the a–b distance, so a larger value lands beyond b.
     */
    public maps.overlays.LatLng2 pointAlongPath(maps.overlays.LatLng2 a, maps.overlays.LatLng2 b, double distanceMeters) {
        return destinationPoint(a, distanceMeters, initialBearing(a, b));
    }

    public abstract boolean containsPoint(maps.overlays.LatLngBounds2 bounds, maps.overlays.LatLng2 point);

    /**
     * Converts the points in iteration order with one toItem call each; an empty list yields an
     * empty ArrayList.
     */
    public List<T> convertAll(List<maps.overlays.LatLng2> sources) {
        List<T> result = new ArrayList<>();
        Iterator<maps.overlays.LatLng2> it = sources.iterator();
        while (it.hasNext()) {
            result.add(toItem(it.next()));
        }
        return result;
    }

    public abstract T toItem(maps.overlays.LatLng2 point);

    /**
     * The reverse of toItem: the provider's point back as a provider-independent position.
     */
    public abstract maps.overlays.LatLng2 toLatLng(T item);
}
