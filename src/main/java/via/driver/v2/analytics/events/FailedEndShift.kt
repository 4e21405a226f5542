/*
 * Analytics event holding a failure reason text and an integer error type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class FailedEndShift(
  val reason: String,
  val errorType: Int
) : BaseAnalyticsEvent()
