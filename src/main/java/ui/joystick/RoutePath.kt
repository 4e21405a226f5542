package ui.joystick

import maps.overlays.LatLng2

/**
 * The route that the fake-location generator drives along: its id and its points in order.
 */
data class RoutePath(
    val routeId: String,
    val points: List<RoutePoint>,
)

/**
 * One point of a RoutePath; isStop marks the points where the route stops.
 */
data class RoutePoint(
    val latLng: LatLng2,
    val isStop: Boolean,
)
