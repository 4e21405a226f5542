/*
 * Analytics event payload pairing nullable on-board counts with the RiderCounterClosedTrigger that
 * is reported.
 */
package via.driver.analytics.event

data class RiderCounterScreenClosed(
    val stopId: String?,
    val regularOnBoard: Int?,
    val wavOnBoard: Int?,
    val trigger: RiderCounterClosedTrigger
) : BaseAnalyticsEvent()
