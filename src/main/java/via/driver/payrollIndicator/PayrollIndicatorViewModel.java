/*
 * Turns payroll poll results and route and driver events into the indicator's bound state. It also
 * feeds LiveData streams for sheet open and close commands, visibility flips and the info URL.
 * Results passed to onPayrollUpdated are formatted and mapped by shift type to a title, subtitle,
 * message and indicator state. A route update after markStopUpdatePending may open the sheet and
 * start an auto-close timer on handler; close clicks, reset and onCleared cancel that timer.
 * startPolling starts the poller, and reset stops it and returns the state to NOT_INITIALIZE.
 */
package via.driver.payrollIndicator;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.res.ResourceIds2;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.LocaleUtils;
import app.common.StringHelper;

import app.shift.ShiftManager;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.StopPoint;
import via.driver.network.response.PayrollResponse;

public class PayrollIndicatorViewModel extends ViewModel {

    /**
     * Read from config once, when the class loads, so later config changes don't alter it.
     */
    private static final long autoCloseTimeoutMillis = TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().getConfig().features.payrollIndicator.modalViewAutoCloseTimeoutSeconds);
    /**
     * 600 seconds: a timed shift switch at or under this is shown as a minutes countdown.
     */
    private static final long countdownLimitSeconds = TimeUnit.MINUTES.toSeconds(10);

    private final PayrollPoller payrollPoller = new PayrollPoller();
    /**
     * Last non-null result, used by the analytics helpers; null until the first result arrives.
     */
    private PayrollStatusFetcher.PayrollData payrollData;
    /**
     * Runs the auto-close request on the looper of the thread that built the view model.
     */
    private final Handler handler = new Handler();
    private MutableLiveData<String> infoUrl = new MutableLiveData<>();
    private MutableLiveData<SheetCommand> sheetCommands = new MutableLiveData<>();
    private MutableLiveData<Boolean> visibility = new MutableLiveData<>();
    private final PayrollIndicatorState state;
    /**
     * Armed by markStopUpdatePending and used up by the next route update whose stop is not yet
     * reported arrived.
     */
    private boolean awaitingStopUpdate;

    private final Runnable autoCloseRunnable = this::requestClose;

    /**
     * Whether OFFLINE counts as available is fixed here, once, from the poller's feature-flag and
     * pre-shift checks.
     */
    public PayrollIndicatorViewModel() {
        state = new PayrollIndicatorState(payrollPoller.isAvailable());
    }

    /**
     * Marks the sheet open and replaces any pending close request, so repeated opens restart the
     * timeout instead of queueing several closes.
     */
    private void startAutoCloseTimer() {
        state.setClosed(false);
        handler.removeCallbacks(autoCloseRunnable);
        handler.postDelayed(autoCloseRunnable, autoCloseTimeoutMillis);
    }


    /**
     * Reads the amount text, so onPayrollUpdated must set it first. By default the state follows
     * whether a rider is boarded, and the message is the amount, or blank during a ride. A shift
     * type with no case keeps the off-shift title and an empty subtitle.
     */
    private void applyPayrollData(PayrollStatusFetcher.PayrollData pd) {
        String subtitle = "";
        int labelResId = ResourceIds2.payroll_status_off_shift;
        boolean hasBoardedRider = pd.hasBoardedRider();
        String message = hasBoardedRider ? "" : this.state.getAmountText();
        PayrollIndicatorState.IndicatorState newState = pd.hasBoardedRider() ? PayrollIndicatorState.IndicatorState.ONLINE_IN_RIDE : PayrollIndicatorState.IndicatorState.ONLINE_OFF_RIDE;
        switch (pd.getShiftType()) {
            case OFF:
                newState = PayrollIndicatorState.IndicatorState.OFFLINE;
                labelResId = ResourceIds2.payroll_status_off_shift;
                break;
            case FLEX:
                if (pd.hasBoardedRider()) {
                    labelResId = ResourceIds2.payroll_status_flex_in_ride;
                    subtitle = AppContext.getResources().getString(ResourceIds2.payroll_subtitle_flex_in_ride);
                } else {
                    labelResId = ResourceIds2.payroll_status_flex_online;
                    subtitle = AppContext.getResources().getString(ResourceIds2.payroll_subtitle_flex_online);
                }
                break;
            case BLUE:
                labelResId = ResourceIds2.payroll_status_blue;

                break;
            case ODH:
            // With a known switch time the subtitle is its duration, and at 600 s or less the
            // message becomes whole minutes. For example, 420 s shows 7, 59 s shows 0, and 900 s
            // keeps the amount as the message.
            case TIMED_BLUE:
                labelResId = ResourceIds2.payroll_status_timed;
                Integer scheduledSwitch = pd.getScheduledSwitchInSeconds();
                if (scheduledSwitch == null) {
                    break;
                }
                subtitle = StringHelper.formatDuration(scheduledSwitch);
                if (scheduledSwitch > countdownLimitSeconds) {
                    break;
                }
                message = AppContext.getResources().getString(ResourceIds2.payroll_switch_in_minutes, TimeUnit.SECONDS.toMinutes(scheduledSwitch));

                break;
        }

        this.state.setStatusTitle(AppContext.getResources().getString(labelResId));
        this.state.setStatusSubtitle(subtitle);
        this.updateState(newState);
        this.state.setStatusMessage(message);
    }

    /**
     * Opens only for an initialised state and an empty van. The shift must also be active and not
     * OFFLINE, or pre-shift V1 must be on with offline display allowed.
     */
    private void maybeShowIndicator(boolean hasEmptyVan) {
        PayrollIndicatorState.IndicatorState currentState = state.getState();
        ShiftManager shiftManager = ViaDriverApp.getShiftManager();
        boolean isPreShiftLongPollEnabled = !shiftManager.isPreShiftV1();
        boolean activeShift = currentState != PayrollIndicatorState.IndicatorState.OFFLINE && shiftManager.isShiftActive();
        boolean offlineShown = !isPreShiftLongPollEnabled && state.isOfflineAllowed();

        if ((activeShift || offlineShown) && currentState != PayrollIndicatorState.IndicatorState.NOT_INITIALIZE && hasEmptyVan) {
            startAutoCloseTimer();
            sheetCommands.postValue(SheetCommand.OPEN);
        }
    }

    /**
     * postValue delivers on the main thread, and only the last of several values posted before
     * delivery reaches observers.
     */
    private void requestClose() {
        sheetCommands.postValue(SheetCommand.CLOSE);
    }

    private void trackStringEvent(int analyticsStringId) {
        EventParams.ParamsBuilder builder = new EventParams.ParamsBuilder();

        builder.putResource(ResourceIds2.param_close_reason, AppContext.getResources().getString(analyticsStringId));
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.event_payroll_close, builder);
    }

    private void trackInfoEvent() {
        EventParams.ParamsBuilder builder = new EventParams.ParamsBuilder();

        builder.putResource(ResourceIds2.param_earnings, String.valueOf(payrollData.getEarnings()));

        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.event_payroll_info, builder);
    }

    private void trackOpenEvent() {
        EventParams.ParamsBuilder builder = new EventParams.ParamsBuilder();

        builder.putResource(ResourceIds2.param_amount, state.getAmountText());

        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.event_payroll_open, builder);
    }

    /**
     * Does nothing when the state is unchanged. Otherwise visibility is posted only when
     * availability flips: NOT_INITIALIZE to ONLINE_OFF_RIDE posts true, while ONLINE_OFF_RIDE to
     * ERROR posts nothing.
     */
    private void updateState(PayrollIndicatorState.IndicatorState newState) {
        if (newState == state.getState()) {
            return;
        }

        boolean visible = state.isAvailable();
        state.setState(newState);
        if (state.isAvailable() != visible) {
            this.visibility.postValue(state.isAvailable());
        }
    }

    /**
     * Earnings and currency are added only once a result is stored, and the scheduled switch only
     * for BLUE and TIMED_BLUE shifts.
     */
    public EventParams.ParamsBuilder buildAnalyticsEvent(OpenTrigger trigger) {
        EventParams.ParamsBuilder builder = new EventParams.ParamsBuilder();

        builder.putResourceValue(ResourceIds2.param_open_trigger, trigger.analyticsStringRes);
        builder.putResource(ResourceIds2.param_status_title, state.getStatusTitle());
        builder.putResource(ResourceIds2.param_period, state.getPeriodLabel());
        if (payrollData != null) {
            builder.putResource(ResourceIds2.param_earnings, String.valueOf(payrollData.getEarnings()));
            builder.putResource(ResourceIds2.param_currency, payrollData.getCurrency().getDisplayName());
            if (payrollData.getShiftType() == PayrollResponse.ShiftType.BLUE || payrollData.getShiftType() == PayrollResponse.ShiftType.TIMED_BLUE) {
                builder.putResource(ResourceIds2.param_scheduled_switch, String.valueOf(payrollData.getScheduledSwitchInSeconds()));
            }
        }

        return builder;
    }

    public PayrollIndicatorState getState() {
        return state;
    }

    public LiveData<String> getInfoUrl() {
        return infoUrl;
    }

    public LiveData<SheetCommand> getSheetCommands() {
        return sheetCommands;
    }

    public PayrollPoller getPayrollPoller() {
        return payrollPoller;
    }

    public LiveData<Boolean> getVisibility() {
        return visibility;
    }

    public void onCloseClick(CloseReason reason) {
        Timber.d("onCloseClick: ");
        state.setClosed(true);
        // Clears everything queued on handler, which here is only the auto-close request.
        handler.removeCallbacksAndMessages(null);
        trackStringEvent(reason.analyticsStringRes);
    }

    public void onEarningsInfoClick() {
        Timber.d("onEarningsInfoClick: ");
        trackInfoEvent();
        this.infoUrl.postValue(ViaDriverApp.getConfigStore().getConfig().features.payrollIndicator.additionalInformationUrl);
    }

    public void onOpenClick() {
        Timber.d("onOpenClick: ");
        startAutoCloseTimer();
        trackOpenEvent();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        handler.removeCallbacksAndMessages(null);
        payrollPoller.stop();
    }

    /**
     * A null result moves ONLINE_OFF_RIDE, ONLINE_IN_RIDE or OFFLINE to ERROR; NOT_INITIALIZE and
     * ERROR stay as they are.
     */
    public void onPayrollUpdated(PayrollStatusFetcher.PayrollData data) {
        if (data == null) {
            switch (state.getState()) {
                case ONLINE_OFF_RIDE:
                case ONLINE_IN_RIDE:
                case OFFLINE:
                    updateState(PayrollIndicatorState.IndicatorState.ERROR);
                    break;
            }
            return;
        }

        state.setShiftLabel(data.getIconUrl());
        state.setPeriodLabel(data.getTitle());

        // Earnings are formatted for the current locale but in the result's own currency.
        NumberFormat format = NumberFormat.getCurrencyInstance(LocaleUtils.currentLocale());
        format.setCurrency(data.getCurrency());
        state.setAmountText(format.format(data.getEarnings()));

        // Runs after the amount is set because it uses the amount as the default message; the
        // result is stored only after being applied.
        applyPayrollData(data);
        payrollData = data;
    }

    /**
     * Does nothing while the sheet is closed; otherwise the full timeout starts over from now.
     */
    public void restartAutoClose() {
        if (state.isClosed()) {
            return;
        }

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(autoCloseRunnable, autoCloseTimeoutMillis);
    }


    /**
     * The stop counts as moved on when there is none or it is not reported arrived. Every route
     * update triggers an immediate poll. The pending flag is cleared after one attempt even if
     * nothing opens, and stays armed while the stop is reported arrived.
     */
    public void onRouteUpdated(StopPoint stopPoint, boolean hasEmptyVan) {

        //if the stop is arrived we don't want to show the indicator!
        boolean didMoveToNextStopPoint = stopPoint == null || !stopPoint.isReportedArrived();
        Timber.d("onRouteUpdated() called with: didMoveToNextStopPoint = [" + didMoveToNextStopPoint + "], hasEmptyVan = [" + hasEmptyVan + "]");
        payrollPoller.onRouteUpdate();
        if (awaitingStopUpdate && didMoveToNextStopPoint) {
            maybeShowIndicator(hasEmptyVan);
            awaitingStopUpdate = false;
        }

    }

    /**
     * Ignored while NOT_INITIALIZE. An inactive shift sets OFFLINE straight on the state, not
     * through updateState, so no visibility value is posted for that change.
     */
    public void onDriverStateChanged() {
        if (state.getState() == PayrollIndicatorState.IndicatorState.NOT_INITIALIZE) {
            return;
        }
        if (!ViaDriverApp.getShiftManager().isShiftActive()) {
            this.state.setState(PayrollIndicatorState.IndicatorState.OFFLINE);
        }
        payrollPoller.onDriverUpdate();
    }


    public void startPolling() {
        this.payrollPoller.start();
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);

        payrollPoller.stop();

        // Goes through updateState, so visibility false is posted if the indicator was available.
        updateState(PayrollIndicatorState.IndicatorState.NOT_INITIALIZE);
    }

    public void markStopUpdatePending() {
        awaitingStopUpdate = true;
    }

    /**
     * Each reason maps to the string that onCloseClick sends as the close reason.
     */
    public static enum CloseReason {
        AUTO_CLOSE(ResourceIds2.close_reason_auto),
        X_TAPPED(ResourceIds2.close_reason_x_tapped),
        TAPPED_OUTSIDE_DIALOG(ResourceIds2.close_reason_tapped_outside);

        int analyticsStringRes;

        CloseReason(int analyticsStringRes) {
            this.analyticsStringRes = analyticsStringRes;
        }
    }

    /**
     * analyticsStringRes fills the open-trigger parameter in buildAnalyticsEvent.
     */
    public static enum OpenTrigger {
        AUTO_DISPLAY(0, ResourceIds2.open_trigger_auto_display),
        INDICATOR_TAP(1, ResourceIds2.open_trigger_indicator_tap);

        int analyticsStringRes;
        public int value;

        OpenTrigger(int value, int analyticsStringRes) {
            this.analyticsStringRes = analyticsStringRes;
            this.value = value;
        }
    }


    /**
     * Values posted through getSheetCommands to open or close the sheet.
     */
    public static enum SheetCommand {
        OPEN,
        CLOSE
    }
}
