/*
 * Reports why a suspected off-route state ended, its duration, and the previous route id if there
 * is one.
 */
package via.driver.analytics.event

data class OffRouteSuspectedEnd(
    val reason: OffRouteSuspectedEndReason,
    val duration: Long,
    val oldRouteId: String?
) : BaseAnalyticsEvent()
