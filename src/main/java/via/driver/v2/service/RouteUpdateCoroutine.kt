package via.driver.v2.service

import app.navigation.ui.RoutePointsUiData
import app.navigation.ui.isRouteUpdateState
import navigation.snap.SnapProvider

internal suspend fun routeUpdateCoroutine(
    model: ServiceViewModel,
    route: RoutePointsUiData?,
    snapProvider: SnapProvider,
    skipRefresh: Boolean,
) {
    // Ignore a non-null route that is not in an updatable state
    if (route != null && !route.isRouteUpdateState()) return
    // A null route still reaches the snap provider, since only non-null routes are filtered above.
    snapProvider.updateRoute(routePointsData = route)

    if (!skipRefresh) {
        model.locationManager.refresh()
    }
}
