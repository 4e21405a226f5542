/*
 * Analytics event for leaving a station automatically after passing the stop, with an optional
 * stop id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AutoLeaveStationForPassedStopTriggered(
    val stopId: String?
) : BaseAnalyticsEvent()
