package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * A tracking event sent to the analytics service to notify the no-show timer is updated.
 *
 * @property stopPointId  an identifier to know the right stopPoint the event is becoming from
 * @property taskId  ride task id
 * @property timerDurationInSeconds             the timer duration in seconds
 */
internal data class NoShowTimerUpdate(
    val stopPointId: String?,
    val taskId: String?,
    val timerDurationInSeconds: Double,
) : BaseAnalyticsEvent()
