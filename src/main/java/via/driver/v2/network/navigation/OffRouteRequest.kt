/*
 * Binds an off-route call and its callback into a base request whose failures are reported as
 * navigation errors.
 */
package via.driver.v2.network.navigation

import retrofit2.Call

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class OffRouteRequest(
    call: Call<OffRouteResponse>?,
    callback: ViaCallback<OffRouteResponse>
) : ViaBaseRequest<OffRouteResponse, NavigationError>(call, callback) {
    override fun getError(throwable: Throwable) = NavigationError(throwable)
}
