/*
 * Drives a ride's stop details screen: it sends at-stop, no-show and unsuccessful drop-off updates
 * through the network manager, builds reason popups and concession summaries, and cycles the
 * timeliness display on a timer. A reason flow starts in onPickUpNoShow or onUnsuccessfulDropoff;
 * showReasonList keeps reasons with readable text, showReasons posts a DISPLAY request,
 * selectNoShowReason enables submit, and confirmNoShow sends the update and dismisses the popup.
 * Network callbacks reach private handlers through static helpers that publish results on
 * LiveData. onRouteUpdated rechecks the timer, may auto-pick-up a lone arrived rider and closes
 * the popup when its ride has no tasks.
 */
package app.ride.map;

import android.os.Handler;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import app.cityconfig.FeatureFlags;
import app.common.RideIndicationBuilder;
import app.common.StringHelper;
import app.extensions.ViewModelEventKt;
import app.res.ResourceIds;
import app.task.PickUpTaskHolder;
import app.util4.SingleLiveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import adapters.ReasonWrapper;

import timber.log.Timber;

import via.driver.analytics.event.AutoPickup;
import via.driver.analytics.event.CantDeliverPopupWithReasonsDisplayed;
import via.driver.analytics.event.CantDeliverReasonButtonTapped;
import via.driver.analytics.event.NoShowReasonConfirmed;
import via.driver.analytics.event.NoShowReasonDismissed;
import via.driver.analytics.event.NoShowReasonDisplayed;
import via.driver.analytics.event.UnsuccessfulDropoffDismissedButtonTapped;
import via.driver.analytics.event.UnsuccessfulDropoffPopupDisplayed;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.location.LocationObservation;
import via.driver.model.route.StopPoint;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.NoShowDetails;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.NoShowConfirmStatus;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.config.features.ReasonItem;
import via.driver.network.response.config.features.Timeliness;
import via.driver.network.via.AtStopPointRequestBody;
import via.driver.network.via.UpdateDropOffTaskRequestBody;
import via.driver.network.via.UpdatePickUpTaskRequestBody;
import via.driver.ui.fragment.auth.BottomSheetConcessionsSummary;
import via.driver.ui.viewholder.RiderNotesInfo;

/**
 * ViewModel backing the Ride Details UI, handling user actions and interacting with the model and manager layers
 */
public class RideDetailsViewModel extends ViewModel {
    /**
     * Stop point ids whose at-stop request is still in flight, guarded by lock. A repeated
     * sendAtStopPoint for the same id is dropped until one of its callbacks removes the id.
     */
    private final List<Long> pendingStopIds = new ArrayList<>();

    private final Object lock = new Object();

    /**
     * Outcome of a no-show or unsuccessful drop-off request: the task id on success, the error on
     * failure.
     */
    private MutableLiveData<NoShowConfirmStatus> noShowStatus = new SingleLiveEvent<>();
    private MutableLiveData<NetworkCallState> networkState = new SingleLiveEvent<>();
    private MutableLiveData<Void> dropOffCompleted = new SingleLiveEvent<>();
    private MutableLiveData<RiderNotesInfo> pickupCard = new SingleLiveEvent<>();
    private MutableLiveData<RiderNotesInfo> reasonCard = new SingleLiveEvent<>();
    /**
     * Plain LiveData that keeps the last state, which onRouteUpdated reads back. It is null until
     * the first onExpansionChanged.
     */
    private MutableLiveData<StopPoint.ExpansionState> expansionState = new MutableLiveData<>();
    private MutableLiveData<Boolean> timelinessVisible = new MutableLiveData<>();
    /**
     * isPopupDisplayed inspects the last value here, so every display and dismiss has to go
     * through this stream for that check to stay correct.
     */
    private SingleLiveEvent<PopupRequest> popupRequest = new SingleLiveEvent<>();
    /**
     * Non-null exactly while the timeliness timer is running. isTimerRunning tests it, and
     * stopTimelinessTimer clears its pending callbacks and resets it to null.
     */
    private Handler timelinessHandler;
    /**
     * Last visibility passed to setTimelinessVisible. showOrStartTimer uses it to pick which delay
     * the next timer step waits.
     */
    private boolean timelinessActive;
    /**
     * first holds the reasons shown in the popup and second the task they apply to. confirmNoShow
     * and dismissPopupIfNoTasks read second, and only showReasons sets it together with a DISPLAY
     * request.
     */
    private Pair<List<ReasonWrapper>, VelveRen> selectedReasons;
    private SingleLiveEvent<DropOffPopupRequest> dropOffPopup = new SingleLiveEvent<>();
    private SingleLiveEvent<List<BottomSheetConcessionsSummary.SummaryItem>> concessionSummaries;
    private SingleLiveEvent<DropOffTask> dropOffTaskEvent = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> submitPending = new MutableLiveData<>();
    /**
     * Reason picked in the open popup. resetReasonState and confirmNoShow clear it, and
     * confirmNoShow dereferences it.
     */
    private ReasonWrapper selectedReason = null;

    public RideDetailsViewModel() {
        this.selectedReasons = new Pair<>(new ArrayList<>(), null);
        this.concessionSummaries = new SingleLiveEvent<>();

        // Submit starts disabled until a reason is selected.
        submitEnabled.setValue(false);
    }

    private boolean hasConcessions(VelveRen task) {
        return !(task.getRideDetails().getConcessionsV2() == null || task.getRideDetails().getConcessionsV2().isEmpty());
    }

    /**
     * When the config always displays the scheduled time, the view is shown with no timer.
     * Otherwise the timer starts with the negation of timelinessActive. Example: while inactive it
     * waits the task-summary seconds, shows timeliness, waits the scheduled-time seconds, hides
     * it, and repeats.
     */
    private void showOrStartTimer() {
        if (ViaDriverApp.getConfigStore().getConfig().features.timeliness.getAlwaysDisplayScheduledTime()) {
            setTimelinessVisible(true);
        } else {
            startTimelinessTimer(timelinessActive ? false : true);
        }
    }

    /**
     * With no request posted yet this counts as DISMISS, so only a last request of DISPLAY returns
     * true.
     */
    private boolean isPopupDisplayed() {
        PopupAction action = PopupAction.DISMISS;
        if (popupRequest.getValue() != null) {
            action = PopupRequest.actionOf(popupRequest.getValue());
        }
        return Objects.equals(action, PopupAction.DISPLAY);
    }

    private boolean isTimerRunning() {
        return timelinessHandler != null;
    }

    /**
     * Applies the visibility the timer was scheduled with, then schedules the opposite one. The
     * view keeps alternating until stopTimelinessTimer removes the pending callbacks.
     */
    private void onTimelinessTimeout(boolean visible) {
        setTimelinessVisible(visible);
        startTimelinessTimer(visible ? false : true);
    }

    /**
     * Removes the stop id under lock so a later sendAtStopPoint for it can go out again, then
     * publishes a failed network state carrying the error.
     */
    private void handleNoShowError(long stopPointId, BaseError error) {
        synchronized (lock) {
            pendingStopIds.remove(stopPointId);
        }
        networkState.setValue(new NetworkCallState(false, false, error));
    }

    private void handleNoShowSuccess(long stopPointId) {
        synchronized (lock) {
            pendingStopIds.remove(stopPointId);
        }
        networkState.setValue(new NetworkCallState(false, true));
    }

    private void onNoShowConfirmError(BaseError baseError) {
        noShowStatus.postValue(new NoShowConfirmStatus(false, false, baseError));
    }

    private void onNoShowConfirmSuccess(Long taskId) {
        noShowStatus.setValue(new NoShowConfirmStatus(taskId));
    }

    /**
     * An empty list shows nothing and leaves the previous task and reasons as they were. Otherwise
     * it stores both, clears any earlier pick and disables submit before requesting the popup.
     */
    private void showReasons(List<ReasonWrapper> reasons, VelveRen task) {
        if (!reasons.isEmpty()) {
            selectedReasons = new Pair<>(reasons, task);
            resetReasonState();
            popupRequest.postValue(new PopupRequest(PopupAction.DISPLAY, task));
        }
    }

    /**
     * Static bridges that let the anonymous network callbacks reach the private handlers of the
     * given instance.
     */
    static void onAtStopError(RideDetailsViewModel vm, long stopPointId, BaseError error) {
        vm.handleNoShowError(stopPointId, error);
    }

    /**
     * Runs only with the flag on and when the current stop is reported arrived with exactly one
     * pickup not already pending. Example: a stop with two pickups gets no auto pickup. Marking
     * the task pending before posting keeps a later route update from posting it again.
     */
    private void autoPickUpIfArrived(RouteResponse routeResponse) {
        if (FeatureFlags.isAutoPickupEnabled()) {
            if (routeResponse != null && routeResponse.getCurrentStopPoint() != null && routeResponse.getCurrentStopPoint().isReportedArrived()
                    && routeResponse.getCurrentStopPoint().getPickups() != null
                    && routeResponse.getCurrentStopPoint().getPickups().size() == 1
                    && !routeResponse.getCurrentStopPoint().getPickups().get(0).isPendingAction()) {
                Timber.d("updateRoute: auto pick up!");
                PickUpTask pickUpTask = routeResponse.getCurrentStopPoint().getPickups().get(0);
                pickUpTask.setPendingAction(true);
                AppContext.getAppAdapter().post(new PickUpTaskHolder(pickUpTask));
                ViewModelEventKt.logAnalyticsEvent(this, new AutoPickup(pickUpTask.getTaskId()));
            }
        }
    }

    static void onAtStopSuccess(RideDetailsViewModel vm, long stopPointId) {
        vm.handleNoShowSuccess(stopPointId);
    }

    static void onNoShowErrorCallback(RideDetailsViewModel vm, BaseError baseError) {
        vm.onNoShowConfirmError(baseError);
    }

    static void onNoShowSuccessCallback(RideDetailsViewModel vm, Long taskId) {
        vm.onNoShowConfirmSuccess(taskId);
    }

    /**
     * reasonId is null when no reason list was used, and the stop point id is -1 when there is no
     * current stop.
     */
    private void reportNoShowReason(VelveRen task, String reasonId) {
        ViewModelEventKt.logAnalyticsEvent(this, new NoShowReasonConfirmed(String.valueOf(currentStopPointId()), String.valueOf(task.getTaskId()), reasonId, null));
    }

    private void dismissPopupIfNoTasks(RouteResponse routeResponse) {
        // In case the popup is on screen, make sure we still have active task
        if (isPopupDisplayed()) {
            // Looks up tasks by the ride of the task the popup was opened for.
            List<VelveRen> newVelveRenList = routeResponse.getTasksForRide().get(selectedReasons.second.getRideId());
            if (newVelveRenList == null || newVelveRenList.isEmpty()) {
                popupRequest.setValue(new PopupRequest(PopupAction.DISMISS, null));
            }
        }
    }

    /**
     * Without details the reason id stays null. Pickups are sent as NO_SHOW with the full details,
     * and drop-offs as UNSUCCESSFUL with only the reason id. Any other task type is only logged.
     */
    private void handleNoShow(VelveRen task, NoShowDetails details) {
        String selectedReasonId = null;
        if (details != null) {
            selectedReasonId = details.getNoShowReasonId();
        }
        reportNoShowReason(task, selectedReasonId);
        if (task instanceof PickUpTask) {
            updatePickUpNoShow((PickUpTask) task, details);
        } else if (task instanceof DropOffTask) {
            updateDropOffNoShow((DropOffTask) task, selectedReasonId);
        }
    }

    private void resetReasonState() {
        selectedReason = null;
        submitEnabled.setValue(false);
    }

    private void setTimelinessVisible(boolean visible) {
        timelinessActive = visible;
        timelinessVisible.setValue(timelinessActive);
    }

    /**
     * Each section is added only when its feature flag is on and at least one of its tasks has
     * concessions. With both sections the order is pickup header, pickup rows, drop-off header,
     * drop-off rows. With neither, the list is empty.
     */
    private List<BottomSheetConcessionsSummary.SummaryItem> buildConcessionSummaries(StopPoint stopPoint) {
        List<BottomSheetConcessionsSummary.SummaryItem> summaries = new ArrayList<>();
        if (FeatureFlags.isSummarizeInPickups() && hasAnyConcession(stopPoint.getPickups())) {
            summaries.addAll(buildSummarySection(true, stopPoint.getPickups()));
        }
        if (FeatureFlags.isSummarizeInDropoffs() && hasAnyConcession(stopPoint.getDropoffs())) {
            summaries.addAll(buildSummarySection(false, stopPoint.getDropoffs()));
        }
        return summaries;
    }

    /**
     * Clears the previous reasons before loading the configured unsuccessful drop-off reasons.
     */
    private void showUnsuccessfulReasons(DropOffTask dropOff) {
        selectedReasons.first.clear();

        List<ReasonItem> reasons = ViaDriverApp.getConfigStore().getConfig().features.ride.noShow.reason.getUnsuccessfulDropoffReasons().getReasonsItems();
        showReasonList(reasons, dropOff);
    }

    private <T extends VelveRen> List<BottomSheetConcessionsSummary.SummaryItem> buildSummarySection(boolean isPickup, final List<T> tasks) {
        List<BottomSheetConcessionsSummary.SummaryItem> summaries = new ArrayList<>();
        summaries.add(buildHeader(isPickup));
        summaries.addAll(buildConcessionRows(isPickup, tasks));
        return summaries;
    }

    private BottomSheetConcessionsSummary.SummaryItem buildHeader(boolean isPickup) {
        String title = AppContext.getResources().getString(isPickup ? ResourceIds.PICKUP_TITLE_RES : ResourceIds.DROPOFF_TITLE_RES);
        BottomSheetConcessionsSummary.ItemType type = isPickup ? BottomSheetConcessionsSummary.ItemType.PICKUP_TITLE : BottomSheetConcessionsSummary.ItemType.DROPOFF_TITLE;
        return new BottomSheetConcessionsSummary.SummaryItem(title, type);
    }

    /**
     * An existing handler is reused; new Handler() binds to the calling thread's looper, so the
     * timeouts run on that thread. true waits the task-summary seconds and false waits the
     * scheduled-time seconds; for example, 10 seconds becomes a 10000 ms delay. The same flag is
     * handed to the timeout.
     */
    private void startTimelinessTimer(boolean lastUsedVisible) {
        if (!isTimerRunning()) {
            Timber.d("Timeliness timer started");
            timelinessHandler = new Handler();
        }

        Timeliness timeliness = ViaDriverApp.getConfigStore().getConfig().features.timeliness;
        long timeoutTime = lastUsedVisible ? timeliness.getTimerDisplayTaskSummarySeconds()
                : timeliness.getTimerDisplayScheduledTimeSeconds();

        timelinessHandler.postDelayed(() -> onTimelinessTimeout(lastUsedVisible), timeoutTime * 1000L);
    }
    /**
     * Sums counts per concession name across every task that has concessions. Example: one task
     * with 2 of a name and another with 1 of it give a single row showing 3. Rows follow HashMap
     * iteration order.
     */
    private <T extends VelveRen> List<BottomSheetConcessionsSummary.SummaryItem> buildConcessionRows(boolean isPickup, final List<T> tasks) {

        List<BottomSheetConcessionsSummary.SummaryItem> concessionRows = new ArrayList<>();

        BottomSheetConcessionsSummary.ItemType type =
                isPickup ? BottomSheetConcessionsSummary.ItemType.PICKUP : BottomSheetConcessionsSummary.ItemType.DROPOFF;

        RideIndicationBuilder builder = new RideIndicationBuilder();

        java.util.Map<String, Integer> countByName = new HashMap<>();
        java.util.Map<String, Integer> activeConcessions = new HashMap<>();
        for (T task : tasks) {
            if (hasConcessions(task)) {
                activeConcessions = builder.countConcessions(task.getRideDetails().getConcessionsV2());
                for (java.util.Map.Entry<String, Integer> entry : activeConcessions.entrySet()) {
                    // Adds to the running total for a name already seen; otherwise starts it at
                    // this task's count.
                    if (countByName.containsKey(entry.getKey()))
                        countByName.put(entry.getKey(), countByName.get(entry.getKey()) + entry.getValue());
                    else
                        countByName.put(entry.getKey(), entry.getValue());
                }
            }
        }

        for (java.util.Map.Entry<String, Integer> entry : countByName.entrySet()) {
            concessionRows.add(new BottomSheetConcessionsSummary.SummaryItem(null, type, entry.getValue().toString(), entry.getKey()));
        }

        return concessionRows;
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending timeout on this handler. Setting it to
     * null makes isTimerRunning false and lets the next start create a fresh handler.
     */
    private void stopTimelinessTimer() {
        if (isTimerRunning()) {
            Timber.d("Timeliness timer stopped");
            timelinessHandler.removeCallbacksAndMessages(null);
            timelinessHandler = null;
        }
    }

    /**
     * Returns -1 when the navigation manager has no route or the route has no current stop.
     */
    private long currentStopPointId() {
        StopPoint stopPoint = ViaDriverApp.getNavigationManager().getRoute() != null ? ViaDriverApp.getNavigationManager().getRoute().getCurrentStopPoint() : null;
        return stopPoint != null ? stopPoint.getStopPointId() : -1;
    }

    /**
     * Marks the task pending before sending status UNSUCCESSFUL with the reason id, which may be
     * null. Both outcomes report through noShowStatus.
     */
    private void updateDropOffNoShow(final DropOffTask task, String reasonId) {
        task.setPendingNoShow(true);
        ViaDriverApp.getNetworkManager().via().updateDropOffTaskRequest(new UpdateDropOffTaskRequestBody(task.getRiderId(), task.getRideId(), task.getTaskId(), TaskStatus.UNSUCCESSFUL, false, reasonId), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                onNoShowSuccessCallback(RideDetailsViewModel.this, task.getTaskId());
            }

            @Override
            public void onError(BaseError error) {
                onNoShowErrorCallback(RideDetailsViewModel.this, error);
            }
        });
    }

    /**
     * Same flow for pickups, sending NO_SHOW with the whole details object, which may be null.
     */
    private void updatePickUpNoShow(final PickUpTask task, NoShowDetails noShowDetails) {
        task.setPendingNoShow(true);

        ViaDriverApp.getNetworkManager().via().updatePickUpTaskRequest(new UpdatePickUpTaskRequestBody(task.getRiderId(), task.getRideId(), task.getTaskId(), TaskStatus.NO_SHOW, noShowDetails), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                onNoShowSuccessCallback(RideDetailsViewModel.this, task.getTaskId());
            }

            @Override
            public void onError(BaseError error) {
                onNoShowErrorCallback(RideDetailsViewModel.this, error);
            }
        });
    }

    /**
     * With timeliness enabled, opening the card stops the timer and shows timeliness. Collapsing
     * or peeking starts the cycle only when no timer runs and the navigation manager reports live
     * tasks. Any other state, including null, changes nothing.
     */
    private void handleExpansionState(StopPoint.ExpansionState expansionState) {
        if (FeatureFlags.isTimelinessEnabled()) {
            if (expansionState == StopPoint.ExpansionState.OPENED) {
                stopTimelinessTimer();
                setTimelinessVisible(true);
            } else if ((expansionState == StopPoint.ExpansionState.COLLAPSED
                    || expansionState == StopPoint.ExpansionState.PEEK) && !isTimerRunning()
                    && ViaDriverApp.getNavigationManager().hasLiveTasksFor(false)) {
                showOrStartTimer();
            }
        }
    }

    /**
     * Resolves each reason's text by its string key with an empty default and drops blank results,
     * so items without a matching string never reach the popup.
     */
    private void showReasonList(List<ReasonItem> reasons, VelveRen velveRen) {
        List<ReasonWrapper> retReasons = new ArrayList<>();
        for (ReasonItem reasonItem : reasons) {
            String reason = StringHelper.getStringByName(reasonItem.getStringKey(), "");
            if (!StringHelper.isBlank(reason)) {
                retReasons.add(new ReasonWrapper(reasonItem.getId(), reason, reasonItem.isEligidableForEarlyNoShow()));
            }
        }
        showReasons(retReasons,velveRen);
    }
    public SingleLiveEvent<List<BottomSheetConcessionsSummary.SummaryItem>> getConcessionSummaries() {
        return concessionSummaries;
    }

    public SingleLiveEvent<DropOffPopupRequest> getNoShowCards() {
        return dropOffPopup;
    }

    /**
     * The config decides whether the stop list uses only the map-visible stops or every stop of
     * the route.
     */
    public List<StopPoint> getVisibleStops(RouteResponse routeResponse) {
        if (ViaDriverApp.getConfigStore().getConfig().features.hideFutureRoute.getApplyOnStopsList())
            return routeResponse.getMapVisibleStops();
        else
            return routeResponse.getStops();
    }

    public String getUnsuccessfulSubmitText() {
        return StringHelper.getStringByName("unsuccessful_dropoff_reasons_popup_submit_button", "");
    }

    public LiveData<Void> getDropOffCompleted() {
        return dropOffCompleted;
    }

    public LiveData<Boolean> getTimelinessVisible() {
        return timelinessVisible;
    }

    /**
     * Stops at the first task with a non-null, non-empty concession list. An empty task list gives
     * false.
     */
    public <T extends VelveRen> boolean hasAnyConcession(final List<T> tasks) {
        for (T task : tasks) {
            if (hasConcessions(task)) {
                return true;
            }
        }
        return false;
    }

    public LiveData<Boolean> getSubmitPending() {
        return submitPending;
    }

    public LiveData<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    public boolean isTimelinessActive() {
        return timelinessActive;
    }

    public void setDropOffTask(DropOffTask task) {
        dropOffTaskEvent.setValue(task);
    }

    /**
     * The flag chooses between showing the reason popup and sending the update at once with no
     * reason.
     */
    public void onUnsuccessfulDropoff(DropOffTask dropOff) {
        if (FeatureFlags.isUnsuccessfulDropoffReasonsEnabled()) {
            showUnsuccessfulReasons(dropOff);
        } else {
            handleNoShow(dropOff, null);
        }
    }

    /**
     * Stores the state before acting on it, so onRouteUpdated can later re-evaluate the latest
     * state.
     */
    public void onExpansionChanged(StopPoint.ExpansionState newState) {
        expansionState.setValue(newState);
        handleExpansionState(newState);
    }

    /**
     * The check and the add happen under lock, so a call for an id already in flight returns
     * without a request. The id is removed in either callback. The timestamp sent is the current
     * wall-clock time in milliseconds.
     */
    public void sendAtStopPoint(final long stopPointId, LocationObservation locationObservation, boolean force) {
        synchronized (lock) {
            if (pendingStopIds.contains(stopPointId)) {
                return;
            }
            pendingStopIds.add(stopPointId);
            ViaDriverApp.getNetworkManager().via().atStopPointRequest(new AtStopPointRequestBody(stopPointId, System.currentTimeMillis(), locationObservation), new ViaCallback<ViaBaseResponse>() {
                @Override
                public void onSuccess(ViaBaseResponse response) {
                    onAtStopSuccess(RideDetailsViewModel.this, stopPointId);
                }

                @Override
                public void onError(BaseError error) {
                    onAtStopError(RideDetailsViewModel.this, stopPointId, error);
                }
            }, force);
        }
    }

    /**
     * Sets DISMISS only when the last request was DISPLAY, so repeated dismissals emit nothing.
     */
    public void dismissPopup() {
        if (isPopupDisplayed()) {
            popupRequest.setValue(new PopupRequest(PopupAction.DISMISS, null));
        }
    }

    /**
     * Needs a popup opened by showReasons and a reason chosen with selectNoShowReason, since both
     * the task and selectedReason are dereferenced. The request is sent before DISMISS is set, so
     * the popup closes without waiting for the network.
     */
    public void confirmNoShow() {
        VelveRen task = selectedReasons.second;
        NoShowDetails details = new NoShowDetails(selectedReason.getId(), selectedReason.getText());
        handleNoShow(task, details);

        popupRequest.setValue(new PopupRequest(PopupAction.DISMISS, null));
        selectedReason = null;
    }

    /**
     * Disables submit and closes the popup but keeps selectedReason; the next showReasons clears
     * it.
     */
    public void dismissNoShowReason(VelveRen velveRen) {
        submitEnabled.setValue(false);
        String stopPointId = String.valueOf(currentStopPointId());
        String taskId = String.valueOf(velveRen.getTaskId());
        ViewModelEventKt.logAnalyticsEvent(this, new NoShowReasonDismissed(stopPointId, taskId));
        popupRequest.setValue(new PopupRequest(PopupAction.DISMISS, null));
    }

    /**
     * Drop-offs log the can't-deliver event with passenger count and the ride id narrowed to int.
     * Other tasks log the no-show event with the stop and task ids.
     */
    public void reportReasonDisplayed(VelveRen task) {
        String stopPointId = String.valueOf(currentStopPointId());
        String taskId = String.valueOf(task.getTaskId());
        if (task instanceof DropOffTask) {
            ViewModelEventKt.logAnalyticsEvent(this, new CantDeliverPopupWithReasonsDisplayed(task.getNPassengers(), task.getRideId().intValue()));
        } else {
            ViewModelEventKt.logAnalyticsEvent(this, new NoShowReasonDisplayed(stopPointId, taskId));
        }
    }

    /**
     * Any selection enables submit. Only drop-off selections are logged here, with the rider id
     * narrowed to int.
     */
    public void selectNoShowReason(VelveRen velveRen, ReasonWrapper wrapper) {
        selectedReason = wrapper;
        submitEnabled.setValue(true);
        if (velveRen instanceof DropOffTask) {
            ViewModelEventKt.logAnalyticsEvent(this, new CantDeliverReasonButtonTapped(wrapper.getId(),wrapper.getText(), velveRen.getNPassengers(), velveRen.getRiderId().intValue()));
        }
    }

    public List<ReasonWrapper> getSelectedReasons() {
        return selectedReasons.first;
    }

    public MutableLiveData<NoShowConfirmStatus> getNoShowStatus() {
        return noShowStatus;
    }

    public SingleLiveEvent<PopupRequest> getPopupRequest() {
        return popupRequest;
    }

    public LiveData<RiderNotesInfo> getPickupCard() {
        return pickupCard;
    }

    public void showPickupCard(RiderNotesInfo riderNotes) {
        pickupCard.setValue(riderNotes);
    }

    /**
     * Posts null because the event carries no data; only its arrival matters.
     */
    public void completeDropOff() {
        dropOffCompleted.postValue(null);
    }

    public void dismissUnsuccessfulDropoff(DropOffTask dropOff) {
            ViewModelEventKt.logAnalyticsEvent(this, new UnsuccessfulDropoffDismissedButtonTapped(dropOff.getNPassengers(),dropOff.getRiderId().intValue()));
    }

    public void onPickUpNoShow(final PickUpTask pickup) {
        selectedReasons.first.clear();
        if (FeatureFlags.isNoShowReasonEnabled()) {
            List<ReasonItem> reasons = ViaDriverApp.getConfigStore().getConfig().features.ride.noShow.reason.getReasonsItems();
            showReasonList(reasons, pickup);
        } else {
            handleNoShow(pickup, null);
        }
    }

    public void showReasonCard(RiderNotesInfo note) {
        reasonCard.setValue(note);
    }

    public void setSubmitPending(boolean visible) {
        submitPending.setValue(visible);
    }

    public MutableLiveData<NetworkCallState> getNetworkState() {
        return networkState;
    }

    public LiveData<RiderNotesInfo> getReasonCard() {
        return reasonCard;
    }

    public void updateConcessions(StopPoint stopPoint) {
        concessionSummaries.setValue(buildConcessionSummaries(stopPoint));
    }

    public LiveData<DropOffTask> getDropOffPopupState() {
        return dropOffTaskEvent;
    }

    /**
     * Stops the timer so no pending timeout runs after the ViewModel is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        stopTimelinessTimer();
    }

    public void showUnsuccessfulDropoffPopup(DropOffTask task, boolean eligibleForUnsuccessfulDropoff) {
        dropOffPopup.setValue(new DropOffPopupRequest(task, eligibleForUnsuccessfulDropoff));
        ViewModelEventKt.logAnalyticsEvent(this, new UnsuccessfulDropoffPopupDisplayed(task.getNPassengers(),task.getRiderId().intValue()));
    }

    public LiveData<StopPoint.ExpansionState> getExpansionState() {
        return expansionState;
    }

    public String getUnsuccessfulNote() {
        return StringHelper.getStringByName("unsuccessful_dropoff_reasons_popup_note", "");
    }

    /**
     * Re-applies the latest expansion state, then stops the timer once no live tasks remain, so a
     * route without tasks ends the cycle whatever the card state.
     */
    public void onRouteUpdated(RouteResponse routeResponse) {
        if (FeatureFlags.isTimelinessEnabled()) {
            handleExpansionState(expansionState.getValue());
    
            if (!ViaDriverApp.getNavigationManager().hasLiveTasksFor(false)) {
                stopTimelinessTimer();
            }
        }
    
        autoPickUpIfArrived(routeResponse);
        // Having a RouteResponse with no tasks will dismiss the popup
        dismissPopupIfNoTasks(routeResponse);
    }

    /**
     * Carries DISPLAY with the task the reasons apply to, or DISMISS with a null task. As a
     * non-static inner class, each instance holds a reference to its ViewModel.
     */
    public class PopupRequest {
        private PopupAction action;
        private VelveRen task;

        PopupRequest(PopupAction action, VelveRen task) {
            this.action = action;
            this.task = task;
        }

        static PopupAction actionOf(PopupRequest popupRequest) {
            return popupRequest.action;
        }

        public PopupAction getAction() {
            return action;
        }

        public VelveRen getTask() {
            return task;
        }
    }

    /**
     * reportable carries the eligibility flag given to showUnsuccessfulDropoffPopup.
     */
    public class DropOffPopupRequest {
        private final DropOffTask task;
        private final boolean reportable;

        DropOffPopupRequest(DropOffTask task, boolean reportable) {
            this.task = task;
            this.reportable = reportable;
        }

        public DropOffTask getTask() {
            return task;
        }

        public boolean isReportable() {
            return reportable;
        }
    }

    public enum PopupAction {DISPLAY, DISMISS}

    /**
     * Callback for selecting a reason
     */
    public interface ReasonSelectionListener {
        void onReasonSelected(ReasonWrapper wrapper);
    }
}
