package maplayer;

import java.util.List;

import maps.overlays.LatLng2;

/**
 * The arrow drawn over one turn point of the route: the path from an edge before the turn, through
 * the turn, to an edge after it. The turn point stands in the middle of the path.
 */
public class TurnArrow {
    private final Long routePointId;
    private final List<LatLng2> points;

    public TurnArrow(Long routePointId, List<LatLng2> points) {
        this.routePointId = routePointId;
        this.points = points;
    }

    public Long getRoutePointId() {
        return routePointId;
    }

    public List<LatLng2> getPoints() {
        return points;
    }

    public LatLng2 getPosition() {
        return points.get(points.size() / 2);
    }
}
