/*
 * Value-compared analytics event pairing a reason string with an integer error type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class FailedStartShiftLine(
  val reason: String,
  val errorType: Int
) : BaseAnalyticsEvent()
