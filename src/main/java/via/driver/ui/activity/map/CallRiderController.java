/*
 * Coordinates calling a rider from the map screen by observing three view-model streams (a phone
 * number to dial, an id to confirm, a ride id whose call was committed) and routing each to the
 * dialer, a confirm dialog or a snackbar. Manual calls go straight to the view model through
 * callRider. The automatic path runs a CALL countdown through startCallAnimation and hands the
 * stored pick-up task to the view model only if the countdown ends without being cancelled. While
 * it counts down, refreshCallState re-checks eligibility and finishes the countdown early. A
 * Handler delays hiding the loading indicator so it stays up a minimum time.
 */
package via.driver.ui.activity.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.res.ResourceIds2;

import app.ride.countdown.AutoWazeCountdown;
import app.ride.countdown.CountdownMode;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.person.PersonName;
import via.driver.model.route.StopPoint;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.network.response.config.features.ride.call_rider.Auto;
import via.driver.service.HeartbeatServiceBinder;

import app.core.VelveRenViewModel;

import app.cityconfig.FeatureFlags;

import app.common.AnalyticsTracker;
import app.common.CallRiderManager;
import app.common.EventParams;
import app.common.PhoneUtils;

public class CallRiderController {

    private VelveRenViewModel viewModel;
    private PickUpTask pickUpTask;
    private MapActivity activity;
    private AutoWazeCountdown mapPresenter;
    /**
     * Bound to the thread that builds the controller; cancelPendingCallbacks clears everything
     * posted here, including a pending progress release.
     */
    private Handler handler = new Handler();

    /**
     * Held in fields so the constructor registers these exact instances; each one forwards its
     * value to the matching private method.
     */
    private Observer<String> dialObserver = this::dialNumber;
    private Observer<Long> riderIdObserver = this::selectStopPoint;
    private Observer<Long> callCommittedObserver = this::markCallCommitted;

    CallRiderController(MapActivity activity, AutoWazeCountdown mapPresenter) {
        this.activity = activity;
        this.mapPresenter = mapPresenter;

        viewModel = ViewModelProviders.of(activity).get(VelveRenViewModel.class);
        // Registered against the activity's lifecycle, so the observers stop receiving values once
        // the activity is destroyed.
        viewModel.getPhone().observe(activity, dialObserver);
        viewModel.getRideId2().observe(activity, callCommittedObserver);
        viewModel.getConfirmRideId().observe(activity, riderIdObserver);
    }

    private void clearPickUpTask() {
        pickUpTask = null;
    }

    /**
     * The config flag depends on supply type: flex suppliers need availableInFlex, and everyone
     * else needs availableInBlue.
     */
    private boolean isAutoCallAvailable() {
        final Auto autoCallSettings = ViaDriverApp.getConfigStore().getConfig().features.ride.callRider.auto;
        return (!ViaDriverApp.getShiftManager().isFlexSupplier() && autoCallSettings.availableInBlue) ||
                (ViaDriverApp.getShiftManager().isFlexSupplier() && autoCallSettings.availableInFlex);
    }

    /**
     * Blocks the call while a no-show or other action is pending, once a call was already
     * committed, or when the task manager reports the ride as not selectable.
     */
    private boolean canCallRider(PickUpTask pickUpTask) {
        return !pickUpTask.isPendingNoShow() &&
                !pickUpTask.isPendingAction() &&
                !pickUpTask.isCallCommitted() &&
                activity.taskManager.isRideSelectable(pickUpTask.getRideId());
    }

    /**
     * Auto-call needs exactly one pickup at the current stop; a null stop or a null pickup list
     * counts as not single.
     */
    private boolean isSinglePickupStop() {
        StopPoint sp = activity.taskManager.getCurrentStopPoint();
        return sp != null && sp.getPickups() != null && sp.getPickups().size() == 1;
    }

    /**
     * Returns false without a heartbeat binder. Each config restriction passes when it is switched
     * off. When on, one needs an empty van and the other an inactive binder. For example, with
     * both flags on, an empty van and an active binder, the result is false.
     */
    private boolean isTriggerConditionMet() {
        HeartbeatServiceBinder heartbeatBinder = activity.serviceManager.getBinder();
        if (heartbeatBinder == null) {
            return false;
        }
        final Auto autoCallSettings = ViaDriverApp.getConfigStore().getConfig().features.ride.callRider.auto;
        boolean emptyVanConditionMet = !autoCallSettings.triggerOnlyWhenEmptyVan ||
                ViaDriverApp.getNavigationManager().hasEmptyVan();
        boolean noUpcomingTasksConditionMet = !autoCallSettings.triggerOnlyWhenNoUpcomingTasks ||
                !heartbeatBinder.isActive();
        return emptyVanConditionMet && noUpcomingTasksConditionMet;
    }

    /**
     * Shared by manual calls and analytics: the call needs the config flag, an idle
     * CallRiderManager and no pending action on the task.
     */
    private boolean isCallRiderEnabled(VelveRen task) {
        return AppContext.getConfigAdapter().getBooleanFlag(ResourceIds2.tc) &&
                CallRiderManager.getInstance().isIdle() &&
                !task.isPendingAction();
    }

    private void dialNumber(String phone) {
        PhoneUtils.startDialer(activity, phone, PhoneUtils.CallAction.Dial);
    }

    /**
     * Opens the call confirmation dialog for the id emitted by the confirm stream.
     */
    private void selectStopPoint(Long stopID) {
        activity.dialogController.showCallRiderConfirm(stopID);
    }

    void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing when calls are disabled. Only manual calls are tracked here, always with
     * autoFlow false; the automatic path reaches the view model from the countdown's end instead.
     */
    public void callRider(VelveRen velveRen, boolean isManualCall) {
        if (!isCallRiderEnabled(velveRen)) {
            return;
        }

        viewModel.handleVelveRen(velveRen, true);
        if (isManualCall) {
            trackCallEvent(velveRen, false);
        }
    }

    /**
     * The task is stored before the countdown starts so the listener can read it from the field
     * later. A cancel only clears it, while a normal end passes it to the view model with false
     * and then clears it.
     */
    public void startCallAnimation(final PickUpTask pickUpTask) {
        this.pickUpTask = pickUpTask;
        mapPresenter.start(CountdownMode.CALL, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A standard Animator calls onAnimationCancel before onAnimationEnd, so clearing
                // the task here makes the end callback skip the hand-off.
                clearPickUpTask();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Null after a cancel, so only an uninterrupted countdown hands the task off.
                if (CallRiderController.this.pickUpTask != null) {
                    viewModel.handleVelveRen(CallRiderController.this.pickUpTask, false);
                }
                clearPickUpTask();
            }
        });
    }

    /**
     * Fetches the task again by id to catch removal or replacement. A null stored task, a lookup
     * that is not a PickUpTask, or a failed eligibility check all end the countdown.
     */
    void refreshCallState() {
        if (mapPresenter.isCountingDown()) {
            VelveRen pickUp = pickUpTask != null ? activity.taskManager.getTaskById(pickUpTask.getTaskId()) : null;
            if (!(pickUp instanceof PickUpTask) || !isCallEligible((PickUpTask) pickUp)) {
                mapPresenter.onCountdownFinished();
            }
        }
    }

    /**
     * All four checks must pass. They are evaluated left to right with short-circuiting, so the
     * config and stop checks run before the binder and task-state checks.
     */
    public boolean isCallEligible(PickUpTask pickUpTask) {
        return isAutoCallAvailable() && isSinglePickupStop() && isTriggerConditionMet() && canCallRider(pickUpTask);
    }

    void cancelCall(Long riderId) {
        viewModel.selectRide(riderId);
    }

    /**
     * When no task matches the ride id, it does nothing and the loading indicator stays up. The
     * message template is filled with the rider's full name and the configured support label.
     */
    void showNoShowDialog(long rideID) {
        VelveRen velveRen = activity.taskManager.getVelveRenById(rideID);

        if (velveRen != null) {
            activity.hideLoading();

            String title = AppContext.getResources().getString(ResourceIds2.pm);
            String message = AppContext.getResources().getString(ResourceIds2.om,
                    velveRen.getRiderName(PersonName.NameType.FULL),
                    ViaDriverApp.getConfigStore().getConfig().strings.templates.supportLabel);
            activity.dialogController.showMessage(title, message);
        }
    }

    private void releaseProgressBar() {
        activity.hideLoading();
    }

    void scheduleProgressRelease(long delay) {
        // Minimum time in milliseconds the progress bar stays shown
        final long PROGRESS_TIME = 8000L;

        // delay counts as time already spent showing the indicator. For example, delay 3000 posts
        // the release 5000 ms later, and a delay of 8000 or more hides it at once.
        if (delay < PROGRESS_TIME) {
            long releaseTime = PROGRESS_TIME - delay;
            Timber.d("[Call Rider] Release progress bar in %d", releaseTime);

            // Only cancelPendingCallbacks removes this post.
            handler.postDelayed(this::releaseProgressBar, releaseTime);
        } else {
            activity.hideLoading();
        }
    }

    /**
     * Unknown ids are ignored. Otherwise a snackbar is shown and the task is flagged, which makes
     * canCallRider reject it from then on.
     */
    void markCallCommitted(Long riderId) {
        VelveRen velveRen = activity.taskManager.getVelveRenById(riderId);

        if (velveRen != null) {
            String message = AppContext.getResources().getString(ResourceIds2.qm);
            activity.dialogController.showSnackbar(message);
            velveRen.setCallCommitted(true);
        }
    }

    /**
     * Sends one analytics event about a call with these values: the current ride id, whether
     * calling is enabled right now, the current stop's arrival state, the flow type, the task's
     * ride and rider ids, and the stop id. A missing stop takes the same branch as one not
     * reported arrived, and its id is written as the text null. The auto-call feature flag is
     * added only for the automatic flow.
     */
    public void trackCallEvent(VelveRen velveRen, boolean autoFlow) {
        StopPoint sp = activity.taskManager.getCurrentStopPoint();

        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder()
                .putResource(ResourceIds2.A1, String.valueOf(activity.taskManager.getCurrentRideId()))
                .putResource(ResourceIds2.n3, AppContext.getResources().getString(isCallRiderEnabled(velveRen) ? ResourceIds2.p3 : ResourceIds2.o3))
                .putResource(ResourceIds2.c1, AppContext.getResources().getString((sp != null && sp.isReportedArrived()) ? ResourceIds2.X4 : ResourceIds2.Y4))
                .putResource(ResourceIds2.c2, String.valueOf(autoFlow))
                .putResource(ResourceIds2.D3, String.valueOf(velveRen.getRideId()))
                .putResource(ResourceIds2.G3, String.valueOf(velveRen.getRiderId()))
                .putResource(ResourceIds2.c4, String.valueOf(sp != null ? sp.getStopPointId() : null));

        if (autoFlow) {
            paramsBuilder.putResource(ResourceIds2.e1, String.valueOf(FeatureFlags.isAutoCallRiderEnabled()));
        }

        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.m0, paramsBuilder);
    }
}
