package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Not a data class, so it has no generated equals or copy; the timer defaults to 0.0 seconds.
 */
class AutoLeaveStationTriggered(
    val stopId: String?,
    val distanceFromStopPointInMeters: Float,
    // Forwarded to the base event, not stored here.
    speed: Float,
    val timerDurationLeftInSeconds: Double = 0.0,
    val isShiftSwitchStop: Boolean
) : BaseAnalyticsEvent(
    speed = speed
)
