/*
 * Implements RideView with empty bodies, so a caller can hold a view that ignores every call
 * instead of checking for null. createMapTaskListener still returns a listener whose callbacks
 * likewise do nothing.
 */
package app.ride.map;

import android.view.View;

import java.util.List;

import app.core.TaskActionListener;
import maps.overlays.LatLng2;
import via.driver.model.route.RoutePoint;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;

public class NoOpRideView implements RideView {
    @Override
    public void setMapVisible(boolean visible) {

    }

    @Override
    public void onRideStarted() {

    }

    @Override
    public void setPanEnabled(boolean enabled) {

    }

    @Override
    public void showRoutePoint(RoutePoint point, List<RoutePoint> stops) {

    }

    @Override
    public void showOverlay(View overlay) {

    }

    @Override
    public TaskActionListener createMapTaskListener() {
        // Each call builds a new, empty listener, so callers always get a non-null object and a
        // distinct one every time.
        return new TaskActionListener() {
            @Override
            public void updateTask(Long taskId, Long rideId, Long stopPointId, TaskStatus status, Boolean late, String reasonCode) {

            }

            @Override
            public void refresh() {

            }

            @Override
            public void updateStatus(long riderId, long rideId, long stopPointId, TaskStatus status) {

            }

            @Override
            public void onPickUpTasks(List<PickUpTask> pickUpTasks) {

            }

            @Override
            public void removeTask(long taskId) {

            }
        };
    }

    @Override
    public void onStopSelected(LatLng2 latLng, int color) {

    }

    @Override
    public void setLoading(boolean visible) {

    }

    @Override
    public void setTrackingEnabled(boolean enabled) {

    }
}
