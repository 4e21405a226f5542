/*
 * Operations a ride map screen exposes to its controller: map, pan and tracking toggles, a loading
 * indicator, overlays, route point display, stop selection and a factory for a task action
 * listener.
 */
package app.ride.map;

import android.view.View;

import java.util.List;

import app.core.TaskActionListener;
import maps.overlays.LatLng2;
import via.driver.model.route.RoutePoint;

public interface RideView {
    void setMapVisible(boolean visible);

    void onRideStarted();

    void setPanEnabled(boolean enabled);

    void showRoutePoint(RoutePoint routePoint, List<RoutePoint> stops);

    void showOverlay(View view);

    TaskActionListener createMapTaskListener();

    void onStopSelected(LatLng2 latLng, int index);

    void setLoading(boolean visible);

    void setTrackingEnabled(boolean enabled);
}
