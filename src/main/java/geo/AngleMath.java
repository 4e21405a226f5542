package geo;

/**
 * Angle helpers for SphericalUtil: range wrapping and the haversine steps of the great-circle
 * distance. Angles in radians unless said otherwise.
 */
final class AngleMath {

    private AngleMath() {
    }

    /**
     * Wraps value into [min, max); values already inside pass through unchanged, so 190 in
     * [-180, 180) becomes -170.
     */
    static double wrapRange(double value, double min, double max) {
        if (value >= min && value < max) {
            return value;
        }
        double range = max - min;
        return (((value - min) % range) + range) % range + min;
    }

    /**
     * Haversine of the central angle between two points, from their latitudes and the difference
     * of their longitudes.
     */
    static double havSum(double lat1, double lat2, double deltaLng) {
        return hav(lat1 - lat2) + hav(deltaLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    /**
     * The central angle whose haversine is the given value (inverse haversine).
     */
    static double toCentralAngle(double haversine) {
        return 2 * Math.asin(Math.sqrt(haversine));
    }

    private static double hav(double angle) {
        double sin = Math.sin(angle * 0.5);
        return sin * sin;
    }
}
