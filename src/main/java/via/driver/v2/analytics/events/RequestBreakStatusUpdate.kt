/*
 * Analytics event that carries the requested break status as a plain string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class RequestBreakStatusUpdate(val status: String): BaseAnalyticsEvent()
