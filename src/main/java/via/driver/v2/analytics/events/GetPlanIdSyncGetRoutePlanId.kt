/*
 * Analytics event holding two plan id strings as properties, while routeId goes only to the base
 * constructor.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class GetPlanIdSyncGetRoutePlanId(
  val getPlanId: String,
  val getRoutePlanId: String,
  routeId: String
) : BaseAnalyticsEvent(routeId)
