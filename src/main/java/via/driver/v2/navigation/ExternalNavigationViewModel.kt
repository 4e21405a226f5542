/*
 * Drives the Waze button and its auto-start countdown for the current stop. The init block
 * collects the repository's stops flow and passes the current stop to onCurrentStopChanged.
 * Distance updates then rebuild a WazeUiData that is published through wazeButtonState. Auto-start
 * paths go through onAutoStartRequested, which either emits a launch request or raises a
 * draw-overlay permission request. The flags autoStartArmed, wazeSuppressed and wazeReturnForced
 * are shared by these paths, and each change alters what later updates and launches emit.
 */
package via.driver.v2.navigation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import app.extensions.millisToSeconds
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.ui.DistanceData
import app.navigation.ui.WazeUiData
import app.plan.changes.PlanType
import app.settings.UserSettings
import app.sheets.isDrawOverlayPermissionAsked
import app.sheets.markDrawOverlayPermissionAsked
import app.util4.canDrawOverlays
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.WazeAutoStartCancelTapped
import via.driver.v2.analytics.events.WazeAutoStartTapped
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.TimerProgressData
import app.intents.SystemIntents

class ExternalNavigationViewModel @Inject constructor(
    application: Application,
    val planAndRouteRepository: PlanAndRouteRepository
) : ViaAndroidViewModel(application) {

    private val _wazeButtonState = MutableLiveData<WazeUiData?>()
    val wazeButtonState: LiveData<WazeUiData?> get() = _wazeButtonState
    private val _permissionRequest = MutableLiveData<Boolean>()
    private val _refreshMenu = MutableLiveData<Boolean>()
    val refreshMenuLiveData: LiveData<Boolean> get() = _refreshMenu
    val permissionRequest: LiveData<Boolean> get() = _permissionRequest
    private var currentStopPoint: StopPointData? = null
    private var _autoStartTimer = TimerProgressData()
    val autoStartTimer get() = _autoStartTimer
    private var autoStartArmed = false
    private var wazeSuppressed = false
    private val _wazeLaunchRequest = MutableLiveData<Boolean?>()
    val wazeLaunchRequest: LiveData<Boolean?> get() = _wazeLaunchRequest
    private var wazeReturnForced: Boolean = false
    /**
     * Emits the armed flag itself. startAutoStartFlow sets the flag before requesting, so its
     * launch emits true, while confirmAutoStart clears it first, so its launch emits false.
     */
    private fun emitLaunchRequest() { _wazeLaunchRequest.value = autoStartArmed }

    /**
     * Reads the config store on every access, so a config change applies to the next tap without
     * recreating the view model.
     */
    val autoStartDurationMillis get() = ViaDriverApp.getConfigStore().getConfig().features.ride.externalNavigation.autoStartDurationMilis

    /**
     * Null lets observers tell a consumed request apart from a pending true or false one.
     */
    fun clearLaunchRequest() { _wazeLaunchRequest.value = null }

    init {
        viewModelScope.launch {
            planAndRouteRepository.getStopsFlow().collect { stopsUiState ->
                stopsUiState.stops?.let {
                    // Only STOPS_WITH_TASKS plans move the current stop. Other plan types leave
                    // the previous stop in place.
                    if (it.type == PlanType.STOPS_WITH_TASKS) {
                        onCurrentStopChanged(it.stops?.firstOrNull())
                    }
                } ?: run {
                    // With no stops, the stop is cleared, but the button is not hidden here; the
                    // next distance update rebuilds it as WazeUiData(false, false).
                    onCurrentStopChanged(null)
                }
            }
        }
    }

    fun setAutoStartProgress(progress: Int, currentPlayTime: Long) {
        // Stored so the tap handlers can work out how much of the countdown was left.
        _autoStartTimer = TimerProgressData(progress, currentPlayTime)
    }

    fun resetWazeState() {
        _wazeButtonState.value = null
        resetAutoStartTimer()
    }

    fun onWazeAutoStartTapped() {
        // For example, a duration of 10000 ms with 4000 ms played gives 6000 ms, which is then
        // converted to seconds for the event.
        val remainingSeconds = (autoStartDurationMillis - _autoStartTimer.currentTimerAnimationPlayTime).millisToSeconds()
        logEvent(WazeAutoStartTapped(currentStopPoint?.id, remainingSeconds))
        confirmAutoStart()
    }

    fun onWazeAutoStartCancelled() {
        val remainingSeconds = (autoStartDurationMillis - _autoStartTimer.currentTimerAnimationPlayTime).millisToSeconds()
        logEvent(WazeAutoStartCancelTapped(currentStopPoint?.id, remainingSeconds))
        cancelWazeAutoStart()
    }

    fun cancelWazeAutoStart() {
        wazeReturnForced = false
        // Mutates the current instance and reassigns it so observers are notified. If no state
        // exists yet, it stays null.
        _wazeButtonState.value = _wazeButtonState.value?.apply {
            this.isAutoWazeEnabled = false
        }
        resetAutoStartTimer()
    }

    // Waze button state
    fun onCurrentStopChanged(currentStopPoint: StopPointData?) {
        // While the flag is off, currentStopPoint is not updated either, so it can go stale.
        if (!canShowWaze()) {
            return
        }
        this.currentStopPoint = currentStopPoint
        // A stop that is neither arrived nor hidden is not shown here; visibility waits for the
        // next onDistanceUpdated.
        if (currentStopPoint?.isArrivedOrPending == true || this.currentStopPoint?.isHidden == true) {
            hideWazeButton()
        }
    }

    fun onDistanceUpdated(distanceData: DistanceData) {
        if (!canShowWaze()) {
            return
        }
        // Route distance is preferred and areal distance is the fallback. The within-threshold
        // result becomes isNearStopPoint, and being near makes Waze unavailable.
        updateWazeButtonState(
            isWithinThreshold(
                distanceData.routeDistance ?: distanceData.arealDistance,
                ViaDriverApp.getConfigStore().getConfig().features.ride.externalNavigation.distanceThresholdToReturnToAppInMeters
            )
        )
    }

    fun onReturnToAppRequested() {
        dismissPermissionRequest()
        emitLaunchRequest()
    }

    fun dismissPermissionRequest() {
        // Once the permission is marked as asked, onAutoStartRequested emits launches directly,
        // even if the overlay permission was never granted.
        context.markDrawOverlayPermissionAsked()
        _permissionRequest.value = false
    }

    fun startAutoStartFlow() {
        autoStartArmed = true
        onAutoStartRequested()
    }

    fun suppressWazeAutoStart() {
        wazeSuppressed = true
        // Blocks the normal auto-start condition, but forces shouldShowWazeButton true until
        // cancelWazeAutoStart resets the forced flag.
        wazeReturnForced = true
    }

    fun confirmAutoStart() {
        autoStartArmed = false
        cancelWazeAutoStart()
        onAutoStartRequested()
    }

    private fun updateWazeButtonState(isNearStopPoint: Boolean) {
        currentStopPoint?.let { stop ->
            if (stop.isArrivedOrPending) {
                // Arriving clears the suppression, so the next stop can auto-start again.
                wazeSuppressed = false
                hideWazeButton()
                return
            }
        }
        val newState = currentStopPoint?.let { stopPointData ->
            val canNavigate = isWazeAvailable(stopPointData, isNearStopPoint)
            val isAutoStartEnabled = shouldShowWazeButton(stopPointData, canNavigate)
            // The button and auto-start exclude each other. For example, with canNavigate true and
            // auto-start true, the state is visible=false and auto=true.
            WazeUiData(
                isButtonVisible = canNavigate && !isAutoStartEnabled,
                isAutoWazeEnabled = isAutoStartEnabled
            )
        } ?: WazeUiData(false, false)

        // Compares with equals, so an equal state is not re-emitted to observers.
        if (newState != _wazeButtonState.value)
            _wazeButtonState.value = newState
    }

    private fun shouldShowWazeButton(currentStop: StopPointData, isWazeAvailable: Boolean): Boolean {
        // The forced flag overrides every other check, including availability, arrival and the
        // user setting.
        return wazeReturnForced || (isWazeAvailable && !currentStop.isArrivedOrPending && !wazeSuppressed && FeatureFlags.isAutoWazeEnabled() && UserSettings.getInstance()
            .isAutoStartWaze() && !currentStop.isHidden)
    }

    private fun resetAutoStartTimer() {_autoStartTimer = TimerProgressData()}

    private fun hideWazeButton() {
        // A visible button or an enabled auto-start triggers replacement; an already hidden state
        // is left as is.
        if (_wazeButtonState.value?.isButtonVisible == true || _wazeButtonState.value?.isAutoWazeEnabled == true) {
            _wazeButtonState.value = WazeUiData(false, false)
            resetAutoStartTimer()
        }
    }

    private fun canShowWaze(): Boolean {
        return FeatureFlags.isWazeEnabled()
    }

    private fun isWazeAvailable(currentStop: StopPointData, isNearStopPoint: Boolean): Boolean {
        return ViaDriverApp.getConnectivityMonitor().isConnected()
                && currentStop.allowExternalNavigation
                && !isNearStopPoint
                && SystemIntents.isWazeVersionSupported()
                && FeatureFlags.isWazeEnabled()
                && !currentStop.isHidden
    }

    private fun onAutoStartRequested() {
        // Launches when the permission was already asked once or overlays are allowed; otherwise
        // it asks the UI to prompt.
        if (context.isDrawOverlayPermissionAsked() || canDrawOverlays(context)) {
            emitLaunchRequest()
        } else {
            _permissionRequest.value = true
        }
    }

}
