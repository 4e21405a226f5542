/*
 * Records an update of a station wait timer for a stop point, carrying a duration in seconds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class WaitAtStationTimerUpdate(
    val stopPointId: String?,
    val timerDurationInSeconds: Double
) : BaseAnalyticsEvent()
