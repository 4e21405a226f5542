/*
 * Tracks a latitude/longitude box as a list of points. include appends a point and recomputes all
 * four edges from every stored point. The corner and center getters build new LatLng2 values from
 * those edges.
 */
package maps.overlays;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds2 {
    /**
     * Each edge is seeded at its opposite extreme (south 90, north -90, west 180, east -180), so
     * the first point's min and max replace all four.
     */
    private final double southSeed = 90;
    private final double westSeed = 180;
    private final double northSeed = -90;
    private final double eastSeed = -180;

    private double south;
    private double west;
    private double north;
    private double east;


    private List<LatLng2> points = new ArrayList<>();

    /**
     * Until include is first called, all four edges stay at 0.
     */
    public LatLngBounds2() {
    }

    private void recalculateBounds() {
        south = southSeed;
        west = westSeed;
        north = northSeed;
        east = eastSeed;

        double lat;
        double lng;
        // Worked example: the points (10,20) and (-5,40) give south -5, north 10, west 20 and east
        // 40, so getCenter returns (2.5, 30).
        for (LatLng2 point : points) {
            lat = point.getLatitude();
            lng = point.getLongitude();
            south = Math.min(south, lat);
            west = Math.min(west, lng);
            north = Math.max(north, lat);
            east = Math.max(east, lng);
        }
    }

    public LatLng2 getCenter() {
        return new LatLng2((north + south) / 2, (east + west) / 2);
    }

    public List<LatLng2> getPoints() {
        return points;
    }

    public LatLng2 getNortheast() {
        return new LatLng2(north, east);
    }

    public LatLng2 getSouthwest() {
        return new LatLng2(south, west);
    }

    public LatLngBounds2 include(LatLng2 point) {
        points.add(point);
        recalculateBounds();
        return this;
    }

    @Override
    public String toString() {
        return new LatLng2(north, east).toString() + " " + new LatLng2(south, west).toString();
    }

    /**
     * Stores both corners as points, so a later include recomputes the box from them plus the new
     * point.
     */
    public LatLngBounds2(LatLng2 southwest, LatLng2 northeast) {
        north = northeast.getLatitude();
        east = northeast.getLongitude();
        south = southwest.getLatitude();
        west = southwest.getLongitude();
        points = new ArrayList<>();
        points.add(new LatLng2(north, east));
        points.add(new LatLng2(south, west));
    }
}
