/*
 * Retrofit definition of the off-route endpoint, which posts the request body and returns a call
 * for the response.
 */
package via.driver.v2.network.navigation

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface NavigationApi {
    @POST(OFF_ROUTE)
    fun offRouteRequest(@Body body: OffRouteRequestBody): Call<OffRouteResponse>

    companion object {
        const val OFF_ROUTE = "driver/navx/vehicle/location/offroute"
    }
}
