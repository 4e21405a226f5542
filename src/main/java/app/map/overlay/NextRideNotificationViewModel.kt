/*
 * Drives a heads-up notification for the next ride. When the feature flag allows, updateStopPoint
 * publishes indication data the first time a new stop point with a provider-backed pickup arrives.
 * showNotification separately turns visibility on and schedules an automatic dismiss on a Timer.
 * Data and visibility are independent LiveData streams, and both display and removal are logged as
 * analytics events.
 */
package app.map.overlay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.extensions.logAnalyticsEvent
import app.cityconfig.FeatureFlags
import app.common.RideIndicationBuilder
import via.driver.model.route.StopPoint
import via.driver.model.task.PickUpTask
import via.driver.v2.analytics.events.NotificationType
import via.driver.v2.analytics.events.OnScreenNotificationDisplayed
import via.driver.v2.analytics.events.OnScreenNotificationRemoved
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class NextRideNotificationViewModel : ViewModel() {

    /**
     * Last stop point seen; only its id is compared, so a repeat of the same stop does not
     * republish.
     */
    private var stopPoint: StopPoint? = null
    private var visibility = MutableLiveData<Boolean>()
    private val notificationData: MutableLiveData<NextRideNotificationData> = MutableLiveData()
    private var dismissTimer: Timer? = null

    val data: LiveData<NextRideNotificationData>
        get() = notificationData
    val isVisible: LiveData<Boolean>
        get() = visibility

    val isNextRideEnabled: Boolean
        get() = FeatureFlags.isPreRideHeadsUpShown()

    /**
     * Ignores input entirely while the flag is off, so the remembered stop point is neither
     * replaced nor cleared during that time.
     */
    fun updateStopPoint(stopPoint: StopPoint?) {
        if (isNextRideEnabled) {
            handleStopPointChange(stopPoint)
        }
    }

    fun showNotification() {
        logAnalyticsEvent(OnScreenNotificationDisplayed(NotificationType.NEXT_RIDE_HEADS_UP.analyticsName))
        visibility.value = true
        scheduleAutoDismiss()
    }

    /**
     * Returns the first pickup whose ride has a provider, or null when none does or the list is
     * empty.
     */
    private fun findPickUpWithRideProvider(stopPoint: StopPoint): PickUpTask? {
        return stopPoint.pickups.firstOrNull { it.rideDetails.rideProvider != null }
    }

    private fun publishNotification(task: PickUpTask) {
        // Builds indications with the second argument set to true and pairs them with the
        // provider's notification drawable.
        val indications = RideIndicationBuilder().buildIndications(task, true)
        val rideProvider = task.rideDetails.rideProvider
        if (rideProvider != null) {
            val notificationData = NextRideNotificationData(
                rideProviderIcon = rideProvider.notificationDrawable,
                rideIndications = indications
            )
            this.notificationData.value = notificationData
        }
    }

    private fun scheduleAutoDismiss() {
        // TimerTask.run executes on the Timer's own thread, so dismissNotification must use
        // postValue rather than setting value. The delay is configured in seconds: 5 becomes 5000
        // ms. Each call cancels the previous Timer and starts a new one.
        dismissTimer?.cancel()
        dismissTimer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() = dismissNotification()
            }, TimeUnit.SECONDS.toMillis(FeatureFlags.getNextRideHeadsUpDisplayTime().toLong()))
        }
    }

    /**
     * Cancelling the Timer discards the pending dismiss, so it cannot fire after the view model is
     * cleared.
     */
    override fun onCleared() {
        dismissTimer?.cancel()
        dismissTimer = null
        super.onCleared()
    }

    private fun dismissNotification() {
        logAnalyticsEvent(OnScreenNotificationRemoved(NotificationType.NEXT_RIDE_HEADS_UP.analyticsName))
        visibility.postValue(false)
    }

    private fun clearStopPoint() {
        stopPoint = null
    }

    /**
     * Null forgets the stop point, so the next non-null one publishes again even with the same id;
     * for example, A, null, A publishes twice, while A, A publishes once.
     */
    private fun handleStopPointChange(newStopPoint: StopPoint?) {
        if (newStopPoint != null) {
            val currentStopPoint = stopPoint
            if (currentStopPoint == null || currentStopPoint.stopPointId != newStopPoint.stopPointId) {
                // Remembered even when it has no pickup with a provider, so a later update with
                // the same id never publishes.
                stopPoint = newStopPoint
                val pickUp = findPickUpWithRideProvider(newStopPoint)
                if (pickUp != null) {
                    publishNotification(pickUp)
                }
            }
        } else {
            clearStopPoint()
        }
    }
}
