package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The early-leave reason dialog of stopId was shown.
 */
data class EarlyLeaveStationReasonDisplayed(
    val stopId: String?
) : BaseAnalyticsEvent()
