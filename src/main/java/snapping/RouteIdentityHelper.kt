package snapping

import app.navigation.ui.RoutePointsUiData

/**
 * Names the route that snapped locations belong to, so snapped history is kept only for a known
 * route. No route has no identity.
 */
object RouteIdentityHelper {
    fun getRouteIdentity(route: RoutePointsUiData?): String? = route?.routeId
}
