package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * stopId is null when the reasons sheet has no stop set.
 */
class EarlyLeaveStationReasonDisplayed(
    val stopId: String?
) : BaseAnalyticsEvent()
