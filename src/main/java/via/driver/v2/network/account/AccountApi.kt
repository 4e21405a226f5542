/*
 * Retrofit endpoints: GET reads the driver record, POST updates it, and both use one shared path.
 */
package via.driver.v2.network.account

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import via.driver.network.ViaBaseResponse

interface AccountApi {

    @GET(DRIVER_INFO)
    fun getDriverInfoRequest(): Call<GetDriverInfoResponse>

    @POST(DRIVER_INFO)
    fun setDriverInfo(@Body body: SetDriverInfoRequestBody): Call<ViaBaseResponse>

    companion object {
        // It has no leading slash, so Retrofit appends it to the base URL's path instead of
        // replacing that path.
        const val DRIVER_INFO = "drm/gateway/drivers"
    }
}
