/*
 * Analytics event with no fields of its own, passing plan and route ids to the base by name.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class HbReceivedWithNavigation(planId: String, routeId: String) : BaseAnalyticsEvent(
  routeId = routeId,
  planId = planId
)
