/*
 * Records an ignored route; its identifier, plan execution id and reason may each be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class RouteIgnored(
    val routeIdentifier: String?,
    val planExecutionId: String?,
    val reason: String?
): BaseAnalyticsEvent()
