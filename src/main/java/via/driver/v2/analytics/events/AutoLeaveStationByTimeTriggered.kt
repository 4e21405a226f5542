/*
 * Analytics event for leaving a station automatically by time, with an optional stop id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AutoLeaveStationByTimeTriggered(
    val stopId: String?
) : BaseAnalyticsEvent()
