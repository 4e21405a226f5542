/*
 * Analytics event payload carrying a nullable stop id, the timer duration and an optional
 * remaining time.
 */
package via.driver.analytics.event

data class RiderCounterAutoCloseTimerReset(
    val stopId: String?,
    val timerDuration: Long,
    val timeLeft: Double?
) : BaseAnalyticsEvent()
