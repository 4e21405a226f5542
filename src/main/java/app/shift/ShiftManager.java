/*
 * Keeps the driver's shift and break state in LiveData for the screens, and runs the network calls
 * that change it: starting and ending a shift, and querying, starting and ending a break.
 * Pre-shift data is created lazily as a legacy or flex variant, chosen by the start-shift feature
 * flag, and that variant picks the V1 or V2 start request. A successful start updates the
 * supplier, shift id and status before it sends analytics that read them. Most failures go to one
 * shared error stream, and a logout clears the pre-shift data and sets the shift OFF.
 */
package app.shift;

import kotlin.Unit;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.cityconfig.FeatureFlags;
import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.ListenerRegistry;
import app.common.ResourceUtils;
import app.intents.ServiceLauncher;
import app.model2.SpontaneousBreakStatus;
import app.model2.SpontaneousBreakStatusKt;
import app.navigation.route.CountdownTimer;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.ResourceIds2;
import app.settings.CoroutineUtilKt;
import app.util4.SingleLiveEvent;

import common.DriverNotifications;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import via.driver.analytics.event.BreakEnded;
import via.driver.analytics.event.BreakStarted;
import via.driver.analytics.event.ShiftStarted;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakStatus;
import via.driver.model.driver.DriverNotification;
import via.driver.model.driver.ShiftMode;
import via.driver.model.driver.ShiftModeIcon;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.error.ErrorType;
import via.driver.model.flex.RideSupplier;
import via.driver.model.location.LocationObservation;
import via.driver.model.task.BreakTask;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.response.on_break.QueryBreakResponse;
import via.driver.network.response.on_break.StartBreakResponse;
import via.driver.network.response.shift.EndShiftResponse;
import via.driver.network.response.shift.StartShiftResponse;
import via.driver.network.via.EndBreakRequestBody;
import via.driver.network.via.EndShiftRequestBody;
import via.driver.network.via.QueryBreakRequestBody;
import via.driver.network.via.StartBreakRequestBody;
import via.driver.network.via.StartShiftRequestBody;
import via.driver.ui.fragment.auth.AuthState;
import via.driver.ui.fragment.auth.AuthenticationManager;

public class ShiftManager {
    /**
     * V1 marks legacy pre-shift data and V2 marks flex pre-shift data; startShift uses the version
     * to pick the request.
     */
    public enum ShiftVersion {
        V1,
        V2
    }
    /**
     * Base of the pre-shift data that the start-shift screen reads. It is an inner class, so each
     * instance belongs to a ShiftManager, and its package-private setModes is called from
     * setShiftModes.
     */
    public abstract class PreShiftData {
        protected List<ShiftMode> modes = new ArrayList<>();

        /**
         * Returns the stored list itself, not a copy, and it may be null if setShiftModes stored a
         * null list.
         */
        public List<ShiftMode> getModes() {
            return this.modes;
        }
        void setModes(List<ShiftMode> modes) {
            this.modes = modes;
        }

        /**
         * Get the version of the pre-shift data
         * @return ShiftVersion instance
         */
        public abstract ShiftVersion getVersion();

        @Override
        public String toString() {
            return "PreShiftData{" +
                    "version = " + getVersion() +
                    '}';
        }
    }

    /**
     * Pre-shift data for the V1 flow, built when the start-shift feature flag is off. Its getters
     * read the first mode, or the second mode for the alternative option, and return null when
     * that mode is absent.
     */
    public class LegacyPreShiftData extends PreShiftData {

        public LegacyPreShiftData() {
        }

        @Override
        public ShiftVersion getVersion() {
            return ShiftVersion.V1;
        }

        /**
         * Despite its name, this returns a drawable id: the blue-mode background when the first
         * mode reports blue, the default background otherwise, and null when there are no modes.
         */
        public Integer getBackgroundColorRes() {
            ShiftMode firstMode = getFirstMode();
            return firstMode != null ? firstMode.isBlue() ? DrawableIds.blueModeBackground : DrawableIds.defaultModeBackground : null;
        }

        public CharSequence getButtonText() {
            ShiftMode firstMode = getFirstMode();
            if (firstMode != null) {
                return firstMode.getButtonText();
            }
            return null;
        }

        public CharSequence getDescription() {
            ShiftMode firstMode = getFirstMode();
            if (firstMode != null) {
                return firstMode.getDescription();
            }
            return null;
        }

        /**
         * Returns null unless the first mode has an icon object that reports an icon; the drawable
         * is loaded from that icon's static resource.
         */
        public Drawable getIconDrawable() {
            ShiftMode firstMode = getFirstMode();
            if (firstMode != null) {
                ShiftModeIcon icon = firstMode.getIcon();
                if (icon != null && icon.hasIcon()) {
                    return ResourceUtils.loadDrawable(icon.getStaticIcon());
                }
            }
            return null;
        }

        /**
         * The alternative option comes from the second mode, so a single-mode list gives null here
         * and in getSeparatorText.
         */
        public CharSequence getOtherOptionText() {
            ShiftMode secondMode = getSecondMode();
            if (secondMode != null) {
                return secondMode.getOtherOptionText();
            }
            return null;
        }

        public ShiftMode getFirstMode() {
            return hasModes() ? this.getModes().get(0) : null;
        }

        /**
         * Returns null when the list is null or has fewer than two entries; for example, one mode
         * gives null and two modes give index 1.
         */
        public ShiftMode getSecondMode() {
            return (this.getModes() == null || this.getModes().size() <= 1) ? null : this.getModes().get(1);
        }

        public CharSequence getSeparatorText() {
            ShiftMode secondMode = getSecondMode();
            if (secondMode != null) {
                return secondMode.getSeparatorText();
            }
            return null;
        }

        public CharSequence getTitle() {
            ShiftMode firstMode = getFirstMode();
            if (firstMode != null) {
                return firstMode.getTitle();
            }
            return null;
        }

        /**
         * Guards getFirstMode, so a null or empty list gives null rather than an index error.
         */
        public boolean hasModes() {
            List<ShiftMode> shiftModes = this.getModes();
            return shiftModes != null && !shiftModes.isEmpty();
        }
    }

    /**
     * Pre-shift data for the V2 flow, built when the start-shift feature flag is on. Its values
     * come from the app configuration rather than from modes, and setShiftModes does not fill
     * modes for this variant.
     */
    public class FlexPreShiftData extends PreShiftData {
        public FlexPreShiftData() { }

        @Override
        public ShiftVersion getVersion() {
            return ShiftVersion.V2;
        }

        /**
         * The van the driver signed in with, as stored in the driver prefs.
         */
        public String getVehicleId() {
            // Read on every call, so it follows whatever van id is stored at that moment.
            return AppContext.getConfigAdapter().getVanIdString();
        }

        public String getButtonColorHex() {
            return ViaDriverApp.getConfigStore().getConfig().features.startShift.startShiftButtonBackgroundColor;
        }

        /**
         * Any parse failure, including a null or malformed hex string from configuration, falls
         * back to the default start-shift button color; a value in #RRGGBB or #AARRGGBB form
         * parses.
         */
        public int getButtonColor() {
            String buttonColor = getButtonColorHex();
            try {
                return Color.parseColor(buttonColor);
            } catch (Exception e) {
                return ResourceUtils.getColor(ColorRes.defaultStartShiftButton);
            }
        }
    }

    /**
     * Success part of a StartShiftResult: the supplier the server chose, and whether the shift
     * started as timed blue.
     */
    public class StartShiftSuccessData {
        private final RideSupplier mode;
        private final boolean isTimedBlueFromStartShift;

        StartShiftSuccessData(RideSupplier mode, boolean timedBlueFromStartShift) {
            this.mode = mode;
            this.isTimedBlueFromStartShift = timedBlueFromStartShift;
        }

        @Override
        public String toString() {
            return "StartShiftSuccessData{" +
                    ", mMode=" + mode +
                    ", mIsTimedBlueFromStartShift=" + isTimedBlueFromStartShift +
                    '}';
        }

    }

    /**
     * Created lazily by getOrCreatePreShiftData and reset to null by clearShift.
     */
    private final MutableLiveData<PreShiftData> preShiftData = new MutableLiveData<>();
    /**
     * Last supplier change posted; its new supplier is the current supplier for isFlexSupplier and
     * isViaSupplier, and the old supplier of the next change.
     */
    private final MutableLiveData<SupplierChange> supplierData = new MutableLiveData<>();
    private final MutableLiveData<ShiftStatus> shiftStatus = new MutableLiveData<>();
    /**
     * Latest break data, from the server or from updateBreakStatus; getBreakStatus2 reads its
     * status.
     */
    private final MutableLiveData<BreakData> breakData = new MutableLiveData<>();
    /**
     * Shared error stream for failures of queryBreak, endBreak and endShift, and for some
     * startBreak failures.
     */
    private final SingleLiveEvent<BaseError> errors = new SingleLiveEvent<>();
    /**
     * Break outcomes for the UI, posted by startBreak and postUiEvent.
     */
    private final SingleLiveEvent<SpontaneousBreakStatus> uiEvents = new SingleLiveEvent<>();
    private ListenerRegistry<CountdownTimer.CountdownCallback> logger = new ListenerRegistry<>(getClass().getSimpleName());
    /**
     * Read only by sendBreakAnalytics; when it is null, the task fields of break events are null.
     */
    private BreakTask breakTask;
    /**
     * Set from a start-shift response and cleared whenever setShiftStatus moves to OFF.
     */
    private Long shiftId;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * True while an end-shift request is in flight.
     */
    private final MutableLiveData<Boolean> endingShift = new MutableLiveData<>();

    public ShiftManager(){
        breakTask = null;
        // Each new auth state goes to onAuthChanged, so a logout resets the shift state.
        CoroutineUtilKt.observeFlowInGlobalScope(AuthenticationManager.getInstance().getAuthState(), this::onAuthChanged);
    }

    /**
     * Only a logout acts here; other auth states leave the shift untouched.
     */
    private Unit onAuthChanged(AuthState authState) {
        if (authState.hasLoggedOut()) {
            clearShift();
        }
        return null;
    }

    private void postSupplierChange(RideSupplier oldSupplier, RideSupplier newSupplier, boolean offlineFlexSwitch, boolean autoChange) {
        // Wraps the arguments in order, so offlineFlexSwitch and autoChange fill the
        // SupplierChange fields named userInitiated and animated.
        supplierData.setValue(new SupplierChange(oldSupplier, newSupplier, offlineFlexSwitch, autoChange));
    }

    /**
     * Dropping the pre-shift data makes the next access rebuild it for the current feature flag.
     * The OFF status also clears the shift id and may send the shift-ended event.
     */
    void clearShift() {
        preShiftData.setValue(null);
        setShiftStatus(ShiftStatus.OFF);
    }

    /**
     * Posts nothing when the supplier is unchanged, so observers see only real switches. Moving
     * from a known supplier to VIA first clears the navigation route identifier, but a first
     * switch from null does not.
     */
    private void changeSupplier(RideSupplier oldSupplier, RideSupplier newSupplier,
                                         boolean offlineFlexSwitch, boolean autoChange) {
        if (oldSupplier != newSupplier) {
            if (oldSupplier != null && newSupplier == RideSupplier.VIA) {
                ViaDriverApp.getNavigationManager().setRouteIdentifier(null);
            }
            postSupplierChange(oldSupplier, newSupplier, offlineFlexSwitch, autoChange);
        }
    }

    /**
     * Sends the shift-ended analytics event, with the van id under the configured parameter key.
     */
    private void postShiftMessage() {
        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
        params.putValue(AppContext.getResources().getString(ResourceIds2.shiftEndedParamKey),
                AppContext.getConfigAdapter().getVanIdString());
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.shiftEndedEvent, params);
    }

    /**
     * Logs the error and wraps it in a result that has no success data.
     */
    private StartShiftResult toErrorResult(BaseError error) {
        timber.log.Timber.e(error.toString());
        return new StartShiftResult(null, error);
    }

    /**
     * Runs on a successful start-shift response and returns the success result that startShift
     * posts.
     */
    private StartShiftResult handleStartShiftResponse(StartShiftResponse startShiftResponse) {
        // End-shift and break messages are saved only as a pair; if either is missing, the stored
        // messages are left as they were.
        if (startShiftResponse.getEndShiftMessages() != null &&
                startShiftResponse.getBreakMessages() != null){
            AppContext.getConfigAdapter().saveEndShiftMessages(startShiftResponse.getEndShiftMessages(),
                    startShiftResponse.getBreakMessages());
        }

        // The announcement, when present, goes first, followed by the server's notifications in
        // their order; an empty list is still handed to DriverNotifications.
        ArrayList<DriverNotification> notifications = new ArrayList<>();
        if (startShiftResponse.getDriverViaAnnouncement() != null) {
            String notificationTitle = AppContext.getResources().getString(ResourceIds2.announcementTitle, ViaDriverApp.getConfigStore().getConfig().strings.templates.brandNameShort);
            String notificationMessage = startShiftResponse.getDriverViaAnnouncement();
            notifications.add(new DriverNotification(notificationTitle, notificationMessage, "driver_via_announcement"));
        }
        if (startShiftResponse.getNotifications() != null &&
                startShiftResponse.getNotifications().length > 0){
            notifications.addAll(Arrays.asList(startShiftResponse.getNotifications()));
        }

        DriverNotifications.handle(notifications.toArray(new DriverNotification[notifications.size()]));

        // The heartbeat is restarted on every successful start.
        ServiceLauncher.restartHeartbeat(AppContext.getApp());
        Timber.d("onStartShiftSuccess() called with: startShiftResponse = [" + startShiftResponse + "]");

        RideSupplier mode = startShiftResponse.getMode();
        boolean isTimedBlueFromStartShift = startShiftResponse.isTimedBlueFromStartShift();
        StartShiftSuccessData data = new StartShiftSuccessData(
                mode,
                isTimedBlueFromStartShift
        );
        StartShiftResult startShiftData = new StartShiftResult(data, null);
        Timber.d("onStartShiftSuccess: value = %s", startShiftData);

        // The previous supplier is the new supplier of the last change, or null before any change.
        // This change is marked as automatic and not as an offline flex switch.
        RideSupplier oldSupplierAuto = getSupplierLive().getValue() != null ? getSupplierLive().getValue().getNewSupplier() : null;
        RideSupplier newSupplierAuto = startShiftResponse.getMode();

        changeSupplier(oldSupplierAuto, newSupplierAuto, false, true);
        // The supplier, id and status are set before the analytics call, because
        // sendShiftStartedEvent2 reads isFlexSupplier and the pre-shift data.
        setShiftId(startShiftResponse.getShiftId());
        setShiftStatus(ShiftStatus.ON);
        sendShiftStartedEvent2(startShiftResponse.getMode(), startShiftResponse.isTimedBlueFromStartShift());

        return startShiftData;
    }

    /**
     * Only ON and OFF produce an event; DELAYED and any other status send nothing.
     */
    private void sendBreakAnalytics(BreakStatus breakStatus) {
        // The task id, appointed time and duration come from the current break task, or are null
        // when no task is set.
        String bts = breakTask != null ? breakTask.getTaskId().toString() : null;
        Double appointedTs = breakTask != null ? breakTask.getAppointedTs() : null;
        Double breakDurationTs = breakTask != null? breakTask.getBreakDurationTs() : null;

        switch (breakStatus) {
            case ON:
                AnalyticsTracker.getInstance().dispatchEvent(new BreakStarted(null, bts, appointedTs, breakDurationTs, null, null));
                break;
            case OFF:
                AnalyticsTracker.getInstance().dispatchEvent(new BreakEnded(null, bts, appointedTs, breakDurationTs, null, null, null, null));
                break;
        };
    }

    /**
     * Builds one ShiftStarted event that describes the offered modes and the result. For example,
     * two offered modes with VIA chosen as timed blue give modesStr as the multiple-modes label
     * and successModeStr as the timed-blue label followed by the via label. One FLEX mode gives
     * modesStr as the flex label.
     */
    private void sendShiftStartedEvent2(RideSupplier selectedMode, boolean timedBlueFromStartShift) {
        Timber.d("sendShiftStartedEvent() called with: selectedMode = %s, timedBlueFromStartShift = %s", selectedMode, timedBlueFromStartShift);
        // Without pre-shift data, only a warning is logged and no event is sent.
        PreShiftData psd = getPreShiftDataLive().getValue();
        if (psd != null) {
            String modesStr = "", successModeStr = "";
            if (psd.getModes() != null) {
                if (psd.getModes().size() > 1) {
                    modesStr = AppContext.getResources().getString(ResourceIds2.multipleModesLabel);
                } else if (!psd.getModes().isEmpty()){
                    modesStr = getSupplierLabel(psd.getModes().get(0).getType());
                }
            }
            String successModeStrExtra = "";

            if (selectedMode == RideSupplier.VIA && timedBlueFromStartShift){
                successModeStrExtra = AppContext.getResources().getString(ResourceIds2.timedBlueLabel);
            }

            // The timed-blue prefix applies only to VIA, and resultSupplier carries the bare label
            // without it.
            successModeStr = successModeStrExtra + getSupplierLabel(selectedMode.getServerCode());
            String resultSupplier = getSupplierLabel(selectedMode.getServerCode());
            String message = AppContext.getResources().getString(ResourceIds2.shiftStartedMessage, modesStr, resultSupplier, successModeStr);
            AnalyticsTracker.getInstance().dispatchEvent(new ShiftStarted(
                    psd.getVersion().toString(),
                    message,
                    isFlexSupplier()
            ));
        } else {
            Timber.w("sendShiftStartedEvent: preShiftData is null - should not happen!!");
        }
    }

    /**
     * Legacy supplier choice: with no mode list, the selected supplier stands; exactly two modes
     * mean FLEX; otherwise the first mode's type code is looked up, so a single mode decides the
     * supplier.
     */
    private RideSupplier resolveSupplier(ArrayList<ShiftMode> selectedModes, RideSupplier selectedSupplier) {
        RideSupplier supplier = selectedSupplier;
        if (selectedModes != null) {
            if (selectedModes.size() == 2) {
                supplier = RideSupplier.FLEX;
            } else {
                supplier = RideSupplier.findByCode(selectedModes.get(0).getType());
            }
        }
        return supplier;
    }

    /**
     * Only the FLEX server code gets the flex label; every other code, including VIA's, gets the
     * via label.
     */
    private String getSupplierLabel(int supplierServerCode) {
        return AppContext.getResources().getString(supplierServerCode == RideSupplier.FLEX.getServerCode()
                ? ResourceIds2.flexSupplierLabel : ResourceIds2.viaSupplierLabel);
    }

    /**
     * The feature flag is read only when no data exists, so a flag change takes effect only after
     * clearShift resets the value. setValue makes the new data readable by the caller at once.
     */
    private PreShiftData getOrCreatePreShiftData() {
        PreShiftData data = preShiftData.getValue();
        if (data == null) {
            if (!FeatureFlags.isStartShiftEnabled()) {
                data = new ShiftManager.LegacyPreShiftData();
            } else {
                data = new ShiftManager.FlexPreShiftData();
            }
            preShiftData.setValue(data);
        }
        return data;
    }

    /**
     * Null break data or a null status counts as not on break.
     */
    public boolean isBreakOn() {
        return getBreakStatus2() != null && getBreakStatus2().equals(BreakStatus.ON);
    }

    /**
     * True only when the last posted change moved to FLEX; null supplier data gives false.
     */
    public boolean isFlexSupplier(){
        return supplierData.getValue() != null &&
                supplierData.getValue().getNewSupplier() == RideSupplier.FLEX;
    }

    public boolean isBreakDelayed() {
        return getBreakStatus2() != null && getBreakStatus2().equals(BreakStatus.DELAYED);
    }

    public boolean isShiftDelayed() {
        return shiftStatus.getValue() != null && shiftStatus.getValue() == ShiftStatus.DELAYED;
    }

    public boolean isShiftActive() {
        // True for ON or DELAYED; a null status counts as inactive.
        return shiftStatus.getValue() != null && shiftStatus.getValue() == ShiftStatus.ON || shiftStatus.getValue() == ShiftStatus.DELAYED;
    }

    /**
     * On shift and not on break.
     */
    public boolean isAvailableForRides() {
        return isShiftActive() && !isBreakOn();
    }

    /**
     * Asked when the server reports the shift OFF: while this app still holds the shift as active,
     * the server ended it before the driver did.
     */
    public boolean isPartialShift() {
        return isShiftActive();
    }

    /**
     * A city is known once a city config with an id has been loaded.
     */
    public boolean isCityKnown() {
        String cityId = ViaDriverApp.getConfigStore().getCityConfig().getRealCityId();
        return cityId != null && !cityId.isEmpty();
    }

    /**
     * The driver holds an active session in the loaded city.
     */
    public boolean isCityAuthorized() {
        return AuthenticationManager.getInstance().isSessionActive();
    }

    /**
     * The driver holds a place in a van queue (the last place that the queue tracker posted).
     */
    public boolean isInQueue() {
        queue.PlaceInQueueChangeEvent place = AppContext.getAppAdapter().getStickyEvent(queue.PlaceInQueueChangeEvent.class);
        return place != null && place.getPlaceInQueue() != null;
    }

    /**
     * The city runs van queues.
     */
    public boolean isQueueMode() {
        return ViaDriverApp.getConfigStore().getConfig().features.map.vanQueues.enabled;
    }

    /**
     * A flex driver in a city without van queues works by zones.
     */
    public boolean isZonesMode() {
        return isFlexSupplier() && !isQueueMode();
    }

    /**
     * The demand heatmap is shown to flex drivers.
     */
    public boolean isHeatmapEnabled() {
        return isFlexSupplier();
    }

    /**
     * A via driver in a city with fixed lines drives a fixed route.
     */
    public boolean isFixedRoute() {
        return isViaSupplier() && ViaDriverApp.getConfigStore().getConfig().features.fixedLines.getEnabled();
    }

    /**
     * The screens report a started shift: the shift is ON and the heartbeat restarts at the
     * on-shift interval.
     */
    public void handleShiftStarted() {
        ServiceLauncher.restartHeartbeat(AppContext.getApp());
        setShiftStatus(ShiftStatus.ON);
    }

    public boolean isLoading() {
        return loading.getValue() != null && loading.getValue();
    }

    /**
     * Goes through getPreShiftDataLive, which creates the data on demand before the version is
     * read.
     */
    public boolean isPreShiftV1() {
        return getPreShiftDataLive().getValue().getVersion() == ShiftVersion.V1;
    }
    
    public void postUiEvent(SpontaneousBreakStatus status) {
        uiEvents.postValue(status);
    }

    public void hideLoading() {
        loading.setValue(false);
    }

    public void showLoading() {
        loading.setValue(true);
    }

    /**
     * Returns a new LiveData on each call. It gets one prompt on success and no value on failure,
     * because the error goes to the shared error stream instead.
     */
    public LiveData<BreakPrompt> queryBreak() {
        MutableLiveData<BreakPrompt> promptLiveData = new MutableLiveData<>();

        QueryBreakRequestBody body = new QueryBreakRequestBody();
        ViaDriverApp.getNetworkManager().via().queryBreakRequest(body, new ViaCallback<QueryBreakResponse>() {
            @Override
            public void onSuccess(QueryBreakResponse response) {
                // Live rides mean the break must wait for the current tasks, and that choice is
                // stored before the prompt is built.
                AppContext.getConfigAdapter().setShouldBreakAfterTasks(response.isHasLiveRides());
                // With no live rides, the prompt is a dismissable start-break prompt. With live
                // rides, it is a non-dismissable prompt saying the break begins after the ride.
                if (!response.isHasLiveRides()) {
                    promptLiveData.setValue(
                            new BreakPrompt(
                                    AppContext.getResources().getString(ResourceIds2.startBreakTitle),
                                    response.getBreakMessages().getInAppMessage(),
                                    true
                            )
                    );
                } else {
                    promptLiveData.setValue(
                            new BreakPrompt(
                                    AppContext.getResources().getString(ResourceIds2.breakAfterRideTitle),
                                    response.getBreakMessages().getBreakBeginsAfterRideMessage(),
                                    false
                            )
                    );
                }
            }

            @Override
            public void onError(BaseError error) {
                errors.setValue(error);
            }
        });

        return promptLiveData;
    }

    public void clearBreakTask() {
        this.breakTask = null;
    }

    /**
     * Ignores repeats of the current status, so break analytics fire once per change; the first
     * update, made while there is no data yet, always counts.
     */
    public void updateBreakStatus(BreakData breakData) {
        BreakStatus currentStatus = getBreakStatus2();
        BreakStatus newStatus = breakData.getBreakStatus();

        if(currentStatus == null || !currentStatus.equals(newStatus)) {
            // Analytics are sent before the value is stored, and they read the break task set
            // through setBreakTask.
            sendBreakAnalytics(newStatus);
            this.breakData.setValue(breakData);
        }
    }

    public void setBreakTask(BreakTask breakTask) {
        this.breakTask = breakTask;
    }

    public void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }

    /**
     * Only the legacy variant takes modes; with the start-shift flag on, the data is a flex
     * variant and the list is ignored. postValue republishes the same object so that observers see
     * the new modes.
     */
    public void setShiftModes(List<ShiftMode> modes) {
        PreShiftData preShiftData = getOrCreatePreShiftData();
        if (!FeatureFlags.isStartShiftEnabled()) {
            preShiftData.setModes(modes);
            this.preShiftData.postValue(preShiftData);
        }
    }

    /**
     * Setting the same status does nothing. Moving to OFF clears the shift id and, when the stored
     * status was ON or DELAYED, sends the shift-ended event. The check runs before the new value
     * is stored, so DELAYED to OFF sends the event while null to OFF does not.
     */
    public void setShiftStatus(ShiftStatus newShiftStatus) {
        if(shiftStatus.getValue() == null || !shiftStatus.getValue().equals(newShiftStatus)) {
            timber.log.Timber.d("ShiftStatus: ShiftManager setShiftStatus.setValue: %s", newShiftStatus);
            if (newShiftStatus == ShiftStatus.OFF) {
                setShiftId(null);
                if (isShiftActive()) { // shift was on/delayed, so report that it ended
                    postShiftMessage();
                }
            }
            shiftStatus.setValue(newShiftStatus);
        }
    }

    public void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }

    /**
     * Does nothing until pre-shift data exists. On success, the break data and end-break message
     * are stored, and a spontaneous-break status reported by the server is forwarded to the UI.
     */
    public void startBreak(boolean isImmediate) {
        if (preShiftData.getValue() != null) {
            StartBreakRequestBody body = new StartBreakRequestBody();
            ViaDriverApp.getNetworkManager().via().startBreakRequest(body, new ViaCallback<StartBreakResponse>() {
                @Override
                public void onSuccess(StartBreakResponse response) {
                    breakData.setValue(response.getBreakData());
                    AppContext.getConfigAdapter().saveEndBreakMessage(response.getBreakMessages().getEndBreakMessage());

                    if (response.getSpontaneousBreakStatus() != null) {
                        uiEvents.postValue(SpontaneousBreakStatusKt.toSpontaneousBreakStatus(response.getSpontaneousBreakStatus()));
                    }
                }

                @Override
                public void onError(BaseError error) {
                    // For an immediate break, a failure other than NoConnectionError becomes a
                    // FAILURE UI event. NoConnectionError, and any failure of a non-immediate
                    // break, goes to the error stream instead.
                    if (error.getErrorType() != ErrorType.NoConnectionError && isImmediate) {
                        uiEvents.postValue(SpontaneousBreakStatus.FAILURE);
                    } else {
                        errors.setValue(error);
                    }
                }
            });
        }
    }

    /**
     * Shows loading and returns a LiveData that receives one StartShiftResult from the request
     * callback. The request goes out only when pre-shift data exists, and the data's version picks
     * the V2 or V1 endpoint. The body carries the current location and the flex supplier code
     * passed in.
     */
    LiveData<StartShiftResult> startShift(Integer flexSelectedSupplierCode){
        MutableLiveData<StartShiftResult> result = new MutableLiveData<>();

        loading.setValue(true);
        if (preShiftData.getValue() != null) {
            StartShiftRequestBody body = new StartShiftRequestBody(new LocationObservation(ViaDriverApp.getLocationSource().getCurrentLocation()),
                    flexSelectedSupplierCode);
            ViaCallback<StartShiftResponse> callback =  new ViaCallback<StartShiftResponse>() {
                @Override
                public void onSuccess(StartShiftResponse response) {
                    // Loading is cleared before the response is processed.
                    loading.setValue(false);
                    result.postValue(handleStartShiftResponse(response));
                }

                @Override
                public void onError(BaseError error) {
                    result.postValue(toErrorResult(error));
                    loading.postValue(false);
                }
            };

            if (preShiftData.getValue().getVersion() == ShiftVersion.V2) {
                ViaDriverApp.getNetworkManager().via().startShiftV2Request(body, callback);
            } else {
                ViaDriverApp.getNetworkManager().via().startShiftV1Request(body, callback);
            }
        }

        return result;
    }

    // resolves the supplier to use while no shift is active and posts the change
    public void selectSupplier(RideSupplier selectedSupplier, ArrayList<ShiftMode> selectedModes,
                                boolean offlineFlexSwitch) {
        // The old supplier is taken from the last posted change. While a shift is active, the
        // selected supplier is passed through unchanged.
        RideSupplier oldSupplierAuto = getSupplierLive().getValue() != null ? getSupplierLive().getValue().getNewSupplier() : null;
        RideSupplier newSupplierAuto = selectedSupplier;
        if (!isShiftActive()) {
            if (FeatureFlags.isStartShiftEnabled()) {
                // With the start-shift flag on, VIA becomes FLEX when the configuration forces
                // flex; any other choice stays as it is.
                if (newSupplierAuto == RideSupplier.VIA &&
                        ViaDriverApp.getConfigStore().getConfig().features.startShift.forceFlex) {
                    newSupplierAuto = RideSupplier.FLEX;
                }

            } else {
                newSupplierAuto = resolveSupplier(selectedModes, newSupplierAuto);
            }
        }
        // offlineFlexSwitch is forwarded, and the change is marked as not automatic.
        changeSupplier(oldSupplierAuto, newSupplierAuto, offlineFlexSwitch, false);
    }

    /**
     * On success, the break data is replaced with a default-constructed BreakData; failures go to
     * the error stream.
     */
    public void endBreak() {
        EndBreakRequestBody body = new EndBreakRequestBody();
        ViaDriverApp.getNetworkManager().via().endBreakRequest(body, new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                breakData.setValue(new BreakData());
            }

            @Override
            public void onError(BaseError error) {
                errors.setValue(error);
            }
        });
    }

    /**
     * endingShift stays true until either callback runs. On success, the break data is reset and
     * any status the server returns is stored; an OFF status also sends the shift-ended event.
     */
    public void endShift() {
        endingShift.setValue(true);
        EndShiftRequestBody body = new EndShiftRequestBody();
        ViaDriverApp.getNetworkManager().via().endShiftRequest(body, new ViaCallback<EndShiftResponse>() {
            @Override
            public void onSuccess(EndShiftResponse response) {
                endingShift.setValue(false);
                breakData.setValue(new BreakData());

                if(response.getShiftStatus() != null) {
                    if (response.getShiftStatus() == ShiftStatus.OFF) {
                        postShiftMessage();
                    }

                    // The status is stored straight into the LiveData rather than through
                    // setShiftStatus, so the event above is the only shift-ended event sent here,
                    // and this path does not clear the shift id.
                    shiftStatus.setValue(response.getShiftStatus());
                }
            }

            @Override
            public void onError(BaseError error) {
                endingShift.setValue(false);
                errors.setValue(error);
            }
        });
    }

    public LiveData<BreakData> getBreakDataLive() {
        return breakData;
    }

    /**
     * Returns null until break data has been stored.
     */
    public BreakStatus getBreakStatus2() {
        return breakData.getValue() == null ? null : breakData.getValue().getBreakStatus();
    }

    public LiveData<Boolean> getEndingShiftLive() {
        return endingShift;
    }

    /**
     * Makes sure the data exists before handing out the LiveData, so observers receive a value.
     */
    public LiveData<PreShiftData> getPreShiftDataLive() {
        getOrCreatePreShiftData();
        return preShiftData;
    }

    public LiveData<BaseError> getErrorsLive() {
        return errors;
    }

    public Long getShiftId() {
        return shiftId;
    }

    public LiveData<SupplierChange> getSupplierLive() {
        return supplierData;
    }

    public LiveData<ShiftStatus> getShiftStatusLive() {
        return shiftStatus;
    }

    public SingleLiveEvent<SpontaneousBreakStatus> getUiEventsLive() {
        return uiEvents;
    }

    public LiveData<Boolean> getLoadingLive() {
        return loading;
    }

    /**
     * Null supplier data counts as not VIA.
     */
    public boolean isViaSupplier(){
        return supplierData.getValue() != null &&
                supplierData.getValue().getNewSupplier() == RideSupplier.VIA;
    }
}
