/*
 * Runs a two-stage idle logout. While auto logout is enabled, the driver is off shift and no
 * request is pending, a no-interaction timer waits for noInteractionDelay; when it ends,
 * showDialog turns true and a countdown posts progress from 100 down to 0 every 100 ms, after
 * which the dialog is hidden and logoutRequested turns true. Shift state arrives from the
 * repository's flow and pending requests through setPendingRequest, while the UI calls
 * resetTimersIfIdle on activity and onCancelTapped or onLogoutTapped from the dialog. All jobs run
 * in viewModelScope, so they stop when the model is cleared.
 */
package via.driver.v2.autoLogout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.logAnalyticsEvent
import app.shift.ui.ShiftStatusUIData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.AutoLogoutConfig
import javax.inject.Inject
import timber.log.Timber
import via.driver.v2.analytics.events.AutoLogoutDialogCancelButtonTapped
import via.driver.v2.analytics.events.AutoLogoutDialogLogoutButtonTapped
import via.driver.v2.analytics.events.AutoLogoutDialogShown
import via.driver.v2.plan.PlanAndRouteRepository

class AutoLogoutViewModel @Inject constructor(
    val planAndRouteRepository: PlanAndRouteRepository,
    private val config: AutoLogoutConfig
) : ViewModel() {
    val noInteractionDelay = config.noInteractionDelay
    val autoLogoutDurationMillis = config.autoLogoutDurationMillis
    private val isAutoLogoutEnabled: Boolean = config.isAutoLogoutEnabled

    private var noInteractionJob: Job? = null
    private var autoLogoutJob: Job? = null
    private var onShift = false
    private val _showDialog = MutableLiveData<Boolean>()
    val showDialog: LiveData<Boolean> = _showDialog

    private val _countdownSeconds = MutableLiveData<Int>()
    val countdownSeconds: LiveData<Int> = _countdownSeconds

    private val _logoutRequested = MutableLiveData<Boolean>()
    val logoutRequested: LiveData<Boolean> = _logoutRequested
    private var hasPendingRequest = false

    /**
     * Only records shift state; the timers follow it at the next resetTimers call.
     */
    init {
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow
                .collect { shiftDetails ->
                    updateShiftDetails(shiftDetails)
                }
        }
    }

    private fun startNoInteractionTimer() {
        Timber.d("Auto logout: starting no interaction timer")
        // Cancelling first keeps at most one no-interaction timer running.
        cancelNoInteractionTimer()
        noInteractionJob = viewModelScope.launch {
            delay(noInteractionDelay)
            showLogoutDialog()
        }
    }

    private fun shouldStartTimer(restart: Boolean): Boolean {
        // With restart false, a running timer is left alone; with true, it is restarted. Example:
        // off shift, no pending request, a timer running and restart false gives false.
        return isAutoLogoutEnabled && !onShift && (restart || !isNoInteractionTimerActive()) && !hasPendingRequest
    }

    private fun showLogoutDialog() {
        Timber.d("Auto logout: no interaction timer finished -> show dialog")
        _showDialog.setValue(true)
        startAutoLogoutTimer()
    }

    private fun startAutoLogoutTimer() {
        Timber.d("Auto logout: starting auto logout timer")
        autoLogoutJob = viewModelScope.launch {
            // progress counts down from 100 to 0, updated every interval
            var progress = 100
            val logoutInterval = 100
            var elapsedMillis = 0L
            while (progress > 0) {
                delay(logoutInterval.toLong())
                // Progress is the share of the duration left, so it reaches 0 when the duration is
                // over. The value posted is this progress, not seconds.
                elapsedMillis += logoutInterval
                // Example: with a 10000 ms duration, the first tick gives 100 - 100*100/10000 =
                // 99, and the hundredth tick reaches 0 and ends the loop.
                progress = (100 - elapsedMillis * 100 / autoLogoutDurationMillis).toInt()
                _countdownSeconds.setValue(progress)
            }
            onAutoLogoutTimerFinished()
        }
    }

    private fun isAutoLogoutTimerActive(): Boolean = autoLogoutJob?.isActive == true

    private fun isNoInteractionTimerActive(): Boolean = noInteractionJob?.isActive == true

    private fun onAutoLogoutTimerFinished() {
        Timber.d("Auto logout: auto logout timer finished")
        // This cancels the running job itself, but the next line still runs because no suspension
        // point follows.
        cancelAutoLogoutTimer()
        _logoutRequested.setValue(true)
    }

    private fun updateShiftDetails(shiftDetails: ShiftStatusUIData) {
        onShift = shiftDetails.isActive
    }

    fun stopLogoutTimers() {
        Timber.d("Auto logout: stopLogoutTimers")
        cancelNoInteractionTimer()
        // A countdown that is already running is cancelled here only when a logout had been
        // requested.
        clearLogoutRequest()
    }

    fun trackDialogShown() {
        logAnalyticsEvent(AutoLogoutDialogShown())
    }

    private fun cancelNoInteractionTimer() {
        noInteractionJob?.cancel()
    }

    private fun cancelAutoLogoutTimer() {
        // Emits false only when the dialog is shown, so observers see no redundant hide.
        if (_showDialog.value == true) {
            _showDialog.setValue(false)
        }
        autoLogoutJob?.cancel()
    }

    private fun resetTimers(restart: Boolean) {
        if (shouldStartTimer(restart)) {
            startNoInteractionTimer()
        }
        // Going on shift cancels both timers and hides any open dialog.
        if (isAutoLogoutEnabled && onShift) {
            cancelNoInteractionTimer()
            cancelAutoLogoutTimer()
        }
    }

    private fun clearLogoutRequest() {
        if (_logoutRequested.value == true) {
            _logoutRequested.setValue(false)
            cancelAutoLogoutTimer()
        }
    }

    fun setPendingRequest(hasPending: Boolean) {
        hasPendingRequest = hasPending
        if (hasPending) {
            stopLogoutTimers()
        } else {
            // Once the request ends, the timers restart with restart true, unless the countdown is
            // running.
            resetTimersIfIdle(true)
        }
    }

    fun onCancelTapped() {
        Timber.d("Auto logout: cancel button tapped")
        logAnalyticsEvent(AutoLogoutDialogCancelButtonTapped())
        cancelAutoLogoutTimer()
        // Starts the timer directly, without the shift and pending-request checks of
        // shouldStartTimer.
        startNoInteractionTimer()
    }

    fun onLogoutTapped() {
        Timber.d("Auto logout: logout button tapped")
        logAnalyticsEvent(AutoLogoutDialogLogoutButtonTapped())
        cancelAutoLogoutTimer()
        _logoutRequested.setValue(true)
    }

    fun resetTimersIfIdle(restart: Boolean) {
        // While the countdown runs, activity resets nothing; only the dialog buttons or the
        // countdown's end stop it.
        if (!isAutoLogoutTimerActive()) {
            resetTimers(restart)
        }
    }
}
