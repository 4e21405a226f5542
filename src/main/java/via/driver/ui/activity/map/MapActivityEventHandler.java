/*
 * Receives EventBus events on the main thread and turns them into calls on MapActivity, its dialog
 * controller, its fragments, and the app adapter's sticky-event calls. Sticky subscriptions also
 * receive an event posted before registration. Most of those handlers remove the event once
 * handled so it is not delivered again. The place-in-queue, task-click and unexpired new-offer
 * events are left in place. Handlers that finish an offer also remove the stored OfferEvent, so
 * the same offer is not shown again after a later registration.
 */
package via.driver.ui.activity.map;

import org.greenrobot.eventbus.Subscribe;

import offers.AcceptOfferFailure;
import offers.AcceptOfferResult;
import offers.OfferEvent;
import offers.RejectOfferEvent;
import offers.RejectOfferFailure;
import offers.RevokeOfferEvent;

import queue.PlaceInQueueChangeEvent;
import queue.VanQueueEvent;

import android.content.IntentSender;

import java.util.List;

import app.res.DrawableIds;
import app.res.ResourceIds2;

import app.task.DropOffTaskHolder;
import app.task.EndBreakTaskHolder;
import app.task.DropOffItem;
import app.task.PickUpItem;
import app.task.PickUpTaskHolder;
import tasks.RefreshFirstStopEvent;
import tasks.UpdateStopsEtaEvent;
import app.task.WaitTaskHolder;
import app.task.TaskChangedEvent;

import route.ClearTasksEvent;
import events.StopPointUpdateEvent;

import notifications.DriverNotificationsEvent;

import dialogs.DialogManager;

import services.GoogleServicesErrorEvent;
import app.events.SettingsRequiredEvent;

import navigation.PopBackStackEvent;

import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import app.intents.ServiceLauncher;
import app.ride.map.PlayServicesChecker;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.DriverNotification;
import via.driver.model.error.ErrorType;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.model.task.WaitTask;

public class MapActivityEventHandler {

    private MapActivity activity;
    private MapDialogController activityHelper;

    /**
     * The activity's dialog controller must already exist when this handler is built; otherwise
     * construction fails with IllegalStateException.
     */
    MapActivityEventHandler(MapActivity activity) {
        this.activity = activity;
        if (this.activity.dialogController == null) {
            throw new IllegalStateException("Init MapActivityDialogHelper first");
        }
        this.activityHelper = this.activity.dialogController;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnPlaceInQueueChangeEvent(PlaceInQueueChangeEvent event) {
        // The event is never removed here, so the latest place in queue is delivered again
        // whenever the handler registers.
        activity.setPlaceInQueue(event.getPlaceInQueue());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAcceptOfferFailure(AcceptOfferFailure event) {
        // Removed first so the failure is not replayed; the offer fragment resumes the offer and
        // the error goes to the activity's error resolver.
        AppContext.getAppAdapter().removeStickyEvent(event);
        activity.getFlexOfferFragment().onOfferResumed();
        activity.getErrorResolver().processError(event.getError());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAcceptOfferSuccess(AcceptOfferResult event) {
        AppContext.getAppAdapter().removeStickyEvent(event);
        // Both the result and the stored OfferEvent are removed, so onNewOffer will not show the
        // answered offer after a later registration. On acceptance, the remote search stops and
        // the fragment's hold ends before the activity handles success. A declined result cancels
        // the offer in the fragment.
        OfferEvent oe = (OfferEvent) AppContext.getAppAdapter().getStickyEvent(OfferEvent.class);
        AppContext.getAppAdapter().removeStickyEvent(oe);
        if (event.isAccepted()) {
            activity.stopRemoteSearch();
            activity.getFlexOfferFragment().onHoldSuspended();
            activity.onAcceptSuccess();
        } else {
            activity.getFlexOfferFragment().onCancelEvent();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onClearTasksEvent(ClearTasksEvent event) {
        AppContext.getAppAdapter().removeStickyEvent(event);
        activity.clearTasks();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDriverNotificationsEvent(DriverNotificationsEvent event) {
        AppContext.getAppAdapter().removeStickyEvent(event);
        List<DriverNotification> notifications = event.getNotifications();
        // Each notification is matched on its type string, and types not listed are ignored. The
        // three fraud types open the controller's notification dialog with their own icon, and
        // only the switch-to-flex type passes true. Announcements use a plain message dialog with
        // the notification's title and body.
        for (DriverNotification notification : notifications) {
            switch (notification.getType()) {
                case "purple_fraud_warning":
                    activity.dialogController.showNotificationDialog(notification, DrawableIds.ic_fraud_warning, false);
                    break;
                case "purple_fraud_switch_to_flex":
                    activity.dialogController.showNotificationDialog(notification, DrawableIds.ic_fraud_switch_to_flex, true);
                    break;
                case "purple_fraud_go_to_terminal":
                    activity.dialogController.showNotificationDialog(notification, DrawableIds.ic_fraud_go_to_terminal, false);
                    break;
                case "driver_via_announcement":
                    activity.getDialogManager().showMessageDialog(notification.getTitle(), notification.getBody(), ResourceIds2.announcement_button);
                    break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDropOffTaskClicked(DropOffTaskHolder dte) {
        DropOffTask dropOffTask = dte.getTask();
        // Marks the drop-off task COMPLETED through a new task listener from the map fragment,
        // passing whether it is the last task.
        activity.getMapFragment().createMapTaskListener().updateTask(dropOffTask.getRiderId(), dropOffTask.getRideId(), dropOffTask.getTaskId(), TaskStatus.COMPLETED, dte.getIsLastTask(), null);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEndBreakTaskClicked(EndBreakTaskHolder holder) {
        activity.endBreak();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGoClicked(WaitTaskHolder taskHolder) {
        WaitTask waitTask = (WaitTask) taskHolder.getTask();
        // Removes the wait task by its id through a new task listener from the map fragment.
        activity.getMapFragment().createMapTaskListener().removeTask(waitTask.getTaskId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoogleServicesErrorConnection(GoogleServicesErrorEvent event) {
        Timber.d("GoogleServicesErrorConnection");
        Timber.d("HeartbeatService managing >> Stopping >> Google Service Connection Failed");

        // Stops the heartbeat service through the application context when the Google services
        // connection fails.
        ServiceLauncher.stopHeartbeat(activity.getApplicationContext());
        PlayServicesChecker playServicesChecker = activity.playServicesChecker;
        throw null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewOffer(OfferEvent event) {
        // The offer is used only while its expiration timestamp is strictly after the event's
        // current time. For example, expiration 1000 with current 900 shows it, while 1000 with
        // 1000 removes the stored event instead.
        if (event.getOffer().getExpirationTimestamp() > event.getCurrentTime()) {
            if (activity.getBinding().isOfferShown() && activity.getFlexOfferFragment().isVisible()) {
                // explicitly close other offer if it is present
                activity.getSupportFragmentManager().popBackStackImmediate();
            }
            // Checked after the pop, so the new offer appears only if the shown flag is clear by
            // then. The flag is set right after showing, so a repeated delivery does not show the
            // offer twice.
            if (!activity.getBinding().isOfferShown()) {
                activity.showNewOffer(event.getOffer(), event.getCurrentTime(), event.getSource());
                activity.getBinding().setOfferShown(true);
            }
        } else {
            // here we handle sticky event which just expired
            AppContext.getAppAdapter().removeStickyEvent(event);
        }
    }

    /** A task of the route changed (its status, pending action, or its wait went active): the stop card shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChanged(TaskChangedEvent event) {
        activity.refreshStopPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineAtStopPointUpdate(StopPointUpdateEvent event) {
        activity.refreshStopPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineDropoffTaskUpdate(DropOffItem event) {
        // The offline flag is updated with whether this was the last task. Then the call-rider and
        // unsuccessful-drop-off confirm dialogs for this ride are dismissed in one batch.
        activity.updateOfflineFlag(event.getIsLast());
        DialogManager dm = activity.getDialogManager();
        long dropoffId = event.getDropOffTask().getRideId();

        dm.startBatch();
        dm.dismissDialog("CALL_RIDER_CONFIRM_DIALOG_TAG", dropoffId);
        dm.dismissDialog("UNSUCCESSFUL_DROPOFF_CONFIRM_DIALOG_TAG", dropoffId);
        dm.endBatch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflinePickupTaskUpdate(PickUpItem event) {
        DialogManager dm = activity.getDialogManager();
        long pickupId = event.getPickUpTask().getRideId();

        // For a pickup, the call-rider and no-show confirm dialogs for the ride are dismissed in
        // one batch, and the offline flag is updated only after that.
        dm.startBatch();
        dm.dismissDialog("CALL_RIDER_CONFIRM_DIALOG_TAG", pickupId);
        dm.dismissDialog("NO_SHOW_CONFIRM_DIALOG_TAG", pickupId);
        dm.endBatch();

        activity.updateOfflineFlag(event.getIsLast());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPickUpTaskClicked(PickUpTaskHolder pte) {
        PickUpTask pickUpTask = pte.getTask();
        // Marks the pickup task COMPLETED through a new task listener from the map fragment.
        activity.getMapFragment().createMapTaskListener().updateStatus(pickUpTask.getRiderId(), pickUpTask.getRideId(), pickUpTask.getTaskId(), TaskStatus.COMPLETED);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPopBackStackEvent(PopBackStackEvent event) {
        // Removed before popping, so a replay cannot pop the back stack a second time.
        AppContext.getAppAdapter().removeStickyEvent(event);
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFirstStopCard(RefreshFirstStopEvent event) {
        activity.firstStopCard.refreshState();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRejectOfferFailure(RejectOfferFailure event) {
        AppContext.getAppAdapter().removeStickyEvent(event);
        ErrorType errorType = event.getError().getErrorType();
        // NoSuchRideOffer is handled like a successful rejection. The success path runs with a new
        // RejectOfferEvent, which also clears the stored OfferEvent, and then the background
        // session closes. Any other error resumes the offer and goes to the error resolver.
        if (errorType == ErrorType.NoSuchRideOffer) {
            onRejectOfferSuccess(new RejectOfferEvent());
            activity.closeBackgroundSession();
        } else {
            activity.getFlexOfferFragment().onOfferResumed();
            activity.getErrorResolver().processError(event.getError());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRejectOfferSuccess(RejectOfferEvent event) {
        AppContext.getAppAdapter().removeStickyEvent(event);
        OfferEvent oe = (OfferEvent) AppContext.getAppAdapter().getStickyEvent(OfferEvent.class);
        AppContext.getAppAdapter().removeStickyEvent(oe);
        activity.getFlexOfferFragment().onRejectEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestHighAccuracyGps(SettingsRequiredEvent event) {
        try {
            // Starts the settings resolution for result with request code 55, so the outcome comes
            // back to the activity under that code. If the intent cannot be sent, this is only
            // logged.
            event.getException().startResolutionForResult(activity, 55);
        } catch (IntentSender.SendIntentException sie) {
            Timber.d("SendIntentException");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokeOffer(RevokeOfferEvent event) {
        // Not a sticky subscription itself. It clears the stored OfferEvent and cancels the offer
        // shown in the fragment.
        OfferEvent oe = (OfferEvent) AppContext.getAppAdapter().getStickyEvent(OfferEvent.class);
        AppContext.getAppAdapter().removeStickyEvent(oe);
        activity.getFlexOfferFragment().onCancelEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateStopsEta(UpdateStopsEtaEvent sticky) {
        // Removes any stored copy of this event before the first stop card refreshes its items.
        AppContext.getAppAdapter().removeStickyEvent(sticky);
        activity.firstStopCard.refreshAdapterItems();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVanQueueUpdate(VanQueueEvent event) {
        // When van queues are disabled in config, the event is removed so it is not replayed, but
        // this delivery still reaches the activity. When enabled, the event stays stored for later
        // registrations.
        if (!ViaDriverApp.getConfigStore().getConfig().features.map.vanQueues.enabled)
            AppContext.getAppAdapter().removeStickyEvent(event);
        activity.updateVanQueue(event.getVanQueues());
    }

}
