/*
 * Sends an off-route request for a van and route, with its location history, to the navigation
 * service; the response or failure arrives only through the caller's callback.
 */
package app.navigation.ui

import javax.inject.Inject

import via.driver.network.ViaCallback
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.network.navigation.NavigationService
import via.driver.v2.network.navigation.OffRouteRequestBody
import via.driver.v2.network.navigation.OffRouteResponse

class OffRouteRepository @Inject constructor(private val navigationService: NavigationService) {

     fun requestOffRoute(
        vanId: String,
        routeId: String,
        locationsHistory: List<LocationHistory>,
        callback: ViaCallback<OffRouteResponse>
    ) {
        // Arguments go into the request body unchanged and in order: van id, route id, then the
        // history list as given.
        navigationService.offRouteRequest(
            OffRouteRequestBody(
                vanId,
                routeId,
                locationsHistory
            ),
            callback
        )
    }
}
