/*
 * Records a displayed route by its identifier, with an optional reason and the distance to the new
 * route in meters.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class RouteDisplay(
    val routeIdentifier: String,
    val reason: String?,
    val distanceToNewRouteInMeters: Int?
): BaseAnalyticsEvent()
