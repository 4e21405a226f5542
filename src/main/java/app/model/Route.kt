/*
 * Holds the stops still ahead and the last point already completed.
 */
package app.model

data class Route(val futureStops: List<RoutePoint>, val lastCompletedPoint: RoutePoint)
