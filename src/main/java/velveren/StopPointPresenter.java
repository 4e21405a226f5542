/*
 * Drives the driver's bottom card list of route stops. The first entry of the stop list is the
 * current stop, and the class tracks arrival, task completion and card expansion for it, reporting
 * to the route view model, analytics and an offline request queue. New lists enter through
 * setStopPoints, which updates per-stop state, recomputes the last drop-off ride ids, and
 * refreshes the adapter and the pick-up tracker. Arrival comes from auto-arrival states or
 * location updates via arriveAtStop and is confirmed by onArrived. After the last rider task is
 * completed, a 750 ms delay and then a 1500 ms completion window follow, and during that window
 * incoming lists are parked and applied at its end.
 */
package velveren;

import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import adapters.StopPointAdapter;

import app.cityconfig.FeatureFlags;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.ImHereTracker;
import app.common.TimeUtil;

import app.maps.NavigationGeoUtils;

import app.navigation.route.ArrivalState;
import app.navigation.route.LocationPair;

import providers.ServiceBinderProvider;

import app.ride.map.RideDetailsViewModel;

import app.util4.VoidSingleLiveEvent;

import timber.log.Timber;

import via.driver.analytics.event.AppStateArriveToTerminal;
import via.driver.analytics.event.AppStateLastDropoff;
import via.driver.analytics.event.StartBreakTaskButtonTap;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.location.Locality;
import via.driver.model.location.LocationObservation;
import via.driver.model.route.PaymentMethod;
import via.driver.model.route.StopPoint;
import via.driver.model.route.StopPoint.ExpansionState;
import via.driver.model.task.BaseTask;
import via.driver.model.task.BreakTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.model.task.TaskStatus;
import via.driver.network.offline.OfflineRequestData;
import via.driver.ui.activity.map.CallRiderController;
import via.driver.ui.activity.map.MapDialogController;
import via.driver.ui.layoutmanager.WrappedLinearLayoutManager;
import via.driver.ui.view.BottomRecyclerView;
import via.driver.ui.viewholder.RiderNotesInfo;

import static via.driver.model.route.StopPoint.ExpansionState.COLLAPSED;
import static via.driver.model.route.StopPoint.ExpansionState.OPENED;
import static via.driver.model.route.StopPoint.ExpansionState.PEEK;

/**
 * Receives per-task timeout and update callbacks as a VelveRenListener and looks each task up only
 * among the current stop's rider tasks.
 */
public class StopPointPresenter implements VelveRenListener {

    private BottomRecyclerView recyclerView;
    /**
     * Index 0 is the current stop for every method here; the list is replaced by the caller's own
     * list in setStopPoints.
     */
    private List<StopPoint> stopPoints;
    /**
     * Holds the latest list passed in while tasksCompleted is true; onCompletionDelayed applies
     * it, so only the last list from that window is kept.
     */
    private List<StopPoint> pendingStopPoints;
    /**
     * Ride ids in reverse stop order, rebuilt on each applied stop list; a list is returned to
     * callers as is.
     */
    private List<Long> lastDropoffRideIds;
    private StopPointAdapter adapter;
    private TaskManager taskManager;
    private RideDetailsViewModel routeController;
    private ImHereTracker analyticsLogger;
    private MapDialogController stateManager;
    private StopPoint selectedStopPoint;
    /**
     * True from completeTasksAndRefresh until the delayed completion runnable runs; while set,
     * setStopPoints parks lists, tryAutoArrive refuses and setRerouteAll skips the stops.
     */
    private boolean tasksCompleted = false;
    private ServiceBinderProvider offlineRequestHelper;
    private Handler handler;
    /**
     * Fired with no value when arrival matches one of the fixed anonymous-rider stops.
     */
    private VoidSingleLiveEvent routeState = new VoidSingleLiveEvent();
    /**
     * Locality saved at the last anonymous-stop match; arrivals within 100 m of it are ignored so
     * routeState fires once per visit.
     */
    private Locality lastSavedStopPointLocality;
    private BottomRecyclerView.CardListener cardListener;
    private PickUpTaskTracker pickUpTaskUpdater;

    public StopPointPresenter(BottomRecyclerView recyclerView, ServiceBinderProvider offlineRequestListener,
                              RideDetailsViewModel routeController, MapDialogController helper,
                              CallRiderController getRiderNameHelper) {
        this.offlineRequestHelper = offlineRequestListener;
        this.routeController = routeController;
        this.stateManager = helper;
        stopPoints = new ArrayList<>();
        pendingStopPoints = new ArrayList<>();
        lastDropoffRideIds = new ArrayList<>();
        adapter = new StopPointAdapter(this);
        // Must run before setCardListener below, otherwise the recycler view would be handed a
        // null listener.
        createCardListener();
        this.recyclerView = recyclerView;
        this.recyclerView.setCardListener(cardListener);
        this.recyclerView.setAdapter(adapter);
        // The overrides stop horizontal scrolling and make requestChildRectangleOnScreen a no-op,
        // so focus moving inside a card never scrolls the list by itself.
        this.recyclerView.setLayoutManager(new WrappedLinearLayoutManager(AppContext.getApp()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        });
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        analyticsLogger = new ImHereTracker(this);
        // TaskManager takes the tracker built just above, and PickUpTaskTracker takes this
        // TaskManager, so these three lines must stay in this order.
        taskManager = new TaskManager(routeController, helper, analyticsLogger, getRiderNameHelper);
        // A Handler built with no Looper binds to the calling thread's Looper, so the constructor
        // must run on a Looper thread such as the main thread.
        handler = new Handler();
        pickUpTaskUpdater = new PickUpTaskTracker(taskManager, getRiderNameHelper, helper);
    }

    /**
     * Replaces the stop points and refreshes the card, or keeps them until
     * the completion of the current stop has been shown.
     *
     * @param stopPoints List of stop points
     */
    public void setStopPoints(List<StopPoint> stopPoints) {
        // While the completion view is shown, the new list only replaces pendingStopPoints and
        // none of the refresh steps run.
        if (!tasksCompleted) {
            // Runs before the field is replaced, because it compares the old current stop against
            // the new list.
            handleStopPointsChanged(stopPoints);
            // Cash pending actions are cleared only when going from no stops to some stops, e.g.
            // right after clearStopPoints or at the first list.
            if (!stopPoints.isEmpty() && (this.stopPoints == null || this.stopPoints.isEmpty())) {
                clearCashPendingAction(stopPoints.get(0));
            }
            this.stopPoints = stopPoints;
            // Must follow the assignment, since it walks the new list.
            rebuildLastDropoffIds();
            adapter.updateFooterVisibility();
            updateStopPointStates();
            refreshCardAndAdapter();
            refreshPickUpsAndExpand();
        } else {
            pendingStopPoints = stopPoints;
        }
    }

    public boolean currentStopHasBreak() {
        final StopPoint stopPoint = getCurrentStopPoint();
        return stopPoint != null && stopPoint.hasBreakTask();
    }

    public boolean isCurrentOpened() {
        return getCurrentStopPoint() != null && getCurrentStopPoint().getExpansionState() == OPENED;
    }

    /**
     * Only the current stop is searched, so a ride whose tasks are at later stops returns false.
     */
    public boolean hasRideTask(long rideId) {
        return findVelveRenByRideId(rideId) != null;
    }

    public boolean isRouteReady() {
        return routeController.isTimelinessActive();
    }

    public void collapseCardScroll() {
        recyclerView.refreshCardPosition();
    }

    public void openCardExpanded() {
        if (getCurrentStopPoint() != null) {
            // The stop is set OPENED before the view expands, so the state change and its
            // analytics happen even if the animation does not.
            setExpansion(OPENED);
            recyclerView.expandFully();
        }
    }

    public void clearPendingArrival() {
        if (getCurrentStopPoint() != null) {
            // arriveAtStop skips a stop whose pending flag is set, so clearing it here lets
            // another arrival be sent.
            getCurrentStopPoint().setPendingArrival(false);
            updateActionable();
            refreshCardAndAdapter();
        }
    }

    public void onArrived() {
        // Runs before the null check below; with no current stop it throws inside its own try and
        // only logs.
        handleAnonymousRider();
        StopPoint stopPoint = getCurrentStopPoint();
        if (stopPoint != null) {
            stopPoint.setPendingArrival(false);
            // Reported arrival is what updateActionable copies into every task of the stop, making
            // them actionable.
            stopPoint.setReportedArrived(true);
            updateActionable();
            // Split-ride stops with the summary flag on get their concessions refreshed; all other
            // stops may auto-open rider notes instead.
            if (isSpecialFlowEnabled(stopPoint)) {
                routeController.updateConcessions(stopPoint);
            } else {
                notifyRiderNotes(stopPoint);
            }
            recyclerView.setDesiredCardState(OPENED);
            refreshCardAndAdapter();
            if (stopPoint.isTerminalPoint()) {
                AnalyticsTracker.getInstance().dispatchEvent(new AppStateArriveToTerminal());
                // A terminal stop reports the COMPLETED expansion to the route view model without
                // changing the stop's own expansion state.
                routeController.onExpansionChanged(StopPoint.ExpansionState.COMPLETED);
            }
            if (offlineRequestHelper.getBinder() != null) {
                // The AtStopPoint request carries task id 0 and the stop id; it is queued only
                // while the offline service is bound.
                offlineRequestHelper.getBinder()
                        .queueOfflineRequest(new OfflineRequestData(OfflineRequestData.OfflineCompatibleRequestType.AtStopPoint,
                                0L,
                                getCurrentStopPoint().getStopPointId(),
                                null));
            }
        }
    }

    public void onLocationUpdate() {
        if (getCurrentStopPoint() != null) {
            arriveWithCurrentLocation();
        }
    }

    // Rider Task Callbacks
    @Override
    public void onRideStartTimeout(long taskId) {
    }

    @Override
    public void onRideEndTimeout(long taskId) {
        // Only pick-up tasks react; other task kinds at the current stop, and tasks elsewhere, are
        // ignored.
        VelveRen task = findVelveRenById(taskId);
        if (task instanceof PickUpTask) {
            taskManager.onPickUpRideEnded((PickUpTask) task);
        }
    }

    @Override
    public void onCancelTimeout(long taskId) {
        VelveRen task = findVelveRenById(taskId);
        if (task instanceof PickUpTask) {
            taskManager.onPickUpCanceled((PickUpTask) task);
        }
    }

    @Override
    public void onPickupTimeout(long taskId) {
        // Unlike the other timeouts, this clears the pending flag on any kind of task found at the
        // current stop.
        BaseTask task = findVelveRenById(taskId);
        if (task != null) {
            task.setPendingAction(false);
        }
    }

    @Override
    public void onDropoffTimeout(long taskId) {
        // A drop-off timeout is routed to the pick-up cancel path when the task found is a
        // pick-up.
        VelveRen task = findVelveRenById(taskId);
        if (task instanceof PickUpTask) {
            taskManager.onPickUpCanceled((PickUpTask) task);
        }
    }

    @Override
    public void onTaskUpdated(VelveRen velveRen) {
        taskManager.onTaskUpdated(velveRen);
    }

    public void refreshAdapterItems() {
        adapter.refresh();
    }

    public void onAutoStateChanged(ArrivalState state) {
        if (getCurrentStopPoint() != null) {
            // An auto-arrival takes precedence and ends the call, leaving the expansion as it is.
            if (tryAutoArrive(state)) {
                return;
            }
            // Only a PEEK or COLLAPSED stop is touched; OPENED and other states give null and
            // stay. E.g. a COLLAPSED, not-yet-arrived stop with an enabled PEEK trigger gives
            // PEEK; a disabled state gives COLLAPSED.
            ExpansionState desired = getCurrentStopPoint().getExpansionState() == StopPoint.ExpansionState.PEEK
                    || getCurrentStopPoint().getExpansionState() == StopPoint.ExpansionState.COLLAPSED
                    ? state.isEnabled()
                    && state.getTrigger() == ArrivalState.ArrivalTrigger.PEEK
                    && !getCurrentStopPoint().isReportedArrived()
                    ? StopPoint.ExpansionState.PEEK
                    : StopPoint.ExpansionState.COLLAPSED
                    : null;
            if (desired != null) {
                if (getCurrentStopPoint().getExpansionState() != desired) {
                    // The card is told only when the state really changes, while setExpansion
                    // itself is also a no-op when equal.
                    recyclerView.setDesiredCardState(desired);
                }
                setExpansion(desired);
            }
        }
    }

    public void onPause() {
        recyclerView.onPause();
        // The delayed submissions of retryOfflineRequest and the completion runnable are on
        // Handlers of their own, so they still run.
        handler.removeCallbacksAndMessages(null);
    }

    public void onResumeCard() {
        recyclerView.onResume();
    }

    public void onWaitActive() {
        // Opens the card only while the current stop's wait task is going active.
        if (getCurrentStopPoint() != null
                && getCurrentStopPoint().getWaitTask() != null
                && getCurrentStopPoint().getWaitTask().isGoActive()) {
            openCardState();
        }
    }

    public void clearStopPoints() {
        // Goes through setStopPoints, so during the completion window the empty list is parked
        // rather than applied.
        setStopPoints(new ArrayList<>());
    }

    public void showCard() {
        recyclerView.refreshCardPosition();
    }

    /**
     * Returns the first rider task of the current stop with that ride id, or null when there is no
     * current stop or no match.
     */
    public VelveRen findVelveRenByRideId(long rideId) {
        if (getCurrentStopPoint() != null) {
            for (VelveRen task : getCurrentStopPoint().getRiderTasks()) {
                if (task.getRideId() == rideId) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Clears the pendingAction property of the current stop's task.
     *
     * @param taskId id of the task which pendingAction is to clear
     */
    public void clearTaskPending(long taskId) {
        if (getCurrentStopPoint() != null) {
            for (BaseTask task : getCurrentStopPoint().getTasks()) {
                if (task.getTaskId().equals(taskId)) {
                    task.setPendingAction(false);
                    refreshCardAndAdapter();
                    break;
                }
            }
        }
    }

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Same lookup as by ride id but keyed on task id; every timeout callback goes through it.
     */
    public VelveRen findVelveRenById(long taskId) {
        if (getCurrentStopPoint() != null) {
            for (VelveRen velveRen : getCurrentStopPoint().getRiderTasks()) {
                if (velveRen.getTaskId() == taskId) {
                    return velveRen;
                }
            }
        }
        return null;
    }

    public void refreshState() {
        refreshCardAndAdapter();
    }

    // Used to log state for reporting analytics event
    public EventParams.ParamsBuilder getAnalyticsState() {
        return analyticsLogger.buildScreenParams();
    }

    public List<Long> getLastDropoffRideIds() {
        return lastDropoffRideIds;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public void completeVelveRen(long taskId, OfflineRequestData.OfflineCompatibleRequestType type, TaskStatus status) {
        // isLastDropoff is read before this task's own status changes, from the list as it stands.
        if (isLastDropoff()) {
            AnalyticsTracker.getInstance().dispatchEvent(new AppStateLastDropoff());
        }
        OfflineRequestData requestData = new OfflineRequestData(type, taskId, 0, status);
        // With no current stop or at a terminal stop the request is queued at once, with no
        // completion animation.
        if (getCurrentStopPoint() == null || getCurrentStopPoint().isTerminalPoint()) {
            recyclerView.setDesiredCardState(COLLAPSED);
            if (offlineRequestHelper.getBinder() != null) {
                offlineRequestHelper.getBinder().queueOfflineRequest(requestData);
            }
        } else {
            for (VelveRen task : getCurrentStopPoint().getRiderTasks()) {
                if (task.getTaskId() == taskId) {
                    // The first-pick-up flag is set when the stop has any pick-up, whatever kind
                    // of task is being completed.
                    if (getCurrentStopPoint().hasPickUps() && !AppContext.getConfigAdapter().hasCompletedFirstPickup()) {
                        AppContext.getConfigAdapter().setCompletedFirstPickup(true);
                    }
                    // Remove pending action before complete
                    task.setPendingAction(false);
                    task.setStatus(TaskStatus.COMPLETED);
                    // The status is set to COMPLETED before TaskManager is told, and before
                    // retryOfflineRequest reads allRiderTasksCompleted.
                    taskManager.onTaskCompleted(task.getTaskId());
                    break;
                }
            }
            // Runs even when no task matched the id, so the request is still sent after the delay.
            retryOfflineRequest(requestData);
        }
    }

    public void collapseCardIfNeeded(boolean shouldCollapse) {
        if (shouldCollapse) {
            recyclerView.setDesiredCardState(COLLAPSED);
        }
    }

    public void refreshIfReady() {
        if (adapter != null) {
            refreshCardAndAdapter();
        }
    }

    public void setRerouteAll(boolean isReroute) {
        // The reroute flag is not applied while the completion window is open, but the adapter is
        // refreshed in both cases.
        if (!tasksCompleted && stopPoints != null) {
            for (StopPoint stopPoint : stopPoints) {
                stopPoint.setIsReroute(isReroute);
            }
        }
        notifyAdapterChanged();
    }

    public void markNoShow(long taskId) {
        BaseTask baseTask = findVelveRenById(taskId);
        // Pick-ups become NO_SHOW and drop-offs UNSUCCESSFUL; other task kinds, or an id not at
        // the current stop, change nothing, but the card still collapses.
        if (baseTask instanceof PickUpTask) {
            // Remove pending action before setting the no show state
            ((PickUpTask) baseTask).setPendingNoShow(false);
            baseTask.setStatus(TaskStatus.NO_SHOW);
        } else if (baseTask instanceof DropOffTask) {
            // Remove pending action before setting the no show state
            ((DropOffTask) baseTask).setPendingNoShow(false);
            baseTask.setStatus(TaskStatus.UNSUCCESSFUL);
        }
        recyclerView.setDesiredCardState(COLLAPSED);
    }

    public StopPoint getCurrentStopPoint() {
        // Returns null for a null or empty list; every "current stop" check in this class goes
        // through here.
        return stopPoints != null && stopPoints.size() > 0 ? stopPoints.get(0) : null;
    }

    public void setSelectedStopPoint(StopPoint stopPoint) {
        this.selectedStopPoint = stopPoint;
    }

    public ExpansionState getDesiredCardState() {
        return recyclerView.getDesiredCardState();
    }

    public boolean isSplitRideStop(StopPoint stopPoint) {
        // A stop needs more than one rider task; pick-ups are checked first and drop-offs second,
        // each only behind its own feature flag.
        if (stopPoint.getRiderTasks().size() > 1) {
            if (FeatureFlags.isSummarizeInPickups() && matchesRiderTasks(stopPoint.getPickups())) {
                return true;
            }
            return FeatureFlags.isSummarizeInDropoffs() && matchesRiderTasks(stopPoint.getDropoffs());
        }
        return false;
    }

    public float getMapZoom() {
        // The navigation manager's distance to the next turn is taken as feet and converted to
        // meters.
        return NavigationGeoUtils.toMetersFromFeet(ViaDriverApp.getNavigationManager().getDistanceToTurn());
    }

    public void reroute(StopPoint stopPoint) {
        routeController.updateConcessions(stopPoint);
    }

    /**
     * allTasksDone is taken now, right after the task was marked completed, not when the 750 ms
     * delay expires. Its own Handler, not the field, keeps onPause from dropping the request of a
     * task already completed here.
     */
    private void retryOfflineRequest(OfflineRequestData requestData) {
        final boolean allTasksDone = allRiderTasksCompleted();
        new Handler().postDelayed(() -> submitOfflineRequest(allTasksDone, requestData), 750);
    }

    /**
     * The flag is cleared before setStopPoints so the parked list is applied rather than parked
     * again; the request is queued only after the new list is in place.
     */
    private void onCompletionDelayed(OfflineRequestData requestData, long delay) {
        new Handler().postDelayed(() -> {
            tasksCompleted = false;
            routeController.completeDropOff();
            setStopPoints(pendingStopPoints);
            recyclerView.onCompletionFinished();
            if (offlineRequestHelper.getBinder() != null) {
                offlineRequestHelper.getBinder().queueOfflineRequest(requestData);
            }
        }, delay);
    }

    public StopPoint getSelectedStopPoint() {
        return this.selectedStopPoint;
    }

    public VoidSingleLiveEvent getRouteState() {
        return routeState;
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToCard(position);
    }

    public List<PickUpTask> getPickUpsToConfirm() {
        List<PickUpTask> pickUpTasks = new ArrayList<>();
        StopPoint stopPoint = getCurrentStopPoint();
        if (stopPoint != null && stopPoint.isReportedArrived() && stopPoint.hasPickUps()) {
            for (PickUpTask task : stopPoint.getPickups()) {
                // A pick-up qualifies once its no-show wait is over, it is not completed, some
                // other ride appears in the list, and the rider does not need wheelchair access.
                if (task.isNoShowWaitTimeFinished() && task.getStatus() != TaskStatus.COMPLETED && hasOtherRide(task.getRideId())
                        && !task.getRideDetails().isWheelchairAccessible()) {
                    // One qualifying pick-up with a pending no-show or action empties the whole
                    // result. E.g. with qualifying pick-ups A and B where A is pending, nothing is
                    // confirmed.
                    if (isPendingNoShowOrAction(task)) {
                        return new ArrayList<>();
                    } else if (hasOtherPickUp(task.getRideId()) || !stopPoint.hasDropOffs()) {
                        pickUpTasks.add(task);
                    }
                }
            }
        }
        return pickUpTasks;
    }

    private boolean isLastDropoff() {
        // True for an empty list or a single terminal stop, and false for a null list.
        return stopPoints != null && (stopPoints.size() == 0
                || (stopPoints.size() == 1 && stopPoints.get(0).isTerminalPoint()));
    }

    public List<StopPoint> getStopPoints() {
        return stopPoints;
    }

    /**
     * Refresh Card.
     */
    private void refreshCardAndAdapter() {
        refreshPickUpsAndExpand();
        if (getCurrentStopPoint() != null) {
            // Position 0 is the current stop; the other cards are not rebound here.
            adapter.notifyStopChanged(0);
        }
    }

    /**
     * This method updates the pick up tasks and expands.
     */
    private void refreshPickUpsAndExpand() {
        final List<PickUpTask> pickUpsToConfirm = getPickUpsToConfirm();
        pickUpTaskUpdater.updatePickUpTasks(pickUpsToConfirm);
        // Compares against the recycler view's desired state, not the stop's own expansion state.
        if (pickUpsToConfirm.size() > 0 && getDesiredCardState() != OPENED) {
            setExpansion(OPENED);
        }
    }

    /**
     * Send the submit offline request to the actual request method.
     *
     * @param allTasksDone flag indicating if all tasks done
     * @param requestData  the offline request data
     */
    private void submitOfflineRequest(boolean allTasksDone, OfflineRequestData requestData) {
        // If the current stop is gone when the delay expires, nothing is queued for this request.
        if (getCurrentStopPoint() != null) {
            if (allTasksDone) {
                // The request is not queued here; completeTasksAndRefresh passes it on and it is
                // queued after the completion window.
                completeTasksAndRefresh(requestData);
                if (!AppContext.getConfigAdapter().hasCompletedFirstStopPoint()) {
                    AppContext.getConfigAdapter().setCompletedFirstStopPoint(true);
                }
            } else {
                if (offlineRequestHelper.getBinder() != null) {
                    offlineRequestHelper.getBinder().queueOfflineRequest(requestData);
                }
            }
        }
    }

    /**
     * Logs that the arrival prompt is displayed, with the current accuracy.
     */
    private void logArrivalLocation() {
        ArrivalState state = ViaDriverApp.getNavigationManager().getState();
        Float accuracy = state.getDistance();
        // The state's distance is passed as an int, or null when absent, together with the state's
        // own accuracy value.
        analyticsLogger.logImHereDisplayed(accuracy != null ? accuracy.intValue() : null, state.getAccuracy());
    }

    /**
     * Clear cash pending action.
     *
     * @param stopPoint the stop point instance
     */
    private void clearCashPendingAction(StopPoint stopPoint) {
        // Only runs when the cash-collect flow is enabled in config and its dialog is not already
        // shown; non-cash tasks keep their pending action.
        if (stopPoint.hasPickUps()
                && ViaDriverApp.getConfigStore().getConfig().features.ride.indications.cashCollectFlowEnabled
                && !stateManager.isCashCollectShown()) {
            for (PickUpTask task : stopPoint.getPickups()) {
                if (task.getRideDetails().getPaymentMethod() == PaymentMethod.CASH
                        && task.isPendingAction()) {
                    task.setPendingAction(false);
                }
            }
        }
    }

    /**
     * Try to auto arrive.
     *
     * @param state the auto arrival sate instance
     * @return True if auto arrive was safe, false otherwise
     */
    private boolean tryAutoArrive(ArrivalState state) {
        StopPoint stopPoint = getCurrentStopPoint();
        boolean safeToAutoArrive = state.isEnabled()
                && stopPoint != null
                && !stopPoint.isReportedArrived()
                && state.getStopPointId() != null
                && stopPoint.getStopPointId() == state.getStopPointId()
                && !tasksCompleted
                && state.getTrigger() == ArrivalState.ArrivalTrigger.AUTO_IM_HERE;
        if (safeToAutoArrive) {
            // The state's distance goes in as the accuracy argument and its accuracy as the
            // fallback.
            arriveAtStop(true, state.getDistance(), state.getAccuracy());
        }
        return safeToAutoArrive;
    }
    private void handleAnonymousRider() {
        try {
            Locality locality = getCurrentStopPoint().getStopLocation().getLocality();

            // The location is built from the current stop's coordinates, not the device's, so the
            // checks below compare stop positions.
            Location currentLocation = new Location("anonymous rider current location");
            currentLocation.setLatitude(locality.getLat());
            currentLocation.setLongitude(locality.getLng());

            // The flag is checked only after the location is built, so a missing current stop
            // throws even when the feature is off.
            if (!FeatureFlags.isAnonymousRiderEnabled()) {
                return;
            }

            // A stop within 100 m of the last matched one leaves the saved locality unchanged and
            // does not fire routeState again.
            if (isNearLastStop(currentLocation)) {
                return;
            }

            if (isAtAnonymousStop(currentLocation)) {
                lastSavedStopPointLocality = getCurrentStopPoint().getStopLocation().getLocality();
                routeState.setValue(null);
            } else {
                lastSavedStopPointLocality = null;
            }
        } catch (Exception e) {
            Timber.e("Failed to handle anonymous rider webview: %s", e.getLocalizedMessage());
        }
    }

    private boolean allRiderTasksCompleted() {
        if (getCurrentStopPoint() == null) {
            // No current stop counts as done; a terminal stop never counts as done; a stop with no
            // rider tasks counts as done.
            return true;
        }
        if (getCurrentStopPoint().isTerminalPoint()) {
            return false;
        }
        for (VelveRen task : getCurrentStopPoint().getRiderTasks()) {
            if (task.getStatus() != TaskStatus.COMPLETED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Order matters here. The stop is flagged and redrawn first, then the list in place is parked,
     * so it stays when no new one comes, and tasksCompleted is set so that later setStopPoints calls
     * are parked. The completion view is shown, and 1500 ms later onCompletionDelayed restores
     * normal updates.
     */
    private void completeTasksAndRefresh(OfflineRequestData requestData) {
        if (getCurrentStopPoint() != null) {
            getCurrentStopPoint().setIsTasksCompleted(true);
            refreshCardAndAdapter();
            pendingStopPoints = stopPoints;
            tasksCompleted = true;
            recyclerView.showCompletion();
            onCompletionDelayed(requestData, 1500);
        }
    }

    private void rebuildLastDropoffIds() {
        List<Long> newLastDropoffIds = new ArrayList<>();
        // Walks from the last stop backward, adding each drop-off's ride and removing rides whose
        // pick-up at that stop is not completed. E.g. [S0: pick-up r1 pending, S1: drop-offs r1,
        // r2] gives [r2, r1] after S1, then [r2] after S0.
        ListIterator<StopPoint> iterator = stopPoints.listIterator(stopPoints.size());
        while (iterator.hasPrevious()) {
            StopPoint pt = iterator.previous();
            for (DropOffTask d : pt.getDropoffs()) {
                newLastDropoffIds.add(d.getRideId());
            }
            for (PickUpTask p : pt.getPickups()) {
                if (p.getStatus() != TaskStatus.COMPLETED) {
                    // The boxed id selects List.remove(Object), removing the first matching id
                    // rather than an index.
                    newLastDropoffIds.remove(p.getRideId());
                }
            }
        }
        lastDropoffRideIds = newLastDropoffIds;
    }

    private <T extends VelveRen> boolean matchesRiderTasks(List<T> riderTasks) {
        return routeController.hasAnyConcession(riderTasks);
    }

    private boolean isNearLastStop(Location currentLocation) {
        boolean nearLastStop = false;
        if (lastSavedStopPointLocality != null) {
            Location lastStopPoint = new Location(
                    "anonymous rider last stop");
            lastStopPoint.setLatitude(lastSavedStopPointLocality.getLat());
            lastStopPoint.setLongitude(lastSavedStopPointLocality.getLng());
            nearLastStop = isWithinRange(currentLocation, lastStopPoint);
        }
        return nearLastStop;
    }

    private boolean hasOtherPickUp(Long rideId) {
        // Scans every stop, the current one included, for a pick-up belonging to a different ride.
        for (StopPoint stopPoint : stopPoints) {
            for (VelveRen velveRen : stopPoint.getRiderTasks()) {
                if (!velveRen.getRideId().equals(rideId) && velveRen instanceof PickUpTask) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasOtherRide(Long rideId) {
        // True as soon as any rider task in the list has a different ride id.
        for (StopPoint stopPoint : stopPoints) {
            for (VelveRen velveRen : stopPoint.getRiderTasks()) {
                if (!velveRen.getRideId().equals(rideId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateStopPointStates() {
        if (getCurrentStopPoint() != null) {
            updateActionable();
            for (StopPoint stopPoint : stopPoints) {
                // Every non-current stop is forced OPENED, so only the current stop's card expands
                // and collapses.
                if (!stopPoint.isCurrentStopPoint()) {
                    stopPoint.setExpansionState(OPENED);
                } else if (stopPoint.isReportedArrived()) {
                    // Short-circuiting means the wait task is read only for terminal stops that
                    // have live tasks.
                    boolean endToEndWAFlags = stopPoint.isTerminalPoint()
                            && ViaDriverApp.getNavigationManager().hasLiveTasksFor(true)
                            && stopPoint.getWaitTask().isGoActive()
                            && !stopPoint.getWaitTask().isPendingAction();

                    // Terminal and break stops open only under the wait-task conditions above; any
                    // other arrived stop asks the card to open.
                    if (stopPoint.isTerminalPoint() || stopPoint.hasBreakTask()) {
                        if (endToEndWAFlags) {
                            openCardState();
                        }
                    } else {
                        recyclerView.setDesiredCardState(OPENED);
                    }
                }
            }
        }
    }

    private void updateActionable() {
        if (getCurrentStopPoint() != null) {
            for (BaseTask task : getCurrentStopPoint().getTasks()) {
                // Tasks are actionable exactly when the stop is reported arrived, so this must run
                // after every change to that flag.
                task.setActionable(getCurrentStopPoint().isReportedArrived());
            }
        }
    }

    private void createCardListener() {
        // Card gestures are fed into setExpansion; scrolling to the top opens the current stop,
        // and onExpanded does nothing.
        cardListener = new BottomRecyclerView.CardListener() {
            @Override
            public void onCollapsed() {
                setExpansion(COLLAPSED);
            }

            @Override
            public void onExpanded() {
            }

            @Override
            public void onStateChanged(StopPoint.ExpansionState newState) {
                setExpansion(newState);
            }

            @Override
            public void onScrollToTop() {
                if (getCurrentStopPoint() != null && getCurrentStopPoint().getExpansionState() != OPENED) {
                    setExpansion(OPENED);
                }
            }
        };
    }

    private boolean isWithinRange(Location currentLocation, Location lastStopPoint) {
        // Location.distanceTo returns meters, so the range is 100 m.
        return currentLocation.distanceTo(lastStopPoint) <= 100;
    }

    private boolean isAtAnonymousStop(Location currentLocation) {
        // Two fixed coordinate pairs are compared against the stop, each with the same 100 m
        // range.
        Location anonymousStop1 = new Location("anonymous rider first stop");
        anonymousStop1.setLatitude(48.68847209);
        anonymousStop1.setLongitude(6.17628645);

        Location anonymousStop2 = new Location("anonymous rider second stop");
        anonymousStop2.setLatitude(48.690948);
        anonymousStop2.setLongitude(6.180873);

        return isWithinRange(currentLocation, anonymousStop1) || isWithinRange(currentLocation, anonymousStop2);
    }

    private boolean isSpecialFlowEnabled(StopPoint stopPoint) {
        // Decides in onArrived between refreshing concessions and showing rider notes.
        return FeatureFlags.isSummaryAutoOpenAfterImHere() && isSplitRideStop(stopPoint);
    }

    private VelveRen findRiderNoteTask(StopPoint stopPoint) {
        // Returns the first rider task, in stop order, whose kind has auto-open enabled and which
        // carries notes.
        for (VelveRen velveRen : stopPoint.getRiderTasks()) {
            if (((velveRen instanceof PickUpTask && FeatureFlags.isAutoOpenRiderNotesForPickup())
                    || (velveRen instanceof DropOffTask && FeatureFlags.isAutoOpenRiderNotesForDropoff())) && velveRen.hasRiderNotes()) {
                return velveRen;
            }
        }
        return null;
    }

    private void notifyRiderNotes(StopPoint stopPoint) {
        // Returns early when neither auto-open flag is on, skipping the task search.
        if (!(FeatureFlags.isAutoOpenRiderNotesForPickup()
                || FeatureFlags.isAutoOpenRiderNotesForDropoff())) {
            return;
        }
        VelveRen velveRen = findRiderNoteTask(stopPoint);
        if (velveRen != null) {
            boolean isPickupCallAvailable = stopPoint.isCallRiderAvailable();
            routeController.showReasonCard(new RiderNotesInfo(velveRen, isPickupCallAvailable));
        }
    }

    /**
     * Arrive at the current stop point.
     */
    private void arriveWithCurrentLocation() {
        LocationPair pair = ViaDriverApp.getNavigationManager().getLocationLiveData().getValue();
        // The accuracy comes from the previous location of the live pair, or 0 when no pair has
        // been published.
        float accuracy = pair != null ? pair.getPreviousLocation().getAccuracy() : 0;
        arriveAtStop(false, null, accuracy);

    }

    private void arriveAtStop(boolean autoArrived, Float accuracy, float fallback) {
        StopPoint stopPoint = getCurrentStopPoint();
        // A stop with a pending arrival is skipped, which keeps a second arrival from being sent
        // until clearPendingArrival or onArrived resets it.
        if (stopPoint != null && !stopPoint.isPendingArrival() && routeController != null) {
            analyticsLogger.logImHereTapped(autoArrived, accuracy != null ? accuracy.intValue() : null, fallback);
            for (BaseTask task : stopPoint.getTasks()) {
                // Every task of the stop, not only rider tasks, gets the same server-time arrival
                // stamp.
                task.setArrivedTimestamp(TimeUtil.getServerTime());
            }
            LocationPair pair = ViaDriverApp.getNavigationManager().getLocationLiveData().getValue();
            // Falls back to the location source's last location when the live pair or its previous
            // location is missing.
            Location location = pair != null && pair.getPreviousLocation() != null
                    ? pair.getPreviousLocation()
                    : ViaDriverApp.getLocationSource().getLastLocation();
            LocationObservation observation = new LocationObservation(location);
            // The third argument is false for stops with a break task, which send their own
            // break-start analytics below.
            routeController.sendAtStopPoint(stopPoint.getStopPointId(), observation, !stopPoint.hasBreakTask());
            getCurrentStopPoint().setPendingArrival(true);
            if (stopPoint.hasBreakTask()) {
                BreakTask breakTask = stopPoint.getBreakTask();
                AnalyticsTracker.getInstance().dispatchEvent(new StartBreakTaskButtonTap(
                        String.valueOf(stopPoint.getStopPointId()), breakTask.getTaskId().toString(),
                        breakTask.getAppointedTs(), breakTask.getBreakDurationTs(), null, null, null
                ));
            }
        }
    }

    private void handleStopPointsChanged(List<StopPoint> stopPoints) {
        // Leaving an arrived stop that still has live tasks, because its id is not in the new
        // list, collapses the card.
        if (getCurrentStopPoint() != null && getCurrentStopPoint().isReportedArrived() && getCurrentStopPoint().hasLiveTasks()) {
            long currentId = getCurrentStopPoint().getStopPointId();
            boolean contains = false;
            for (StopPoint stopPoint : stopPoints) {
                if (stopPoint.getStopPointId() == currentId) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                recyclerView.setDesiredCardState(COLLAPSED);
            }
        }
        // Collapse the card when the current stop's wait task is no longer active
        boolean hadActiveWA = getCurrentStopPoint() != null && getCurrentStopPoint().getWaitTask() != null && getCurrentStopPoint().getWaitTask().isGoActive();
        boolean hasActiveWA = stopPoints != null && !stopPoints.isEmpty() && stopPoints.get(0).getWaitTask() != null && stopPoints.get(0).getWaitTask().isGoActive();

        // Collapses when the current stop's wait task was active and the new first stop's wait
        // task is not.
        if (hadActiveWA && !hasActiveWA) {
            recyclerView.setDesiredCardState(COLLAPSED);
        }

        // Only a non-null, empty old list counts; a null list does not open the card.
        boolean empty = this.stopPoints != null && this.stopPoints.isEmpty();
        StopPoint upcoming = stopPoints != null && stopPoints.size() > 0 ? stopPoints.get(0) : null;
        if (empty && upcoming != null && !upcoming.isTerminalPoint() && upcoming.isReportedArrived()) {
            // Posting to the main Looper runs the open or show after setStopPoints has finished
            // its own refreshes.
            new Handler(Looper.getMainLooper()).post(this::openCard);
        } else if (upcoming != null && recyclerView.getDesiredCardState() == COLLAPSED) {
            new Handler(Looper.getMainLooper()).post(this::showCard);
        }
    }

    private void setExpansion(ExpansionState state) {
        StopPoint stopPoint = getCurrentStopPoint();
        // Equal states return early, so repeated calls do not refresh, notify or log again.
        if (stopPoint != null && stopPoint.getExpansionState() != state) {
            stopPoint.setExpansionState(state);
            // The state is stored before the refresh because the refresh can call back here with
            // OPENED, and the equality check ends that nesting.
            refreshCardAndAdapter();
            routeController.onExpansionChanged(state);
            // Arrival location is logged whenever the card opens or peeks before the stop is
            // reported arrived.
            if ((state == OPENED || state == PEEK) && !stopPoint.isReportedArrived()) {
                logArrivalLocation();
            }
        }
    }

    private boolean isPendingNoShowOrAction(VelveRen task) {
        // Pick-ups also count a pending no-show; other tasks count only a pending action.
        if (task instanceof PickUpTask) {
            return ((PickUpTask) task).isPendingNoShow() || task.isPendingAction();
        }
        return task.isPendingAction();
    }

    private void openCard() {
        // Changes only the recycler view's desired state, not the stop's own expansion state.
        recyclerView.setDesiredCardState(OPENED);
    }

    private void openCardState() {
        // The stop's state is set before the animation, so listeners see OPENED even while the
        // card is still moving.
        setExpansion(OPENED);
        recyclerView.animateToState(OPENED);
    }
}
