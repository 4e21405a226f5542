/*
 * Analytics event payload holding a nullable stop id and the timer's duration.
 */
package via.driver.analytics.event

data class RiderCounterAutoCloseTimerStart(
    val stopId: String?,
    val timerDuration: Long
) : BaseAnalyticsEvent()
