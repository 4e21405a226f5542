/*
 * Analytics event with a reason string and an integer error code, compared by value.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class FailedStartShift(
  val reason: String,
  val errorType: Int
) : BaseAnalyticsEvent()
