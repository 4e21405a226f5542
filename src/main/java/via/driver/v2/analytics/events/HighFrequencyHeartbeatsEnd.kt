/*
 * Analytics event pairing an end-reason enum with a Long duration value.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class HighFrequencyHeartbeatsEnd(val reason: HighFrequencyHeartbeatsEndReason, val duration: Long) : BaseAnalyticsEvent()
