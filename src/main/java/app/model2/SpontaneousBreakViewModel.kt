package app.model2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.extensions.logAnalyticsEvent
import app.util4.VoidSingleLiveEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import via.driver.network.BaseError
import via.driver.v2.analytics.events.NotificationType
import via.driver.v2.analytics.events.OnScreenNotificationDisplayed
import via.driver.v2.analytics.events.OnScreenNotificationRemoved
import via.driver.v2.analytics.events.RequestBreakCancelButtonTapped
import via.driver.v2.analytics.events.RequestBreakConfirmButtonTapped
import via.driver.v2.analytics.events.RequestBreakPopUpDisplay
import via.driver.v2.analytics.events.RequestBreakStatusUpdate

import java.util.concurrent.TimeUnit

internal class SpontaneousBreakViewModel : ViewModel() {
    private val uiData = MutableLiveData<SpontaneousBreakUiData>()
    /**
     * Null until the first status change. Both hasStatus and the duplicate checks read it.
     */
    private var currentStatus: SpontaneousBreakStatus? = null

    /**
     * Logging runs for each value passing through the map, so every visible-result emission logs a
     * displayed event.
     */
    val uiDataLive = uiData.map {
        logNotificationDisplayedAnalytics(it)
        it
    }
    private val popUpVisible = MutableLiveData<Boolean>()
    private val timer = VoidSingleLiveEvent()
    /**
     * The result stays shown for 10 s (10,000 ms) before hideResult runs.
     */
    private val notificationTimeout = TimeUnit.SECONDS.toMillis(10)

    /**
     * Event exposed to the view; triggered when the break request is confirmed.
     */
    fun getTimer(): VoidSingleLiveEvent = timer

    /**
     * Emits break pop-up visibility state.
     */
    fun getPopUpVisible(): LiveData<Boolean> = popUpVisible

    /**
     * Clears break pop-up state.
     */
    fun clearPopUp() {
        popUpVisible.setValue(null)
    }

    /**
     * Indicates whether a break status has been set.
     *
     * @return True if a break status has been set, false otherwise
     */
    fun hasStatus() = currentStatus != null

    /**
     * Sets pop-up visibility and triggers analytics for the displayed break pop-up.
     */
    fun showPopUpIfPending() {
        // Does nothing until some status has been set.
        if (hasStatus()) {
            popUpVisible.setValue(true)
            onPopUpDisplayed()
        }
    }

    /**
     * Updates the break status to a specific value without an error.
     *
     * @param status The status to set
     */
    fun setStatus(status: SpontaneousBreakStatus) {
        updateStatus(status, null)
    }

    /**
     * Triggers analytics for the displayed break pop-up.
     */
    fun onPopUpDisplayed() {
        logAnalyticsEvent(RequestBreakPopUpDisplay())
    }

    /**
     * Updates break flow state and emits matching UI state.
     *
     * @param status The break status to display
     * @param error Optional error to show when [status] is [SpontaneousBreakStatus.FAILURE]
     */
    fun updateStatus(status: SpontaneousBreakStatus, error: BaseError? = null) {
        // A repeated status is ignored, so a second SUCCESS neither re-shows the result nor starts
        // another timer.
        if (currentStatus == status) return

        // AVAILABLE falls to the else branch and resets to default, hidden, non-pending data.
        when (status) {
            SpontaneousBreakStatus.PENDING ->
                updateUiData(
                    SpontaneousBreakUiData(
                        isRequestPending = true,
                        status = status
                    ),
                    status
                )

            SpontaneousBreakStatus.SUCCESS,
            SpontaneousBreakStatus.FAILURE -> {
                // The banner and hide timer appear only for an outcome that follows PENDING.
                if (currentStatus == SpontaneousBreakStatus.PENDING) {
                    updateUiData(
                        SpontaneousBreakUiData(
                            isVisible = true,
                            status = status,
                            error = error
                        ),
                        status
                    )

                    startRequestBreakNotificationTimer()
                } else {
                    val currentValue = uiData.value
                    // A result still on screen is left as it is. currentStatus is then not updated
                    // either.
                    if (currentValue?.isVisible != true) {
                        updateUiData(
                            SpontaneousBreakUiData(
                                status = status
                            ),
                            status
                        )
                    }
                }
            }

            else ->
                updateUiData(
                    SpontaneousBreakUiData(),
                    status
                )
        }
    }

    /**
     * Emits break request confirmation event.
     */
    fun onConfirmTapped() {
        logAnalyticsEvent(RequestBreakConfirmButtonTapped())
        // PENDING must be set before the timer event, because an outcome only shows its result
        // when it follows PENDING.
        updateStatus(SpontaneousBreakStatus.PENDING)
        timer.setNullValue()
    }

    /**
     * Emits break request cancellation event.
     */
    fun onCancelTapped() {
        logAnalyticsEvent(RequestBreakCancelButtonTapped())
    }

    /**
     * Logs the cancellation and hides the break pop-up.
     */
    fun onCloseTapped() {
        // Closing the pop-up is logged as a cancel tap.
        onCancelTapped()

        popUpVisible.setValue(false)
    }

    private fun updateUiData(
        newValue: SpontaneousBreakUiData,
        status: SpontaneousBreakStatus,
    ) {
        // Analytics, currentStatus and the new data change only when the status really changes.
        if (currentStatus != status) {
            logAnalyticsEvent(RequestBreakStatusUpdate(status.toAnalyticsStatus().analyticsValue))
            currentStatus = status
            uiData.setValue(newValue)
        }
    }

    private fun hideResult() {
        // The type is read before hiding. Anything other than SUCCESS is reported as failed.
        val notificationType =
            if (uiData.value?.status == SpontaneousBreakStatus.SUCCESS) {
                NotificationType.REQUEST_BREAK_ADDED
            } else {
                NotificationType.REQUEST_BREAK_FAILED
            }
        logAnalyticsEvent(OnScreenNotificationRemoved(notificationType.analyticsName))
        // The current instance is changed in place, so its status and error are kept. With no
        // value yet, a default instance is hidden.
        val newValue = uiData.value ?: SpontaneousBreakUiData()
        newValue.isVisible = false
        uiData.setValue(newValue)
    }

    private fun startRequestBreakNotificationTimer() {
        // The job is tied to viewModelScope, so it is cancelled when the view model is cleared.
        // Each call starts its own timer.
        viewModelScope.launch {
            delay(notificationTimeout)
            hideResult()
        }
    }

    private fun logNotificationDisplayedAnalytics(data: SpontaneousBreakUiData) {
        // Hidden data (isVisible false) logs nothing here.
        if (data.isResultVisible) {
            val displayedNotificationType =
                if (data.status == SpontaneousBreakStatus.SUCCESS) {
                    NotificationType.REQUEST_BREAK_ADDED
                } else {
                    NotificationType.REQUEST_BREAK_FAILED
                }
            logAnalyticsEvent(OnScreenNotificationDisplayed(displayedNotificationType.analyticsName))
        }
    }

    /** A break status from the plan, in this model's terms; a null status changes nothing. */
    fun handleSpontaneousBreak(status: BreakAnalyticsStatus?, error: BaseError?) {
        val breakStatus = when (status) {
            BreakAnalyticsStatus.AVAILABLE -> SpontaneousBreakStatus.AVAILABLE
            BreakAnalyticsStatus.SEARCHING -> SpontaneousBreakStatus.PENDING
            BreakAnalyticsStatus.ADDED -> SpontaneousBreakStatus.SUCCESS
            BreakAnalyticsStatus.FAILURE -> SpontaneousBreakStatus.FAILURE
            null -> return
        }
        updateStatus(breakStatus, error)
    }
}
