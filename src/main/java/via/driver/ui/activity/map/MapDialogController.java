/*
 * Shows, updates and dismisses the map screen's dialogs through the activity's DialogManager, and
 * wires each dialog's buttons to actions on MapActivity, on a VelveRenListener and on analytics.
 * createDialogRegistry fills the activity's shared dialog map with one DialogActions or
 * CallbackReceiver per string tag. The show methods later fetch the callback by that same tag and
 * cast it, so the registry must be built before any dialog is shown, and the tag strings in put
 * and get must match. Several show methods check isShown first, so repeat calls neither stack a
 * second copy nor resend the "shown" analytics event. Callbacks that take a Serializable receive
 * the payload given when the dialog was shown, such as a rider id or a task, and cast it back.
 */
package via.driver.ui.activity.map;

import android.content.Intent;
import android.net.Uri;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.ResourceIds2;

import app.intents.SystemIntents;
import app.shift.BreakPrompt;
import app.common.AnalyticsTracker;
import app.common.EventParams.ParamsBuilder;
import app.common.ResourceUtils;

import java.io.Serializable;
import java.util.HashMap;

import dialogs.DialogManager;

import dialogcallback.CallbackReceiver;
import dialogcallback.DialogActions;
import callback.DialogCallback;

import velveren.VelveRenListener;

import timber.log.Timber;

import via.driver.analytics.event.BreakDialogCancelTapped;
import via.driver.analytics.event.BreakDialogConfirmTapped;
import via.driver.analytics.event.EndShiftDialogCancelTapped;
import via.driver.analytics.event.EndShiftDialogConfirmTapped;
import via.driver.analytics.event.StartBreakPopUpDisplay;
import via.driver.analytics.event.UnsuccessfulDropoffConfirmedButtonTapped;
import via.driver.analytics.event.UnsuccessfulDropoffDismissedButtonTapped;
import via.driver.analytics.event.rockets.CancelRideCancelTapped;
import via.driver.analytics.event.rockets.CancelRideConfirmTapped;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.DriverNotification;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.ui.dialog.fragment.BaseDialogFragmentWithCallback;
import via.driver.ui.dialog.fragment.ChangePlateDialog;
import via.driver.ui.dialog.fragment.DialogDefaultTemplate;
import via.driver.ui.dialog.fragment.FullDialogTemplateFragment;
import via.driver.ui.dialog.fragment.RideHistoryDialog;

public class MapDialogController {
    /**
     * Source of the dialog manager, the dialog map and strings, and the target of most confirm
     * actions.
     */
    private MapActivity activity;
    /**
     * Captured once in the constructor. Methods that call activity.getDialogManager() look the
     * manager up again on each call instead.
     */
    private DialogManager dialogManager;

    MapDialogController(MapActivity activity) {
        this.activity = activity;
        this.dialogManager = activity.getDialogManager();
    }

    /**
     * Every event carries price, ride id and rider id taken from the task. Only the cash-collected
     * and cash-collect-shown events also get the data-tracking consent parameter. For example,
     * analytics_event_cash_not_collected is sent with just the three base parameters.
     */
    private void trackPickUpDialogEvent(int resource, PickUpTask pickUpTask) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .putResource(ResourceIds2.analytics_param_price, pickUpTask.getRideDetails().getFleetFormattedCost())
                .putResource(ResourceIds2.analytics_param_ride_id, String.valueOf(pickUpTask.getRideId()))
                .putResource(ResourceIds2.analytics_param_rider_id, String.valueOf(pickUpTask.getRiderId()));

        if (resource == ResourceIds2.analytics_event_cash_collected || resource == ResourceIds2.analytics_event_cash_collect_shown) {
            paramsBuilder.putResource(ResourceIds2.analytics_param_data_tracking_consent, DataTrackingConsentType.ANALYTICS.toString());
        }
        AnalyticsTracker.getInstance().sendEvent(resource, paramsBuilder);
    }

    private static void doNothingEndShiftCancel() {
    }

    public void showCallRiderConfirm(Long riderId) {
        // riderId travels with the dialog as its payload and comes back to onCallRiderConfirmed,
        // which casts it back to Long.
        activity.getDialogManager().showOrUpdateConfirm(
                (CallbackReceiver) activity.getDialogMap().get("CALL_RIDER_CONFIRM_DIALOG_TAG"),
                activity.getString(ResourceIds2.call_rider_confirm_title),
                activity.getString(ResourceIds2.call_rider_confirm_message),
                ResourceIds2.button_call,
                ResourceIds2.button_cancel,
                false,
                "CALL_RIDER_CONFIRM_DIALOG_TAG",
                riderId);
    }

    private String getCancelOfferTitle() {
        // Flex suppliers get the flex wording, read through AppContext resources. Everyone else
        // gets the standard string from the activity.
        return ViaDriverApp.getShiftManager().isFlexSupplier() ? AppContext.getResources().getString(Integer.valueOf(ResourceIds2.flex_cancel_offer_title)) : activity.getString(ResourceIds2.cancel_offer_title);
    }

    private String getCancelOfferMessage() {
        return ViaDriverApp.getShiftManager().isFlexSupplier() ? AppContext.getResources().getString(Integer.valueOf(ResourceIds2.flex_cancel_offer_message)) : activity.getString(ResourceIds2.cancel_offer_message);
    }

    public void showCashCollectDialog(PickUpTask pickUpTask) {
        // The guard stops a second copy and a duplicate shown event when pickup updates arrive
        // while the dialog is already open.
        if (!isCashCollectShown()) {
            dialogManager.showOrUpdatePickUp(
                    (CallbackReceiver) activity.getDialogMap().get("CASH_COLLECT_DIALOG_TAG"),
                    pickUpTask,
                    "CASH_COLLECT_DIALOG_TAG"
            );
            trackPickUpDialogEvent(ResourceIds2.analytics_event_cash_collect_shown, pickUpTask);
        }
    }

    private FullDialogTemplateFragment createFullDialog(DialogActions dialogActions) {
        // A single flex flag switches the title, message, background, logo and button colour
        // together. The title is formatted with the flex brand or the blue brand string from the
        // remote config.
        boolean flexMode = ViaDriverApp.getShiftManager().isFlexSupplier();
        String formatedTitleNoBrand = flexMode ? AppContext.getResources().getString(ResourceIds2.flex_mode_changed_title, ViaDriverApp.getConfigStore().getConfig().strings.templates.flexBrand) : AppContext.getResources().getString(ResourceIds2.standard_mode_changed_title, ViaDriverApp.getConfigStore().getConfig().strings.templates.blueBrand);
        FullDialogTemplateFragment newInstance = new FullDialogTemplateFragment.Builder().setTitle(formatedTitleNoBrand).setMessage(activity.getString(flexMode ? ResourceIds2.shift_mode_flex_description : ResourceIds2.shift_mode_blue_description)).setBackgroundResId(flexMode ? DrawableIds.flex_mode_image : DrawableIds.mode_image).setLogoResId(flexMode ? DrawableIds.flex_mode_secondary_image : DrawableIds.mode_secondary_image).setButtonText(AppContext.getResources().getString(ResourceIds2.button_dismiss)).setButtonColor(ResourceUtils.getColor(flexMode ? ColorRes.flex_accent : ColorRes.accent)).setCancelable(true).setDismissButtonVisible(false).build();
        newInstance.setCallback(dialogActions);
        return newInstance;
    }

    private boolean isCancelOfferDialogShown() {
        return this.dialogManager.isShown("CANCEL_OFFER_CONFIRMATION_DIALOG");
    }

    private void showDialogWithCallback(DialogDefaultTemplate.Builder builder, CallbackReceiver callbackReceiver) {
        // The no-show title, message and request code 9200 are applied over whatever OK and cancel
        // text the caller already set. So showDefaultDialog and showNoShowPrompt share the same
        // title and message and the NO_SHOW_PROMPT_DIALOG_TAG tag, which dismissNoShowPrompt and
        // isNoShowPromptShown rely on.
        builder.setTitle(AppContext.getResources().getString(ResourceIds2.no_show_prompt_title))
                .setMessage(AppContext.getResources().getString(ResourceIds2.no_show_prompt_message))
                .setCancelable(true).setRequestCode(9200);
        BaseDialogFragmentWithCallback dialog = builder.build();
        dialog.setCallback(callbackReceiver);
        // The keyboard is hidden before the dialog is added.
        activity.hideKeyboard();
        dialogManager.show(dialog, "NO_SHOW_PROMPT_DIALOG_TAG");
    }

    /**
     * Positive action of QUERY_BREAK_DIALOG. It clears every open dialog before calling
     * startBreak(false).
     */
    private void endBreakNow() {
        activity.getDialogManager().dismissAllDialogs();
        activity.startBreak(false);
    }

    /**
     * Positive action of START_BREAK_AFTER_RIDE_TAG. Unlike endBreakNow it leaves other dialogs
     * open, and it sends BreakDialogConfirmTapped(true), whereas confirmEndBreak sends false.
     */
    private void confirmBreakEnd() {
        activity.startBreak(false);
        AnalyticsTracker.getInstance().dispatchEvent(new BreakDialogConfirmTapped(true));
    }

    private static void doNothingDismissBreak() {
    }

    /**
     * Confirm path of DELAYED_END_SHIFT_DIALOG. It ends the shift without dismissing other
     * dialogs, unlike confirmEndShift, and sends the end-shift event with true instead of false.
     */
    private void confirmDelayedEndShift() {
        Timber.d("Delayed end shift turned ON");
        activity.endShift();
        AnalyticsTracker.getInstance().dispatchEvent(new EndShiftDialogConfirmTapped(true));
    }

    private static void cancelDelayedEndShift() {
        AnalyticsTracker.getInstance().dispatchEvent(new EndShiftDialogCancelTapped(true));
    }

    private static void doNothingDelayedConfirm() {
    }

    private static void doNothingDelayedCancel() {
    }

    /**
     * The only action of AUTO_END_SHIFT_DIALOG_TAG: pressing OK puts the activity into unavailable
     * mode.
     */
    private void onAutoEndBreak() {
        Timber.d("Break ended after max time");
        activity.setUnavailableMode();
    }

    /**
     * Confirming LOGOUT_DIALOG here only refreshes the map fragment's task listener.
     */
    private void onLogoutConfirmed() {
        activity.getMapFragment().createMapTaskListener().refresh();
    }

    private void onEndLineConfirmed() {
        activity.endLine();
    }

    private void enableLocationPermission() {
        SystemIntents.openAppSettings(this.activity);
    }

    private void enableLocations() {
        SystemIntents.openLocationSettings(this.activity);
    }

    /**
     * Cancel action of START_BREAK_AFTER_RIDE_TAG. It sends the analytics event first, then asks
     * the dialog manager to cancel the break.
     */
    private void cancelBreakDialog() {
        AnalyticsTracker.getInstance().dispatchEvent(new BreakDialogCancelTapped(true));
        this.activity.getDialogManager().cancelBreak();
    }

    /**
     * First callback of the cancel-offer receiver. The payload is ignored; only the supplier type
     * goes into the event.
     */
    private static void onCancelRideCancelled(Serializable serializable) {
        AnalyticsTracker.getInstance()
                .dispatchEvent(new CancelRideCancelTapped(ViaDriverApp.getShiftManager().isFlexSupplier()));
    }

    /**
     * Second callback of the cancel-offer receiver. It records the confirm tap, then cancels the
     * ride through the activity.
     */
    private void onCancelRideConfirmed(Serializable serializable) {
        AnalyticsTracker.getInstance()
                .dispatchEvent(new CancelRideConfirmTapped(ViaDriverApp.getShiftManager().isFlexSupplier()));
        this.activity.cancelRide();
    }

    private static void doNothingFlexModeChanged() {
    }

    private void requestOverlayPermission() {
        // Opens the system screen for this app's draw-over-other-apps permission. The result comes
        // back to the activity's onActivityResult with request code 104.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + AppContext.getApp().getPackageName()));

        activity.startActivityForResult(intent, 104);
    }

    /**
     * Records that the overlay permission has been asked for, then turns the overlay on.
     */
    private void onOverlayEnabled() {
        AppContext.getConfigAdapter().setDrawOverlayPermissionAsked(true);
        activity.updateOverlay(true);
    }

    private void onCallRiderConfirmed(Serializable serializable) {
        // The payload is the rider id given to showCallRiderConfirm. It is used to look up the
        // task before calling the rider, with true passed as the second argument.
        activity.callRiderPresenter.callRider(activity.taskManager.getVelveRenById((Long) serializable), true);
    }

    private static void onNoShowConfirmed(VelveRenListener eventListener, Serializable serializable) {
        // The payload is the PickUpTask given to showNoShowConfirm. Only its task id reaches the
        // listener.
        eventListener.onRideEndTimeout(((PickUpTask) serializable).getTaskId());
    }

    private static void onDropOffUnsuccessful(VelveRenListener eventListener, Serializable serializable) {
        eventListener.onTaskUpdated((DropOffTask) serializable);
    }

    private static void onUnsuccessfulDropoffDismissed(Serializable serializable) {
        // intValue narrows the Long rider id to an int for the event.
        VelveRen dropOffTask = (DropOffTask) serializable;
        AnalyticsTracker.getInstance().dispatchEvent(
                new UnsuccessfulDropoffDismissedButtonTapped(dropOffTask.getNPassengers(), dropOffTask.getRiderId().intValue())
        );
    }

    private static void onUnsuccessfulDropoffConfirmed(VelveRenListener eventListener, Serializable serializable) {
        DropOffTask dropOffTask = (DropOffTask) serializable;
        // The listener is notified before the analytics event is sent.
        eventListener.onRideStartTimeout(dropOffTask.getTaskId());
        AnalyticsTracker.getInstance().dispatchEvent(
                new UnsuccessfulDropoffConfirmedButtonTapped(dropOffTask.getNPassengers(), dropOffTask.getRiderId().intValue())
        );
    }

    private void confirmEndBreak() {
        this.activity.getDialogManager().dismissAllDialogs();
        this.activity.endBreak();
        AnalyticsTracker.getInstance().dispatchEvent(new BreakDialogConfirmTapped(false));
    }

    private void onCashCollected(VelveRenListener eventListener, Serializable serializable) {
        // The payload is the PickUpTask given to showCashCollectDialog. The cash-collected event
        // then also carries the consent parameter.
        PickUpTask pickUpTask = (PickUpTask) serializable;
        eventListener.onDropoffTimeout(pickUpTask.getTaskId());
        trackPickUpDialogEvent(ResourceIds2.analytics_event_cash_collected, pickUpTask);
    }

    private void onCashCollectCancelled(VelveRenListener eventListener, Serializable serializable) {
        PickUpTask pickUpTask = (PickUpTask) serializable;
        // Cancelling the cash-collect dialog reports the task id to a different listener method
        // than collecting does. The event sent is cash_not_collected, which has no consent
        // parameter.
        eventListener.onPickupTimeout(pickUpTask.getTaskId());
        trackPickUpDialogEvent(ResourceIds2.analytics_event_cash_not_collected, pickUpTask);
    }

    private void onNoNeedToCollectCash(VelveRenListener eventListener, Serializable serializable) {
        // The payload is the PickUpTask given to showNoNeedToCollectCash.
        PickUpTask pickUpTask = (PickUpTask) serializable;
        eventListener.onCancelTimeout(pickUpTask.getTaskId());
        trackPickUpDialogEvent(ResourceIds2.analytics_event_no_cash_needed_confirmed, pickUpTask);
    }

    private static void onBreakDialogCancelled() {
        AnalyticsTracker.getInstance().dispatchEvent(new BreakDialogCancelTapped(false));
    }

    private static void doNothingBreakCancel() {
    }

    private static void doNothingBreakDismissed() {
    }

    private void confirmEndShift() {
        // Confirm path of END_SHIFT_DIALOG. It clears every open dialog before ending the shift.
        this.activity.getDialogManager().dismissAllDialogs();
        this.activity.endShift();
        AnalyticsTracker.getInstance().dispatchEvent(new EndShiftDialogConfirmTapped(false));
    }

    private static void cancelEndShift() {
        AnalyticsTracker.getInstance().dispatchEvent(new EndShiftDialogCancelTapped(false));
    }

    public void showMessage(String title, String message) {
        this.activity.getDialogManager().showMessageDialog(title, message, ResourceIds2.button_ok);
    }

    void showAutoEndShiftDialog() {
        // The message comes from the config adapter, not from string resources, and there is a
        // single OK button.
        dialogManager.showOrUpdate(
                (DialogActions) activity.getDialogMap().get("AUTO_END_SHIFT_DIALOG_TAG"),
                activity.getString(ResourceIds2.auto_end_shift_title),
                AppContext.getConfigAdapter().getEndShiftAfterBreakMessage(),
                ResourceIds2.button_ok,
                "AUTO_END_SHIFT_DIALOG_TAG"
        );
    }

    void showCancelOfferDialog() {
        // The guard keeps repeated calls from opening the confirmation again while it is already
        // shown.
        if (!isCancelOfferDialogShown()) {
            dialogManager.showOrUpdateWithCallback(
                    (CallbackReceiver) activity.getDialogMap().get("CANCEL_OFFER_CONFIRMATION_DIALOG"),
                    "CANCEL_OFFER_CONFIRMATION_DIALOG",
                    getCancelOfferTitle(),
                    getCancelOfferMessage()
            );
        }
    }

    void dismissCancelOfferDialog() {
        dialogManager.dismiss("CANCEL_OFFER_CONFIRMATION_DIALOG");
    }

    public void showChangePlateDialog() {
        this.dialogManager.show(ChangePlateDialog.newInstance(), ChangePlateDialog.class.getName());
    }

    public void dismissNoShowPrompt() {
        dialogManager.dismiss("NO_SHOW_PROMPT_DIALOG_TAG");
    }

    void showOverlayPermissionDialog() {
        // The app's display name is passed twice, filling both format arguments of the overlay
        // message.
        activity.getDialogManager().showOrUpdateWithButtons(
                (DialogActions) activity.getDialogMap().get("ENABLE_DRAW_OVERLAY_TAG"),
                activity.getString(ResourceIds2.overlay_permission_title),
                activity.getString(ResourceIds2.overlay_permission_message, activity.getString(ResourceIds2.app_display_name), activity.getString(ResourceIds2.app_display_name)),
                ResourceIds2.overlay_permission_positive,
                ResourceIds2.overlay_permission_negative,
                "ENABLE_DRAW_OVERLAY_TAG"
        );
    }

    void dismissFlexDialogs() {
        // Removes the mode-change, ride-history, break and end-shift dialogs by tag.
        // showFlexModeChangedDialog runs this first, so none of these stays open under the new
        // mode-change dialog.
        dialogManager.remove("FLEX_MODE_WAS_CHANGED_TAG");
        dialogManager.remove(RideHistoryDialog.class.getName());
        dialogManager.remove("END_BREAK_DIALOG");
        dialogManager.remove("QUERY_BREAK_DIALOG");
        dialogManager.remove("START_BREAK_AFTER_RIDE_TAG");
        dialogManager.remove("END_SHIFT_DIALOG");
        dialogManager.remove("DELAYED_END_SHIFT_DIALOG");
        dialogManager.remove("AUTO_END_SHIFT_DIALOG_TAG");
    }

    void showEnableLocationPermissionDialog() {
        this.dialogManager.showOrUpdate(
                (DialogActions) this.activity.getDialogMap().get("ENABLE_LOCATION_PERMISSION_TAG"),
                this.activity.getString(ResourceIds2.location_dialog_title),
                this.activity.getString(ResourceIds2.location_permission_message),
                ResourceIds2.button_open_settings,
                "ENABLE_LOCATION_PERMISSION_TAG"
        );
    }

    void showEnableLocationsDialog() {
        this.dialogManager.showOrUpdate(
                (DialogActions) this.activity.getDialogMap().get("ENABLE_LOCATIONS_TAG"),
                this.activity.getString(ResourceIds2.location_dialog_title),
                this.activity.getString(ResourceIds2.location_services_message),
                ResourceIds2.button_open_settings,
                "ENABLE_LOCATIONS_TAG"
        );
    }

    void showEndBreakDialog(String desc) {
        // desc is supplied by the caller and shown as the message as is.
        this.dialogManager.showOrUpdateWithButtons(
                (DialogActions) this.activity.getDialogMap().get("END_BREAK_DIALOG"),
                this.activity.getString(ResourceIds2.end_break_title),
                desc,
                ResourceIds2.button_yes,
                ResourceIds2.button_cancel,
                "END_BREAK_DIALOG"
        );
    }

    /**
     * Asks before the shift ends; the message tells whether rides are still on the route.
     */
    void showEndShiftDialog() {
        this.dialogManager.showOrUpdateWithButtons(
                (DialogActions) this.activity.getDialogMap().get("END_SHIFT_DIALOG"),
                this.activity.getString(ResourceIds2.end_shift),
                AppContext.getConfigAdapter().hasLiveTasks() ? AppContext.getConfigAdapter().getEndShiftWithRidesMessage()
                        : AppContext.getConfigAdapter().getEndShiftNoRidesMessage(),
                ResourceIds2.button_yes,
                ResourceIds2.button_cancel,
                "END_SHIFT_DIALOG"
        );
    }

    void showEndLineDialog() {
        this.dialogManager.showOrUpdateWithButtons(
                (DialogActions) this.activity.getDialogMap().get("END_LINE_DIALOG"),
                this.activity.getString(ResourceIds2.end_line_title),
                this.activity.getString(ResourceIds2.end_line_message),
                ResourceIds2.button_ok,
                ResourceIds2.button_cancel,
                "END_LINE_DIALOG"
        );
    }

    public void clearDialogs() {
        this.activity.getDialogManager().dismissAllDialogs();
    }

    void showFlexModeChangedDialog() {
        // Clearing first also removes any earlier FLEX_MODE_WAS_CHANGED_TAG dialog, so repeated
        // mode switches leave only one on screen.
        dismissFlexDialogs();
        this.activity.getDialogManager().show(
                createFullDialog((DialogActions) this.activity.getDialogMap().get("FLEX_MODE_WAS_CHANGED_TAG")),
                "FLEX_MODE_WAS_CHANGED_TAG"
        );
    }

    HashMap<String, DialogCallback> createDialogRegistry(VelveRenListener eventListener) {
        // Writes into the activity's own map and returns that same map. Calling this again
        // replaces every entry, and the new lambdas capture the newer eventListener. The show
        // methods cast entries to DialogActions or CallbackReceiver, so each tag must hold the
        // type its show method expects.
        HashMap dialogMap = this.activity.getDialogMap();
        dialogMap.put("QUERY_BREAK_DIALOG", new DialogActions(() -> endBreakNow()));
        dialogMap.put("START_BREAK_AFTER_RIDE_TAG", new DialogActions(() -> confirmBreakEnd(), () -> cancelBreakDialog()));
        // Four slots: confirm, analytics-only cancel, and two empty handlers.
        dialogMap.put("END_BREAK_DIALOG", new DialogActions(() -> confirmEndBreak(), () -> onBreakDialogCancelled(), () -> doNothingBreakCancel(), () -> doNothingBreakDismissed()));
        dialogMap.put("END_SHIFT_DIALOG", new DialogActions(() -> confirmEndShift(), () -> cancelEndShift(), () -> doNothingEndShiftCancel(), () -> doNothingDismissBreak()));
        dialogMap.put("DELAYED_END_SHIFT_DIALOG", new DialogActions(() -> confirmDelayedEndShift(), () -> cancelDelayedEndShift(), () -> doNothingDelayedConfirm(), () -> doNothingDelayedCancel()));
        dialogMap.put("AUTO_END_SHIFT_DIALOG_TAG", new DialogActions(() -> onAutoEndBreak()));
        dialogMap.put("LOGOUT_DIALOG", new DialogActions(() -> onLogoutConfirmed()));
        dialogMap.put("END_LINE_DIALOG", new DialogActions(() -> onEndLineConfirmed()));
        dialogMap.put("ENABLE_LOCATION_PERMISSION_TAG", new DialogActions(() -> enableLocationPermission()));
        dialogMap.put("ENABLE_LOCATIONS_TAG", new DialogActions(() -> enableLocations()));
        // The cancel-offer receiver's handlers take the Serializable payload, though neither reads
        // it.
        dialogMap.put("CANCEL_OFFER_CONFIRMATION_DIALOG", new CallbackReceiver(serializable -> onCancelRideCancelled(serializable), serializable -> onCancelRideConfirmed(serializable)));
        dialogMap.put("FLEX_MODE_WAS_CHANGED_TAG", new DialogActions(() -> doNothingFlexModeChanged()));
        dialogMap.put("ENABLE_DRAW_OVERLAY_TAG", new DialogActions(() -> requestOverlayPermission(), () -> onOverlayEnabled()));
        dialogMap.put("CALL_RIDER_CONFIRM_DIALOG_TAG", new CallbackReceiver(serializable -> onCallRiderConfirmed(serializable)));
        dialogMap.put("NO_SHOW_CONFIRM_DIALOG_TAG", new CallbackReceiver(serializable -> onNoShowConfirmed(eventListener, serializable)));
        // Three handlers: the listener update, the dismissed event, and the confirm path that both
        // notifies the listener and sends analytics.
        dialogMap.put("UNSUCCESSFUL_DROPOFF_CONFIRM_DIALOG_TAG", new CallbackReceiver(serializable -> onDropOffUnsuccessful(eventListener, serializable), serializable -> onUnsuccessfulDropoffDismissed(serializable), serializable -> onUnsuccessfulDropoffConfirmed(eventListener, serializable)));
        // The two nulls leave the middle slots without handlers. Collecting goes in the first slot
        // and not collecting in the fourth.
        dialogMap.put("CASH_COLLECT_DIALOG_TAG", new CallbackReceiver(serializable -> onCashCollected(eventListener, serializable), null, null, serializable -> onCashCollectCancelled(eventListener, serializable)));
        dialogMap.put("NO_NEED_TO_COLLECT_CASH_DIALOG_TAG", new CallbackReceiver(serializable -> onNoNeedToCollectCash(eventListener, serializable)));
        return dialogMap;
    }

    void showLogoutDialog() {
        this.dialogManager.showOrUpdateWithButtons(
                (DialogActions) this.activity.getDialogMap().get("LOGOUT_DIALOG"),
                this.activity.getString(ResourceIds2.logout_title),
                this.activity.getString(ResourceIds2.logout_message),
                ResourceIds2.button_confirm,
                ResourceIds2.button_decline,
                "LOGOUT_DIALOG"
        );
    }

    boolean isAutoEndShiftDialogShown() {
        return dialogManager.isShown("AUTO_END_SHIFT_DIALOG_TAG");
    }

    public void showDefaultDialog(CallbackReceiver callbackReceiver) {
        // Only the OK text is set here; the cancel text stays at the builder's default.
        showDialogWithCallback(new DialogDefaultTemplate.Builder().setOkText(AppContext.getResources().getString(ResourceIds2.no_show_prompt_confirm)), callbackReceiver);
    }

    public void showNoNeedToCollectCash(PickUpTask pickUpTask) {
        // Guarded like the cash-collect dialog, so the shown event is sent once per display.
        if (!isNoNeedToCollectCashShown()) {
            dialogManager.showOrUpdateNoNeedCollect(
                    (CallbackReceiver) activity.getDialogMap().get("NO_NEED_TO_COLLECT_CASH_DIALOG_TAG"),
                    pickUpTask,
                    "NO_NEED_TO_COLLECT_CASH_DIALOG_TAG"
            );
            trackPickUpDialogEvent(ResourceIds2.analytics_event_no_cash_needed_shown, pickUpTask);
        }
    }

    public boolean isCashCollectShown() {
        return this.dialogManager.isShown("CASH_COLLECT_DIALOG_TAG");
    }

    public void showNoShowConfirm(PickUpTask pickUpTask) {
        // The whole PickUpTask is the payload, so onNoShowConfirmed can read its task id.
        this.activity.getDialogManager().showOrUpdateConfirm(
                (CallbackReceiver) this.activity.getDialogMap().get("NO_SHOW_CONFIRM_DIALOG_TAG"),
                this.activity.getString(ResourceIds2.no_show_confirm_title),
                this.activity.getString(ResourceIds2.no_show_confirm_message),
                ResourceIds2.button_confirm,
                ResourceIds2.button_decline,
                false,
                "NO_SHOW_CONFIRM_DIALOG_TAG",
                pickUpTask
        );
    }

    public boolean isNoNeedToCollectCashShown() {
        return this.dialogManager.isShown("NO_NEED_TO_COLLECT_CASH_DIALOG_TAG");
    }

    public boolean isNoShowPromptShown() {
        return this.dialogManager.isShown("NO_SHOW_PROMPT_DIALOG_TAG");
    }

    public void showSnackbar(String message) {
        this.activity.getDialogManager().showSnackbar(message);
    }

    void showNotificationDialog(DriverNotification driverNotification, Integer icon, boolean isFlex) {
        // No callback is attached, so the OK button only closes the dialog. Its button colour
        // follows isFlex.
        FullDialogTemplateFragment newInstance = new FullDialogTemplateFragment.Builder().setTitle(driverNotification.getTitle())
                .setMessage(driverNotification.getBody()).setLogoResId(icon).setButtonText(AppContext.getResources().getString(ResourceIds2.button_ok))
                .setButtonColor(ResourceUtils.getColor(isFlex ? ColorRes.flex_accent : ColorRes.accent))
                .setCancelable(true).setDismissButtonVisible(false).build();
        // The dialog is tagged with the notification's type, not a fixed string.
        this.activity.getDialogManager().show(newInstance, driverNotification.getType());
    }

    void showBreakPopUp(BreakPrompt breakPrompt) {
        // The prompt's dismissable flag picks which registered callbacks are used. A dismissable
        // prompt gets QUERY_BREAK_DIALOG's endBreakNow; a non-dismissable one gets
        // START_BREAK_AFTER_RIDE_TAG's confirmBreakEnd and cancelBreakDialog.
        String key = breakPrompt.dismissable ? "QUERY_BREAK_DIALOG" : "START_BREAK_AFTER_RIDE_TAG";

        this.dialogManager.showOrUpdateWithButtons(
                (DialogActions) this.activity.getDialogMap().get(key),
                breakPrompt.title,
                breakPrompt.message,
                ResourceIds2.button_yes,
                ResourceIds2.button_cancel,
                "QUERY_BREAK_DIALOG");
        // This event is sent on every call, including when the dialog was only updated.
        AnalyticsTracker.getInstance().dispatchEvent(new StartBreakPopUpDisplay(false));
    }

    public void showRestDialog() {
        // Shown only if not already open. It has request code 9749 and no callback, so the button
        // just dismisses it.
        if (!this.dialogManager.isShown("REST_DIALOG_TAG")) {
            this.dialogManager.show(new DialogDefaultTemplate.Builder()
                    .setTitle(AppContext.getResources().getString(ResourceIds2.rest_dialog_title))
                    .setMessage(AppContext.getResources().getString(ResourceIds2.rest_dialog_message))
                    .setCancelable(true).setRequestCode(9749).setOkText(AppContext.getResources().getString(ResourceIds2.button_dismiss))
                    .build(), "REST_DIALOG_TAG");
        }
    }

    public void showNoShowPrompt(CallbackReceiver callbackReceiver, String firstName) {
        DialogDefaultTemplate.Builder builder = new DialogDefaultTemplate.Builder();
        // The call-rider OK text is used only when both the local feature flag and the remote
        // config's noShow prompt callRider setting are true. Otherwise the builder's default OK
        // text stays.
        if (AppContext.getConfigAdapter().getBooleanFlag(ResourceIds2.feature_call_rider) && ViaDriverApp.getConfigStore().getConfig().features.ride.noShow.prompt.callRider) {
            builder.setOkText(AppContext.getResources().getString(ResourceIds2.no_show_prompt_call_rider, firstName));
        }
        // The cancel text always names the rider.
        builder.setCancelText(AppContext.getResources().getString(ResourceIds2.no_show_prompt_rider_action, firstName));
        showDialogWithCallback(builder, callbackReceiver);
    }

    void dismissCancelOfferIfNeeded(boolean canCancelOffer) {
        // Dismisses only when all three hold: the offer can no longer be cancelled, the supplier
        // is flex, and the dialog is open. For example, a non-flex supplier keeps the dialog even
        // when canCancelOffer is false.
        if (!canCancelOffer && ViaDriverApp.getShiftManager().isFlexSupplier() && isCancelOfferDialogShown()) {
            dismissCancelOfferDialog();
        }
    }

}
