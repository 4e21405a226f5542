package snapping

/**
 * One suspected off-route episode: the route it started on and when it started, so its end can
 * report the duration and whether the route changed.
 */
data class OffRouteSession(
    val routeId: String?,
    val startTimeMillis: Long,
)
