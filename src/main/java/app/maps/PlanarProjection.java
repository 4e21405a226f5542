package app.maps;

import maps.overlays.LatLng2;

/**
 * The spherical Mercator projection on the unit sphere: it keeps angles, so the closest point of a
 * short segment can be found in the plane and mapped back.
 */
final class PlanarProjection {

    private PlanarProjection() {
    }

    /**
     * @return {x, y}: x is the longitude in radians, y the Mercator ordinate of the latitude
     */
    static double[] toPlanar(LatLng2 point) {
        double latitude = Math.toRadians(point.getLatitude());
        double x = Math.toRadians(point.getLongitude());
        double y = Math.log(Math.tan(Math.PI / 4 + latitude / 2));
        return new double[]{x, y};
    }

    static LatLng2 fromPlanar(double x, double y) {
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
        return new LatLng2(latitude, Math.toDegrees(x));
    }
}
