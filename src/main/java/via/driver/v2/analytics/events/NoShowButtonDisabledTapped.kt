package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * An informational event sent to the analytics service when the disabled no-show button is tapped.
 *
 * @property stopPointId an identifier to know the right stopPoint the event is becoming from
 * @property taskId  ride task id
 * @property timerDurationLeftInSeconds             the timer duration left in seconds
 */
internal data class NoShowButtonDisabledTapped(
    val stopPointId: String?,
    val taskId: String,
    val timerDurationLeftInSeconds: Double,
) : BaseAnalyticsEvent()
