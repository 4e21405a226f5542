package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * An informational event about the start of the no-show timer.
 *
 * @property stopPointId an identifier to know the right stopPoint the event is becoming from
 * @property taskId  ride task id
 * @property timerDurationInSeconds             the timer duration in seconds
 */
internal data class NoShowTimerStart(
    val stopPointId: String?,
    val taskId: String?,
    val timerDurationInSeconds: Double,
) : BaseAnalyticsEvent()
