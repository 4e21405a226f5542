/*
 * Retrofit interface for the DRM id lookup. The whole URL is passed on each call through @Url, and
 * the companion constants name the three query parameters and the final path segment.
 */
package via.driver.network.preLogin

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import via.driver.v2.network.account.GetDriverDrmIdResponse

interface PreLoginApi {
    companion object {
        const val TENANT_ID = "tenant_id"
        const val CITY_ID = "city_id"
        const val IDENTIFIER_ID = "identifier"
        const val DRIVER_DRM_ID = "id"
    }

    @GET
    fun getDriverDrmId(
        @Url url: String,
        @Query(TENANT_ID) tenantId: String,
        @Query(CITY_ID) cityId: String,
        @Query(IDENTIFIER_ID) identifier: String
    ): Call<GetDriverDrmIdResponse>
}
