/*
 * Analytics event for a failed shift switch, with an optional waiting time in seconds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class SwitchShiftFailed(
    val waitingTimeSeconds: Double?,
    val isInternalTimeout: Boolean
) : BaseAnalyticsEvent()
