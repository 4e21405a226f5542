/*
 * Analytics event holding one nullable waiting time in seconds for a shift switch.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class SwitchShiftSucceeded(
    val waitingTimeSeconds: Double?,
): BaseAnalyticsEvent()
