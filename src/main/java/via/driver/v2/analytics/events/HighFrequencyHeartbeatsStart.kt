/*
 * Analytics event with a nullable start reason plus Long maximum-duration and frequency values.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class HighFrequencyHeartbeatsStart(val reason: HighFrequencyHeartbeatsStartReason?, val maxDuration: Long, val frequency: Long) : BaseAnalyticsEvent()
