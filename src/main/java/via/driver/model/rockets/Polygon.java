/*
 * Wraps a list of locations as a map polygon, converting each point to a LatLng2 for drawing and
 * deriving a center from the points' bounding box. Equality and hashing delegate to the point
 * list, so order matters.
 */
package via.driver.model.rockets;

import maps.overlays.LatLng2;
import maps.overlays.LatLngBounds2;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.location.Locality;

public class Polygon {

    private List<Locality> points;

    public Polygon(List<Locality> points) {
        this.points = points;
    }

    /**
     * Grows a bounds box over every point and returns its center, the box midpoint rather than an
     * average; a null or empty list yields null.
     */
    public LatLng2 getCenter() {
        LatLngBounds2 boundsBuilder;
        if (points != null && !points.isEmpty()) {
            boundsBuilder = new LatLngBounds2();
            for (Locality l : points) {
                boundsBuilder.include(new LatLng2(l.getLat(), l.getLng()));
            }
            return boundsBuilder.getCenter();
        } else {
            return null;
        }
    }

    public List<Locality> getPoints() {
        return points;
    }

    /**
     * Unlike getCenter, this does not guard against a null list and throws in that case; Zone
     * checks for null before calling it.
     */
    public List<LatLng2> getLatLngPolygon() {
        final List<LatLng2> latLongPoints = new ArrayList<>();
        for (Locality point : points) {
            latLongPoints.add(new LatLng2(point.getLat(), point.getLng()));
        }

        return latLongPoints;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Polygon polygon = (Polygon) o;

        // Two polygons with null point lists are equal; otherwise List.equals compares points
        // pairwise in order.
        return points != null ? points.equals(polygon.points) : polygon.points == null;

    }

    @Override
    public int hashCode() {
        return points != null ? points.hashCode() : 0;
    }
}
