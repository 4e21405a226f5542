/*
 * Logged when the rider counter's auto-close timer ends for a stop, whose id may be null.
 */
package via.driver.analytics.event

data class RiderCounterAutoCloseTimerEnd(
    val stopId: String?
) : BaseAnalyticsEvent()
