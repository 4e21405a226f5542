/*
 * Android ViewModel between the shift screens and the shared shift manager reached through
 * ViaDriverApp. It forwards start, end, clear and restart requests to that manager, re-exposes the
 * manager's LiveData, and sends analytics events around starting and ending a shift. Two van
 * status streams map the manager's loading and ending-shift booleans into ShiftProgressData,
 * pairing each value with the van name last stored by setVanName. Pop-up state is held here:
 * showShiftPopUp sets a ShiftPopUp, and endShift or cancelEndShift read it for their analytics
 * event and then reset it to null, so one of them is expected to follow showShiftPopUp. One-shot
 * UI signals go out through three VoidSingleLiveEvent fields.
 */
package app.shift;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.res.ResourceIds;

import app.shift.ui.ShiftProgressData;

import app.common.AnalyticsTracker;
import app.common.EventParams;

import app.util4.VoidSingleLiveEvent;

import app.touch.NoopTouchListener;

import timber.log.Timber;

import via.driver.analytics.event.AutoStartShift;
import via.driver.analytics.event.DayPlanModeClearingVanInfo;
import via.driver.analytics.event.EndShiftDialogCancelTapped;
import via.driver.analytics.event.EndShiftDialogConfirmTapped;
import via.driver.analytics.event.EndShiftPopUpDisplay;
import via.driver.analytics.event.StartShiftBaseEvent;
import via.driver.analytics.event.StartShiftButtonTap;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.config.features.DataTrackingConsentType;

public class ShiftViewModel2 extends ViewModel {

    /**
     * Handed out by getDefaultTouchListener; what it does with touches is defined by
     * NoopTouchListener.
     */
    private final View.OnTouchListener touchListener = new NoopTouchListener();
    /**
     * Returns true for every event through consumeTouch, so the view it is attached to consumes
     * all touches; this is the listener getTouchListener returns.
     */
    private final View.OnTouchListener swallowTouchListener = (view, motionEvent) -> consumeTouch(view, motionEvent);

    /**
     * Posted by requestStartShift, and only while the shift manager is not loading.
     */
    private final VoidSingleLiveEvent startShiftEvent = new VoidSingleLiveEvent();
    /**
     * Posted only by fireEndShift.
     */
    private final VoidSingleLiveEvent endShiftEvent = new VoidSingleLiveEvent();
    /**
     * Posted by onShiftStarted before the manager is told the shift started.
     */
    private final VoidSingleLiveEvent shiftStartedEvent = new VoidSingleLiveEvent();

    /**
     * Read each time a van status mapping runs, so a status emitted before setVanName carries
     * null. Changing it does not by itself emit a new status; the name only appears on the next
     * emission from the manager.
     */
    private String vanName = null;


    /**
     * The manager's loading flag mapped through toVanStatus and exposed by getVanStatus.
     */
    private final LiveData<ShiftProgressData> currentVanStatus;
    /**
     * The manager's ending-shift flag mapped through toVanStatusAlt and exposed by
     * getVanStatusLive.
     */
    private final LiveData<ShiftProgressData> vanStatusLive;

    /**
     * Null while no pop-up is shown. Set by showShiftPopUp and cleared by endShift and
     * cancelEndShift.
     */
    private final MutableLiveData<ShiftPopUp> popUpState;

    /**
     * Where a shift start came from. trackStartShift passes each mode's string into
     * StartShiftButtonTap, while AUTO selects AutoStartShift instead.
     */
    public enum ShiftStartMode {
        PRIMARY("shift_selector_primary"),
        SECONDARY("shift_selector_secondary"),
        GO("go_button"),
        DAY_PLAN("day_plan"),
        AUTO("auto"),
        RENTAl("rental");

        private final String stringVal;

        ShiftStartMode(String stringVal) {
            this.stringVal = stringVal;
        }

        /**
         * Static accessor for the label; a null mode throws NullPointerException.
         */
        static String getStringVal(ShiftStartMode mode) {
            return mode.stringVal;
        }
    }

    /**
     * Transformations.map only runs its mapping while the result has an active observer, so van
     * status is computed from the manager's streams on demand rather than here.
     */
    public ShiftViewModel2() {
        currentVanStatus = Transformations.map(ViaDriverApp.getShiftManager().getLoadingLive(), this::toVanStatus);
        vanStatusLive = Transformations.map(ViaDriverApp.getShiftManager().getEndingShiftLive(), this::toVanStatusAlt);
        popUpState = new MutableLiveData<>();
    }

    /**
     * vehicleState may be null. The version comes from the shiftState argument, not from the
     * cached shift state.
     */
    private void logShiftEvent(ShiftManager.PreShiftData shiftState, String vehicleState) {
        // Parameters are collected in this order: version, the given vehicle state, the analytics
        // consent type, then, for V2 data only, the vehicle id added by addVehicleParam.
        // shiftState must be non-null because getVersion is called on it directly.
        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder();
        paramsBuilder.putResource(ResourceIds.SHIFT_VERSION_KEY, shiftState.getVersion().toString());
        paramsBuilder.putResource(ResourceIds.VEHICLE_STATE_KEY, vehicleState);
        paramsBuilder.putResource(ResourceIds.CONSENT_TYPE_KEY, DataTrackingConsentType.ANALYTICS.toString());
        addVehicleParam(shiftState, paramsBuilder);

        // Sent under the single SHIFT_EVENT key, so onShiftSelected and startShift both produce
        // this same event and differ only in the vehicle state value.
        AnalyticsTracker.getInstance().sendEvent(ResourceIds.SHIFT_EVENT, paramsBuilder);
    }

    /**
     * Reads the version from the manager's cached pre-shift data, unlike logShiftEvent, which uses
     * its argument. AUTO becomes AutoStartShift and any other mode becomes a StartShiftButtonTap
     * carrying the mode's label; for example, GO sends "go_button".
     */
    private void trackStartShift(ShiftStartMode source) {
        StartShiftBaseEvent baseEvent = source == ShiftStartMode.AUTO ?
                new AutoStartShift(getShiftState().getVersion().toString()) :
                new StartShiftButtonTap(getShiftState().getVersion().toString(), ShiftStartMode.getStringVal(source));

        AnalyticsTracker.getInstance().dispatchEvent(baseEvent);
    }


    /**
     * Only V2 data gets a vehicle id. The cast relies on every V2 state being a FlexPreShiftData
     * instance.
     */
    private void addVehicleParam(ShiftManager.PreShiftData shiftState, EventParams.ParamsBuilder paramsBuilder) {
        if(shiftState.getVersion() == ShiftManager.ShiftVersion.V2) {
            String vehicleId = ((ShiftManager.FlexPreShiftData)shiftState).getVehicleId();
            paramsBuilder.putResource(ResourceIds.VEHICLE_ID_KEY, vehicleId);
        }
    }

    /**
     * Returns whatever the manager's pre-shift LiveData holds now, which is null until a value has
     * been set.
     */
    private ShiftManager.PreShiftData getShiftState() {
        return ViaDriverApp.getShiftManager().getPreShiftDataLive().getValue();
    }

    /**
     * Returning true marks the event as handled, so the touch is not passed on to other handlers.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Pairs the loading flag with the van name held at the moment of emission.
     */
    private ShiftProgressData toVanStatus(Boolean isOnline) {
        return new ShiftProgressData(vanName, isOnline);
    }

    /**
     * Pairs the ending-shift flag with the van name held at the moment of emission.
     */
    private ShiftProgressData toVanStatusAlt(Boolean isOnlineAlt) {
        return new ShiftProgressData(this.vanName, isOnlineAlt);
    }

    /**
     * Clears the shift first, then logs the confirm tap with the current pop-up's endShift flag
     * and hides the pop-up. The pop-up must already have been set by showShiftPopUp, because its
     * value is dereferenced.
     */
    public void endShift() {
        clearShift();
        AnalyticsTracker.getInstance().dispatchEvent(new EndShiftDialogConfirmTapped(popUpState.getValue().endShift));
        popUpState.setValue(null);
    }

    /**
     * The vehicle state logged is the text of the first mode, or null when there is no first mode.
     */
    public void onShiftSelected(ShiftManager.LegacyPreShiftData shiftState) {
        String currentShift = shiftState.getFirstMode() != null ? shiftState.getFirstMode().toString() : null;
        logShiftEvent(shiftState, currentShift);
    }

    /**
     * Logs the given vehicle id as the vehicle state. It does not itself ask the manager to start
     * a shift.
     */
    public void startShift(ShiftManager.PreShiftData shiftState, String vehicleId) {
        logShiftEvent(shiftState, vehicleId);
    }

    /**
     * Logs, posts the one-shot shift-started signal, then tells the manager the shift started.
     */
    public void onShiftStarted() {
        Timber.i("Shift started successfully");
        shiftStartedEvent.postNullValue();
        ViaDriverApp.getShiftManager().handleShiftStarted();
    }

    /**
     * Has the same pop-up precondition as endShift but leaves the shift as it is.
     */
    public void cancelEndShift() {
        AnalyticsTracker.getInstance().dispatchEvent(new EndShiftDialogCancelTapped(popUpState.getValue().endShift));
        popUpState.setValue(null);
    }

    /**
     * Tracks the start with its mode before asking the manager to start, then returns the
     * manager's result stream as is.
     */
    public LiveData<StartShiftResult> startVehicleShift(Integer vehicleId, ShiftStartMode source) {
        trackStartShift(source);
        return ViaDriverApp.getShiftManager().startShift(vehicleId);
    }

    /**
     * Stores the van name for later status emissions, then starts a shift with a null vehicle id.
     * Unlike startVehicleShift, it sends no start analytics.
     */
    public void setVanAndStart(String value) {
        setVanName(value);
        ViaDriverApp.getShiftManager().startShift(null);
    }


    /**
     * Returns the manager's queryBreak stream directly.
     */
    public LiveData<BreakPrompt> getShiftModes() {
        return ViaDriverApp.getShiftManager().queryBreak();
    }

    public void setVanName(String vanName) {
        this.vanName = vanName;
    }

    /**
     * Posts the start request only when the manager reports it is not loading. A request made
     * during loading is dropped, not queued.
     */
    public void requestStartShift() {
        boolean inDayPlanLoadingState = ViaDriverApp.getShiftManager().isLoading();
        if (!inDayPlanLoadingState)
            startShiftEvent.postNullValue();
    }

    /**
     * When shouldShow is true, this builds the end-shift dialog, with the message chosen by
     * whether live tasks remain; when false, it builds the start variant with the welcome message.
     * In both cases the pop-up is published and a display event records the flag.
     */
    public void showShiftPopUp(boolean shouldShow) {
        String title;
        String message;

        if (shouldShow) {
            title = getEndShiftLabel();
            // For example, with live tasks pending, the end-shift-with-rides message is used; with
            // none, the no-rides message is used.
            message = AppContext.getConfigAdapter().hasLiveTasks()
                    ? AppContext.getConfigAdapter().getEndShiftWithRidesMessage()
                    : AppContext.getConfigAdapter().getEndShiftNoRidesMessage();
        } else {
            title = getStartShiftLabel();
            message = AppContext.getConfigAdapter().getWelcomeMessage();
        }

        popUpState.setValue(new ShiftPopUp(shouldShow, title, message));
        AnalyticsTracker.getInstance().dispatchEvent(new EndShiftPopUpDisplay(shouldShow));
    }

    /**
     * clears the current shift
     */
    public void clearShift() {
        ViaDriverApp.getShiftManager().clearShift();
    }

    /**
     * Hands out the consuming listener, not the default one returned by getDefaultTouchListener.
     */
    public View.OnTouchListener getTouchListener() {
        return swallowTouchListener;
    }

    public LiveData<ShiftPopUp> getPopUpState() {
        return popUpState;
    }

    public VoidSingleLiveEvent getEndShiftEvent() {
        return endShiftEvent;
    }

    public LiveData<ShiftProgressData> getVanStatusLive() {
        return vanStatusLive;
    }

    /**
     * Day plan mode takes priority over everything else. Otherwise flex mode picks the branded
     * label and any other mode gets the plain one.
     */
    public String getStartShiftLabel(){
        boolean dayPlanEnabled = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.getEnabled();

        if(dayPlanEnabled) {
            return AppContext.getResources().getString(ResourceIds.DAY_PLAN_START_SHIFT_LABEL);
        }

        return AppContext.getResources().getString(AppContext.getConfigAdapter().isFlexMode() ?
                ResourceIds.BRANDED_START_SHIFT_LABEL :
                ResourceIds.START_SHIFT_LABEL
        );

    }

    /**
     * Makes the same three-way choice as getStartShiftLabel, using the end-shift labels.
     */
    public String getEndShiftLabel(){
        boolean dayPlanEnabled = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.getEnabled();

        if(dayPlanEnabled) {
            return AppContext.getResources().getString(ResourceIds.DAY_PLAN_END_SHIFT_LABEL);
        }

        return AppContext.getResources().getString(AppContext.getConfigAdapter().isFlexMode() ?
                ResourceIds.BRANDED_END_SHIFT_LABEL :
                ResourceIds.END_SHIFT_LABEL
        );
    }

    public VoidSingleLiveEvent getShiftStartedEvent() {
        return shiftStartedEvent;
    }

    public View.OnTouchListener getDefaultTouchListener() {
        return touchListener;
    }

    public LiveData<ShiftManager.PreShiftData> getShiftStateLive() {
        return ViaDriverApp.getShiftManager().getPreShiftDataLive();
    }

    public VoidSingleLiveEvent getStartShiftEvent() {
        return startShiftEvent;
    }

    public LiveData<ShiftProgressData> getVanStatus() {
        return currentVanStatus;
    }

    public boolean isShiftActive() {
        return ViaDriverApp.getShiftManager().isShiftActive();
    }

    /**
     * Logs the clearing event, clears the stored van info in config, then tells the manager the
     * shift started, without posting shiftStartedEvent.
     */
    public void restartShift() {
        AnalyticsTracker.getInstance().dispatchEvent(new DayPlanModeClearingVanInfo("Driver started shift while already in shift"));
        AppContext.getConfigAdapter().clearVanInfo();
        ViaDriverApp.getShiftManager().handleShiftStarted();
    }

    /**
     * Only posts the one-shot signal; it does not clear the shift itself.
     */
    public void fireEndShift() {
        endShiftEvent.postNullValue();
    }

    /**
     * Inner, non-static class, so each instance holds a reference to its view model. Its fields
     * are public and mutable, and endShift tells which of the two dialogs it represents.
     */
    public class ShiftPopUp {
        public boolean endShift;
        public String title;
        public String message;

        ShiftPopUp(boolean endShift, String title, String message) {
            this.endShift = endShift;
            this.title = title;
            this.message = message;
        }
    }
}
