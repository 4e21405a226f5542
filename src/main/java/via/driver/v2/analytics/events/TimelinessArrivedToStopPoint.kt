/*
 * Analytics event carrying a stop point's timeliness type, time difference, late-stop count and
 * stops-to-observer count.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TimelinessArrivedToStopPoint(
    val stopPointId: String?,
    val timelinessType: String,
    val timeDifference: Int,
    val numberOfLateStops: Int,
    val numberOfStopsToObserver: Int
) : BaseAnalyticsEvent()
