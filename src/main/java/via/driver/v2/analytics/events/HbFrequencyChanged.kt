/*
 * Analytics event recording the old and the new heartbeat frequency, both in seconds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class HbFrequencyChanged(val currentHbFrequencyInSeconds: Long, val newHbFrequencyInSeconds: Long) : BaseAnalyticsEvent()
