/*
 * Runs a one-second countdown for a login session and exposes its remaining time, warning color,
 * visibility and the reason for a session-expired dialog as LiveData. On construction it reads the
 * timer length, warning threshold and dialog flags from config. If the user is authenticated at
 * that moment, it also registers a CognitoTimerListener so the auth flow can start, reset or fail
 * the timer. When the countdown reaches zero, handleTimerEnd hides the timer and posts the
 * computed expiredReason. The dialog callbacks then log analytics and clear the reason and the
 * temp-password state.
 */
package app.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.formatDuration
import app.extensions.logAnalyticsEvent
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.ui.fragment.auth.CognitoAuthFlow
import via.driver.v2.analytics.events.CognitoSessionExpiredDialogDismissed
import via.driver.v2.analytics.events.CognitoSessionExpiredDialogDisplayed
import via.driver.v2.analytics.events.CognitoSessionFailed
import via.driver.v2.analytics.events.CognitoTimerEnded
import via.driver.v2.analytics.events.CognitoTimerRestarted
import via.driver.v2.analytics.events.CognitoTimerStart
import java.util.concurrent.TimeUnit

class CognitoTimerViewModel(val uuid: String) : ViewModel() {

    /**
     * Only one countdown runs at a time: startCognitoTimer cancels any existing job through
     * restartTimer before replacing this reference, and cancelTimer nulls it.
     */
    private var timerJob: Job? = null
    /**
     * Set by markTempPasswordRequired and cleared on dismissal, session reset or logout; it
     * outranks timer expiry in expiredReason.
     */
    private var tempPasswordPending = false
    private val oneSecondMillis = TimeUnit.SECONDS.toMillis(1)
    private val warningColorData = MutableLiveData<Boolean>()
    private val timeTextData = MutableLiveData<String>()
    private val timerVisibleData = MutableLiveData<Boolean>()
    private val expiredReasonData = MutableLiveData<LogoutReason?>()
    private val dismissedData = MutableLiveData<Boolean?>()
    val dismissEvent = VoidSingleLiveEvent()
    /**
     * Reset to timerLengthInSeconds on start, restart and dialog dismissal, and left at 0 after a
     * natural expiry so expiredReason can detect it.
     */
    private var remainingSeconds: Long
    private val showTempPasswordDialog: Boolean
    private val showLoginRestartDialog: Boolean
    private val timerLengthInSeconds: Long
    private val warningThresholdSeconds: Long

    init {
        val context = ViaDriverApp.getConfigStore()
        val cognitoConfig = context.getConfig().features.login.cognito
        timerLengthInSeconds = cognitoConfig.timerLengthInSeconds.toLong()
        warningThresholdSeconds = cognitoConfig.timerChangesColorSecondsBeforeEnd.toLong()
        remainingSeconds = timerLengthInSeconds
        showTempPasswordDialog = cognitoConfig.showNewTempPasswordRequiredDialog
        showLoginRestartDialog = cognitoConfig.showDialogWhenSessionExpires
        // Runs after the config fields are assigned, since the callbacks read them; this is the
        // only registration, so nothing is registered if authFragment is null here.
        registerCallbacks()
    }

    val warningColorLiveData: LiveData<Boolean>
        get() = warningColorData

    val timeTextLiveData: LiveData<String>
        get() = timeTextData

    val timerVisibleLiveData: LiveData<Boolean>
        get() = timerVisibleData

    val expiredReasonLiveData: LiveData<LogoutReason?>
        get() = expiredReasonData

    val dismissedLiveData: LiveData<Boolean?>
        get() = dismissedData

    /** The reason why the dialog is shown. */
    val expiredReason: LogoutReason
        get() = if (tempPasswordPending && showTempPasswordDialog) {
            // Temp-password wins: with both flags on and remainingSeconds at 0 the result is
            // TEMP_PASSWORD_REQUIRED. LOGIN_RESTART needs the countdown at exactly 0 and
            // showLoginRestartDialog on; anything else gives NONE.
            LogoutReason.TEMP_PASSWORD_REQUIRED
        } else if (remainingSeconds == 0L && showLoginRestartDialog) {
            LogoutReason.LOGIN_RESTART
        } else {
            LogoutReason.NONE
        }

    private val authFragment: CognitoAuthFlow?
        get() {
            val authenticator = AuthenticationManager.instance
            if (authenticator.isAuthenticated) {
                return authenticator.getConfigAuthenticator()
            }
            return null
        }

    private fun resetTempPassword() {
        tempPasswordPending = false
    }

    private fun restartTimer() {
        // Skips logging and resetting when no countdown was started or it was already cancelled,
        // because cancelTimer nulls timerJob.
        if (timerJob != null || timerJob?.isActive == true) {
            logAnalyticsEvent(CognitoTimerRestarted(remainingSeconds, uuid))
            // isRestart = true makes handleTimerEnd only cancel the job, without hiding the timer
            // or posting an expiry reason.
            handleTimerEnd(true)
            remainingSeconds = timerLengthInSeconds
        }
    }

    private fun registerCallbacks() {
        authFragment?.updateAttributes(object : CognitoTimerListener {
            override fun onSessionFailed() {
                this@CognitoTimerViewModel.onSessionFailed()
            }

            override fun onTimerStarted() {
                startCognitoTimer()
            }

            override fun onSessionReset() {
                tempPasswordPending = false
                restartTimer()
            }
        })
    }

    private fun updateTimerUi(isVisible: Boolean, displayTime: String, changeToWarningColor: Boolean) {
        timeTextData.postValue(displayTime)
        // Comparing with the current value avoids re-emitting unchanged states; the first call
        // always sets it, since the initial value is null.
        if (changeToWarningColor != warningColorData.value) {
            warningColorData.value = changeToWarningColor
        }

        if (isVisible != timerVisibleData.value) {
            timerVisibleData.value = isVisible
        }
    }

    /**
     * Handles dismissal of the session expired dialog and sets [dismissedData] to true.
     */
    fun onDialogDismissed() {
        // Logged before resetTempPassword so the analytics value matches the reason the dialog was
        // shown for.
        logAnalyticsEvent(CognitoSessionExpiredDialogDismissed(uuid, expiredReason.analyticsValue))
        expiredReasonData.value = null
        dismissedData.value = true
        // Restoring the full length stops expiredReason from reporting LOGIN_RESTART after
        // dismissal.
        remainingSeconds = timerLengthInSeconds
        dismissEvent.postNullValue()
        resetTempPassword()
    }

    fun onDialogDisplayed() {
        logAnalyticsEvent(CognitoSessionExpiredDialogDisplayed(uuid, expiredReason.analyticsValue))
    }

    /**
     * Immediately hides data timer UI elements and cancels the countdown coroutine.
     */
    fun hideDialog() {
        timerVisibleData.setValue(false)
        cancelTimer()
    }

    /**
     * Resets [dismissedData] to `null`, indicating that no dialog interaction has occurred.
     */
    fun clearDialogEvent() {
        dismissedData.setValue(null)
    }

    fun startCognitoTimer() {
        // Cancels any running countdown first, so two loops never decrement remainingSeconds
        // together.
        restartTimer()
        remainingSeconds = timerLengthInSeconds
        timerJob = viewModelScope.launch {
            logAnalyticsEvent(CognitoTimerStart(remainingSeconds.toInt(), uuid))
            while (remainingSeconds > 0) {
                withContext(Dispatchers.Main) {
                    val displayTime = formatDuration(remainingSeconds.toDouble(), 1)
                    // With a threshold of 10, the displayed values 10 down to 1 use the warning
                    // color.
                    val warningThresholdReached = remainingSeconds <= warningThresholdSeconds
                    updateTimerUi(true, displayTime, warningThresholdReached)
                    // Subtracts one second per tick: a 60-second timer shows 60 through 1, and the
                    // loop exits after the tick that reaches 0.
                    remainingSeconds -= TimeUnit.MILLISECONDS.toSeconds(oneSecondMillis)
                }

                delay(oneSecondMillis)
            }
            handleTimerEnd()
        }
    }

    fun dismissTimer() {
        timerVisibleData.value = false
        cancelTimer()
    }

    fun handleTimerEnd(isRestart: Boolean = false, isLogoutEvent: Boolean = false) {
        // A restart only cancels. A logout hides the timer and clears the temp-password flag but
        // posts no reason. Any other end hides the timer and posts expiredReason for the dialog.
        if (!isRestart) {
            logAnalyticsEvent(CognitoTimerEnded(uuid = uuid))
            timerVisibleData.value = false
            if (!isLogoutEvent) {
                expiredReasonData.postValue(expiredReason)
            } else {
                resetTempPassword()
            }
        }
        cancelTimer()
    }

    override fun onCleared() {
        super.onCleared()
        // Passes null to the same call that registerCallbacks used, when the ViewModel is cleared.
        authFragment?.updateAttributes(null)
    }

    private fun onSessionFailed() {
        logAnalyticsEvent(CognitoSessionFailed(remainingSeconds, uuid))
        handleTimerEnd(isRestart = false)
    }

    fun markTempPasswordRequired() {
        tempPasswordPending = true
    }

    fun isSessionExpired(): Boolean {
        return expiredReasonData.value != null && expiredReasonData.value != LogoutReason.NONE
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
