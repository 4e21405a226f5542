/*
 * Retrofit interface for the config GET, which sends the city id as the city_id query parameter.
 */
package via.driver.v2.network.masabi

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface MasabiConfigApi {

    @GET(MASABI_CONFIG)
    fun getMasabiConfig(@Query(CITY_ID) cityId: String): Call<MasabiConfigResponse>

    companion object {
        // The leading slash makes this path absolute, so it resolves to the host root and drops
        // any path in the base URL.
        const val MASABI_CONFIG = "/"
        const val CITY_ID = "city_id"
    }
}
