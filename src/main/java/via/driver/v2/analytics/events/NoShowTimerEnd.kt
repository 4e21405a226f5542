package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * An informational event about the end of the no-show timer.
 *
 * @property stopPointId an identifier to know the right stopPoint the event is becoming from
 * @property isTimerEnded a boolean to indicate if the timer ended
 */
internal data class NoShowTimerEnd(
    val stopPointId: String?,
    val isTimerEnded: Boolean,
) : BaseAnalyticsEvent()
