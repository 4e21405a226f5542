/*
 * Records a station wait timer starting for a stop point, with its duration in seconds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class WaitAtStationTimerStart(
    val stopPointId: String?,
    val timerDurationInSeconds: Double
) : BaseAnalyticsEvent()
