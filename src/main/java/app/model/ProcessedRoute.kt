/*
 * Pairs route points that carry a location uncertainty with a list of integer stop indices.
 */
package app.model

import app.model.RoutePoint.UncertainRoutePoint

data class ProcessedRoute(
    val points: List<UncertainRoutePoint>,
    val stopIndices: List<Int>,
)
