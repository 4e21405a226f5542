/*
 * Callback-based contract for asking whether the vehicle has left its route.
 */
package via.driver.v2.network.navigation

import via.driver.network.ViaCallback

interface INavigationApi {
    fun offRouteRequest(body: OffRouteRequestBody, callback: ViaCallback<OffRouteResponse>)
}
