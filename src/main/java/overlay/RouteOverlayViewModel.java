package overlay;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.res.ColorIds;
import mapstatus.RouteStatus;
import maps.overlays.LatLng2;
import util.Tuple;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.StopPoint;
import via.driver.network.response.RouteResponse;

/**
 * Shades the area of the active route on the map: one polygon around the route's visible stops,
 * with a square hole cut around each stop (keyed by the stop point id) so the stops stay clear.
 * Between start and stop it follows the route of the notification manager. The hole size follows
 * the camera zoom, and the overlay counts as animating while a zoom change is still being redrawn.
 */
public class RouteOverlayViewModel extends ViewModel {

    static final String OVERLAY_ID = "route_overlay";
    static final String OVERLAY_LAYER = "custom_via_polygon_layer_0";
    static final float OVERLAY_Z_INDEX = 1f;
    /**
     * Half the side of a stop's hole in degrees at zoom 15; each zoom level halves or doubles it.
     */
    static final double HOLE_HALF_SIDE_AT_15 = 0.0005;
    /**
     * The shaded polygon reaches this far beyond the outermost stops, in degrees.
     */
    static final double AREA_MARGIN = 0.01;

    private final MutableLiveData<RouteUpdate> routeUpdates = new MutableLiveData<>();
    private final Observer<RouteResponse> routeObserver = this::onRouteChanged;
    private boolean started;
    private boolean animating;
    private float zoom = 15f;
    private RouteResponse route;

    public LiveData<RouteUpdate> getRouteUpdates() {
        return routeUpdates;
    }

    public void start() {
        if (!started) {
            started = true;
            ViaDriverApp.getNavigationManager().getRouteLiveData().observeForever(routeObserver);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            ViaDriverApp.getNavigationManager().getRouteLiveData().removeObserver(routeObserver);
        }
    }

    /**
     * Drops the drawn overlay, so the next route is published as a new ADD.
     */
    public void reset() {
        removeOverlay();
        publish(route);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void onZoomChanged(float zoom) {
        animating = this.zoom != zoom;
        this.zoom = zoom;
        publish(route);
        animating = false;
    }

    @Override
    protected void onCleared() {
        stop();
    }

    private void onRouteChanged(RouteResponse response) {
        route = response;
        publish(response);
    }

    private void publish(RouteResponse response) {
        List<StopPoint> stops = response != null ? response.getMapVisibleStops() : null;
        if (stops == null || stops.isEmpty()) {
            removeOverlay();
            return;
        }

        double halfSide = HOLE_HALF_SIDE_AT_15 * Math.pow(2, 15 - zoom);
        double minLat = Double.MAX_VALUE, minLng = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        List<Tuple<String, List<LatLng2>>> holes = new ArrayList<>();
        for (StopPoint stop : stops) {
            LatLng2 center = stop.getStopLocation().getLocality().getLatLng();
            minLat = Math.min(minLat, center.getLatitude());
            maxLat = Math.max(maxLat, center.getLatitude());
            minLng = Math.min(minLng, center.getLongitude());
            maxLng = Math.max(maxLng, center.getLongitude());
            holes.add(new Tuple<>(OVERLAY_ID + "_" + stop.getStopPointId(),
                    square(center.getLatitude(), center.getLongitude(), halfSide)));
        }
        double margin = AREA_MARGIN + halfSide;
        List<LatLng2> area = Arrays.asList(
                new LatLng2(minLat - margin, minLng - margin),
                new LatLng2(minLat - margin, maxLng + margin),
                new LatLng2(maxLat + margin, maxLng + margin),
                new LatLng2(maxLat + margin, minLng - margin));

        RouteStatus status = isShown() ? RouteStatus.UPDATE : RouteStatus.ADD;
        routeUpdates.setValue(new RouteUpdate(status, OVERLAY_ID, area, holes));
    }

    private void removeOverlay() {
        if (isShown()) {
            RouteUpdate last = routeUpdates.getValue();
            routeUpdates.setValue(new RouteUpdate(RouteStatus.REMOVE, last.getId(), last.getPoints(), last.getHoles()));
        }
    }

    private boolean isShown() {
        return routeUpdates.getValue() != null && routeUpdates.getValue().getStatus() != RouteStatus.REMOVE;
    }

    private static List<LatLng2> square(double lat, double lng, double halfSide) {
        return Arrays.asList(
                new LatLng2(lat - halfSide, lng - halfSide),
                new LatLng2(lat - halfSide, lng + halfSide),
                new LatLng2(lat + halfSide, lng + halfSide),
                new LatLng2(lat + halfSide, lng - halfSide));
    }

    /**
     * One change of the overlay polygon. Holes are (id, ring) pairs; the stroke color is optional.
     */
    public static class RouteUpdate {
        private final RouteStatus status;
        private final String id;
        private final List<LatLng2> points;
        private final List<Tuple<String, List<LatLng2>>> holes;

        public RouteUpdate(RouteStatus status, String id, List<LatLng2> points,
                           List<Tuple<String, List<LatLng2>>> holes) {
            this.status = status;
            this.id = id;
            this.points = points;
            this.holes = holes;
        }

        public RouteStatus getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public List<LatLng2> getPoints() {
            return points;
        }

        public List<Tuple<String, List<LatLng2>>> getHoles() {
            return holes;
        }

        public String getLayer() {
            return OVERLAY_LAYER;
        }

        public float getZIndex() {
            return OVERLAY_Z_INDEX;
        }

        public int getFillColorRes() {
            return ColorIds.polygonFillColor;
        }

        public Integer getStrokeColorRes() {
            return ColorIds.polygonStrokeColor;
        }
    }
}
