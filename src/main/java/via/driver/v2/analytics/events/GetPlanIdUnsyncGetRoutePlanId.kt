/*
 * Keeps both plan ids as properties and hands routeId to BaseAnalyticsEvent without storing it
 * here, so no data-class equality applies.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class GetPlanIdUnsyncGetRoutePlanId(
  val getPlanId: String,
  val getRoutePlanId: String,
  routeId: String
) : BaseAnalyticsEvent(routeId)
