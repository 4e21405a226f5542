/*
 * Builds and sends analytics events about a stop point's arrival action. The data comes from the
 * presenter given to the constructor: the current stop point, the card expansion state and the map
 * zoom. Every logging method except logImHereResult first fetches the current stop point and sends
 * nothing when it is null. Typed events go through dispatchEvent. Parameter events are built with
 * EventParams.ParamsBuilder and sent with sendEvent, and logTaskCompleted starts from
 * buildScreenParams and appends its own fields.
 */
package app.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import velveren.StopPointPresenter;

import app.res.ResourceIds2;

import via.driver.analytics.event.ImHereBaseEvent;
import via.driver.analytics.event.ImHereButtonDisplayed;
import via.driver.analytics.event.TaskImHereTapped;
import via.driver.general.AppContext;
import via.driver.model.route.StopPoint;

public class ImHereTracker {
    private final StopPointPresenter taskView;

    public ImHereTracker(StopPointPresenter taskView) {
        this.taskView = taskView;
    }

    /**
     * Any state other than the three listed maps to -1, and buildScreenParams passes that value on
     * unchanged as a resource value.
     */
    private static int getExpansionStringRes(StopPoint.ExpansionState state) {
        switch (state) {
            case COLLAPSED:
                return ResourceIds2.expansion_state_collapsed;
            case OPENED:
                return ResourceIds2.expansion_state_opened;
            case PEEK:
                return ResourceIds2.expansion_state_peek;
            default:
                return -1;
        }
    }

    /**
     * The checks run in priority order: a break task wins over the terminal flag, and both win
     * over pickups. A point with pickups and drop-offs gives PICKUP_AND_DROPOFF. A point with no
     * break, terminal flag or pickups falls through to DROPOFF without checking hasDropOffs.
     */
    private static ImHereBaseEvent.TaskType getTaskType(@NonNull StopPoint point) {
        if (point.hasBreakTask()) {
            return ImHereBaseEvent.TaskType.BREAK_TASK;
        } else if (point.isTerminalPoint()) {
            return ImHereBaseEvent.TaskType.TERMINAL;
        } else if (point.hasPickUps()) {
            if (point.hasDropOffs()) {
                return ImHereBaseEvent.TaskType.PICKUP_AND_DROPOFF;
            } else {
                return  ImHereBaseEvent.TaskType.PICKUP;
            }
        } else {
            return  ImHereBaseEvent.TaskType.DROPOFF;
        }
    }

    /**
     * A caller-supplied distance is used as is. Null falls back to the map zoom cut to an int, so
     * 15.7 becomes 15.
     */
    private int getDistanceOrDefault(@Nullable Integer distance) {
        return distance != null ? distance : (int) getDistance();
    }

    private float getDistance() {
        return taskView.getMapZoom();
    }

    /**
     * There is no sentinel here, unlike getExpansionStringRes: COLLAPSED and any unlisted state
     * both map to COLLAPSED.
     */
    private ImHereBaseEvent.TaskListState toTaskListState(StopPoint.ExpansionState state) {
        switch (state) {
            case OPENED:
                return ImHereBaseEvent.TaskListState.OPENED;
            case PEEK:
                return ImHereBaseEvent.TaskListState.PEEKING;
            default:
                return ImHereBaseEvent.TaskListState.COLLAPSED;
        }
    }

    /**
     * Returns an empty builder when there is no current stop point, so callers can still append to
     * it. The distance is the float zoom as text, such as "15.0".
     */
    public EventParams.ParamsBuilder buildScreenParams() {
        StopPoint point = taskView.getCurrentStopPoint();
        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();

        if (point != null) {
            StopPoint.ExpansionState state = taskView.getDesiredCardState();

            params.putResourceValue(ResourceIds2.param_desired_card_state, getExpansionStringRes(state))
                    .putResource(ResourceIds2.param_distance, String.valueOf(getDistance()))
                    .putResourceValue(ResourceIds2.param_card_state, getExpansionStringRes(point.getExpansionState()));
        }

        return params;
    }

    /**
     * The stop point id is sent as a string, and the last two constructor arguments are fixed to
     * null and false.
     */
    public void logImHereTapped(boolean confirm, @Nullable Integer distance, float mapZoom) {
        StopPoint point = taskView.getCurrentStopPoint();

        if (point != null) {
            final TaskImHereTapped event = new TaskImHereTapped(
                    getTaskType(point),
                    toTaskListState(point.getExpansionState()),
                    getDistanceOrDefault(distance),
                    mapZoom,
                    confirm,
                    point.getProvider(),
                    String.valueOf(point.getStopPointId()),
                    null,
                    false
            );

            AnalyticsTracker.getInstance().dispatchEvent(event);
        }
    }

    public void logImHereDisplayed(@Nullable Integer distance, float mapZoom) {
        StopPoint point = taskView.getCurrentStopPoint();
        if (point != null) {
            final ImHereButtonDisplayed event = new ImHereButtonDisplayed(
                    getTaskType(point),
                    toTaskListState(point.getExpansionState()),
                    getDistanceOrDefault(distance),
                    mapZoom
            );
            AnalyticsTracker.getInstance().dispatchEvent(event);
        }
    }

    /**
     * Sends even when there is no current stop point. The result is resolved to a localized string
     * through the app context.
     */
    public void logImHereResult(final boolean isSuccess, final int retryCount) {
        final EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder()
                .putResource(ResourceIds2.param_distance, String.valueOf(getDistance()))
                .putResource(ResourceIds2.param_result, AppContext.getApp().getString(isSuccess ?
                        ResourceIds2.result_success :
                        ResourceIds2.result_failure))
                .putResource(ResourceIds2.param_retry_count, String.valueOf(retryCount));

        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.event_im_here_result, paramsBuilder);
    }

    /**
     * Nothing is sent without a current stop point. reasonStringId must be a valid string resource
     * because it is resolved with getString.
     */
    public void logTaskCompleted(final int reasonStringId, final int numberOfStopsPresented, final boolean isNearPick, final String allStopsIdsCommaSeparated) {
        final StopPoint stopPoint = taskView.getCurrentStopPoint();
        if(stopPoint != null) {
            final ImHereTracker tracker = this;
            final EventParams.ParamsBuilder paramsBuilder = tracker.buildScreenParams();
            paramsBuilder
                    .putResource(
                            ResourceIds2.param_stops_presented, String.valueOf(numberOfStopsPresented))
                    .putResourceValue(ResourceIds2.param_near_pick, isNearPick ?
                            ResourceIds2.near_pick_true : ResourceIds2.near_pick_false)
                    .putResource(ResourceIds2.param_stop_ids, allStopsIdsCommaSeparated)
                    .putResourceValue(ResourceIds2.param_reported_arrived, stopPoint.isReportedArrived() ?
                            ResourceIds2.reported_arrived_true : ResourceIds2.reported_arrived_false)
                    .putResource(ResourceIds2.param_reason, AppContext.getApp().getString(reasonStringId));
            AnalyticsTracker.getInstance().sendEvent(ResourceIds2.event_task_completed, paramsBuilder);
        }
    }

    public StopPointPresenter getTaskView() {
        return taskView;
    }
}
