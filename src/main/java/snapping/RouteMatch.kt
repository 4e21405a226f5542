package snapping

import app.navigation.ui.RoutePointsUiData

/**
 * Where a snapped fix fell on a route: the index of the route point it was matched to (null when it
 * matched none) and the route it was matched against.
 */
data class RouteMatch(
    val indexOnRoute: Int?,
    val route: RoutePointsUiData?,
)
