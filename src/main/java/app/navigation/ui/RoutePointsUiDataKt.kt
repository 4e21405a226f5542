/*
 * State and content checks on RoutePointsUiData, used to decide how route changes are handled.
 */
package app.navigation.ui

import app.plan.changes.PlanEventType

fun RoutePointsUiData.isCompleted(): Boolean {
    return state == PlanEventType.COMPLETED
}

fun RoutePointsUiData.hasRoutePoints(): Boolean {
    return allRoutePoints.isNotEmpty()
}

/**
 * A completed route also counts as a route update; IDLE and any other state do not.
 */
fun RoutePointsUiData.isRouteUpdateState(): Boolean {
    return state == PlanEventType.NEW_ROUTE
            || state == PlanEventType.CURRENT_STOP_POINT_CHANGED
            || state == PlanEventType.COMPLETED
}
