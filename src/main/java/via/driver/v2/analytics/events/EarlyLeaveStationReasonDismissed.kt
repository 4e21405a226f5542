package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The early-leave reason dialog of stopId was dismissed without a reason.
 */
data class EarlyLeaveStationReasonDismissed(
    val stopId: String?
) : BaseAnalyticsEvent()
