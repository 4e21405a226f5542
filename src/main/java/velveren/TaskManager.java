package velveren;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.ImHereTracker;
import app.res.ResourceIds2;
import app.ride.map.RideDetailsViewModel;
import app.task.DropOffTaskHolder;
import app.task.PickUpTaskHolder;
import app.task.WaitTaskHolder;
import via.driver.general.AppContext;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BreakTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.model.task.VelveRen;
import via.driver.model.task.WaitTask;
import via.driver.network.offline.OfflineRequestData.OfflineCompatibleRequestType;
import via.driver.ui.activity.map.CallRiderController;
import via.driver.ui.activity.map.MapDialogController;
import via.driver.ui.viewholder.RiderNotesInfo;

/**
 * Carries out what the task rows of the stop card ask for: tasks are completed through the stop
 * point presenter (reached through its ImHereTracker), rider notes, pickup cards and no-show flows
 * go through the ride details model, and rider calls through the call controller.
 */
public class TaskManager {

    private final RideDetailsViewModel routeController;
    private final MapDialogController dialogController;
    private final ImHereTracker analyticsLogger;
    private final CallRiderController callRiderController;
    /** Ride of the task whose card or notes were opened last; null until one is. */
    private Long currentRideId;

    public TaskManager(RideDetailsViewModel routeController, MapDialogController dialogController,
                       ImHereTracker analyticsLogger, CallRiderController callRiderController) {
        this.routeController = routeController;
        this.dialogController = dialogController;
        this.analyticsLogger = analyticsLogger;
        this.callRiderController = callRiderController;
    }

    private StopPointPresenter getPresenter() {
        return analyticsLogger.getTaskView();
    }

    /**
     * With showCard the pickup card opens (no-show allowed once the countdown is over); otherwise
     * the pickup is performed: the map screen sends it to the server (PickUpTaskHolder) and the card completes it.
     */
    public void pickUpTask(PickUpTask task, boolean showCard, int secondsLeft, boolean isManual) {
        if (showCard) {
            currentRideId = task.getRideId();
            routeController.showPickupCard(new RiderNotesInfo(task, secondsLeft <= 0));
        } else {
            if (isManual && dialogController.isNoShowPromptShown()) {
                dialogController.dismissNoShowPrompt();
            }
            AppContext.getAppAdapter().post(new PickUpTaskHolder(task));
            getPresenter().completeVelveRen(task.getTaskId(), OfflineCompatibleRequestType.UpdatePickUp, TaskStatus.COMPLETED);
        }
    }

    /**
     * Called on every countdown tick near the no-show time; the call starts once per task.
     */
    public void initiateCall(PickUpTask task) {
        if (!task.isCallCommitted() && callRiderController.isCallEligible(task)) {
            task.setCallCommitted(true);
            callRiderController.startCallAnimation(task);
        }
    }

    public void releaseTask(PickUpTask task) {
        getPresenter().clearTaskPending(task.getTaskId());
    }

    public void markNoShow(PickUpTask task) {
        routeController.onPickUpNoShow(task);
    }

    public void trackSwipe(int eventRes, boolean isPickup, int position, long taskId) {
        trackAction(eventRes, isPickup, position, taskId);
    }

    /**
     * Sends the event with the card state and, when the task is at the current stop, its ride and
     * rider.
     */
    public void trackAction(int eventRes, boolean isPickup, int position, long taskId) {
        EventParams.ParamsBuilder params = analyticsLogger.buildScreenParams();
        VelveRen task = getPresenter().findVelveRenById(taskId);
        if (task != null) {
            params.putResource(ResourceIds2.analytics_param_ride_id, String.valueOf(task.getRideId()))
                    .putResource(ResourceIds2.analytics_param_rider_id, String.valueOf(task.getRiderId()));
        }
        AnalyticsTracker.getInstance().sendEvent(eventRes, params);
    }

    /**
     * A pending drop-off offers the unsuccessful drop-off popup; clearing it closes the popup.
     */
    public void toggleTaskAction(DropOffTask task, boolean pending, boolean canNoShow) {
        task.setPendingAction(pending);
        if (pending) {
            routeController.showUnsuccessfulDropoffPopup(task, canNoShow);
        } else {
            routeController.dismissPopup();
        }
        getPresenter().refreshState();
    }

    /**
     * The map screen sends the completed (successful) drop-off to the server; the card completes it here.
     */
    public void performAction(DropOffTask task) {
        AppContext.getAppAdapter().post(new DropOffTaskHolder(task, true));
        getPresenter().completeVelveRen(task.getTaskId(), OfflineCompatibleRequestType.UpdateDropOff, TaskStatus.COMPLETED);
        routeController.completeDropOff();
    }

    public void performWaitAction(WaitTask task) {
        task.setPendingAction(true);
        AppContext.getAppAdapter().post(new WaitTaskHolder(task));
        getPresenter().completeVelveRen(task.getTaskId(), OfflineCompatibleRequestType.UpdateWaitTask, TaskStatus.COMPLETED);
    }

    /**
     * Starting a break reports the driver at the break's stop, which logs the break tap.
     */
    public void onTaskClick(BreakTask task) {
        if (task.isActionable()) {
            getPresenter().onLocationUpdate();
        }
    }

    public void openTask(VelveRen task) {
        currentRideId = task.getRideId();
        routeController.showPickupCard(new RiderNotesInfo(task, false));
    }

    public void showRiderNotes(RiderNotesInfo riderNotesInfo) {
        currentRideId = riderNotesInfo.getRideId();
        routeController.showReasonCard(riderNotesInfo);
    }

    /**
     * The ride of this pickup ended on the server: the pickup is done here too.
     */
    public void onPickUpRideEnded(PickUpTask task) {
        task.setPendingAction(false);
        task.setStatus(TaskStatus.COMPLETED);
        getPresenter().refreshState();
    }

    /**
     * The pickup was cancelled on the server: any no-show or pending action on it ends.
     */
    public void onPickUpCanceled(PickUpTask task) {
        task.setPendingNoShow(false);
        task.setPendingAction(false);
        task.setStatus(TaskStatus.CANCELLED);
        routeController.dismissNoShowReason(task);
        getPresenter().refreshState();
    }

    public void onTaskUpdated(VelveRen velveRen) {
        getPresenter().refreshState();
    }

    public void onTaskCompleted(long taskId) {
        routeController.dismissPopup();
        getPresenter().refreshState();
    }

    public Long getCurrentRideId() {
        return currentRideId;
    }

    public StopPoint getCurrentStopPoint() {
        return getPresenter().getCurrentStopPoint();
    }

    /** A task of the current stop, by task id. */
    public VelveRen getTaskById(long taskId) {
        return getPresenter().findVelveRenById(taskId);
    }

    /** A task of the current stop, by ride id. */
    public VelveRen getVelveRenById(long rideId) {
        return getPresenter().findVelveRenByRideId(rideId);
    }

    /** Only rides with a task at the current stop can be selected. */
    public boolean isRideSelectable(long rideId) {
        return getPresenter().hasRideTask(rideId);
    }
}
