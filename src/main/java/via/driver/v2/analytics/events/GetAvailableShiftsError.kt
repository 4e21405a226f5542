/*
 * Analytics event storing a reason string and an integer error type as data-class fields.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class GetAvailableShiftsError(
  val reason: String,
  val errorType: Int
) : BaseAnalyticsEvent()
