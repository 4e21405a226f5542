/*
 * Passes only planId to the base event by name, so the other base parameters keep their defaults.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class HbReceivedWithoutNavigation(planId: String) : BaseAnalyticsEvent(
  planId = planId
)
