/*
 * Holds a route's points, its id and current plan event state, and filters the live stop points.
 */
package app.navigation.ui

import app.plan.changes.PlanEventType
import via.driver.v2.network.navigation.RoutePointUiData

data class RoutePointsUiData(
    val allRoutePoints: List<RoutePointUiData> = emptyList(),
    val routeId: String,
    var state: PlanEventType = PlanEventType.IDLE
) {
    /**
     * Computed once at construction; allRoutePoints is read-only, so the filtered list stays in
     * step with it.
     */
    val liveStopPoints: List<RoutePointUiData> = allRoutePoints.filter { it.isLiveStopPoint }
}
