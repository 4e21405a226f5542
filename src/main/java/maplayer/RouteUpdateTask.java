package maplayer;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import map.render.SphericalGeometry;
import maps.overlays.LatLng2;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;

/**
 * Builds the turn arrows of a route in the background: one arrow per turn point, running the
 * configured edge length back along the incoming segment and forward along the outgoing one.
 */
public class RouteUpdateTask extends AsyncTask<Void, Void, List<TurnArrow>> {

    public interface RouteUpdateCallback {
        void onRouteLoaded(List<TurnArrow> arrows);
    }

    private final SphericalGeometry<?> geometry;
    private final List<RoutePoint> routePoints;
    private final RouteUpdateCallback callback;

    public RouteUpdateTask(SphericalGeometry<?> geometry, List<RoutePoint> routePoints, RouteUpdateCallback callback) {
        this.geometry = geometry;
        this.routePoints = routePoints;
        this.callback = callback;
    }

    @Override
    protected List<TurnArrow> doInBackground(Void... voids) {
        if (routePoints == null) {
            return null;
        }
        double edgeMeters = ViaDriverApp.getConfigStore().getConfig().features.map.mapNextTurnArrowEdgeLengthMeters;
        List<TurnArrow> arrows = new ArrayList<>();
        // The first and last points have no incoming or outgoing segment to draw.
        for (int i = 1; i < routePoints.size() - 1; i++) {
            RoutePoint point = routePoints.get(i);
            if (!point.isTurnPoint()) {
                continue;
            }
            LatLng2 turn = point.getLocality().getLatLng();
            LatLng2 previous = routePoints.get(i - 1).getLocality().getLatLng();
            LatLng2 next = routePoints.get(i + 1).getLocality().getLatLng();
            List<LatLng2> path = new ArrayList<>();
            path.add(edgePoint(turn, previous, edgeMeters));
            path.add(turn);
            path.add(edgePoint(turn, next, edgeMeters));
            arrows.add(new TurnArrow(point.getRoutePointId(), path));
        }
        return arrows;
    }

    /** The point edgeMeters from the turn toward the neighbour, or the neighbour when it is closer. */
    private LatLng2 edgePoint(LatLng2 turn, LatLng2 neighbour, double edgeMeters) {
        return geometry.distanceMeters(turn, neighbour) <= edgeMeters
                ? neighbour
                : geometry.pointAlongPath(turn, neighbour, edgeMeters);
    }

    @Override
    protected void onPostExecute(List<TurnArrow> arrows) {
        callback.onRouteLoaded(arrows);
    }
}
