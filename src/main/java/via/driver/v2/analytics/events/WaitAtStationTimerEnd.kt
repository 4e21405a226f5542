/*
 * Records the end of a station wait timer for a stop point, with the isTimerEnded flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class WaitAtStationTimerEnd(
    val stopPointId: String?,
    val isTimerEnded: Boolean
) : BaseAnalyticsEvent()
