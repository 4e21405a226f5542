/*
 * Retrofit definition of the pre-signed URL call; "./" posts to the base URL itself.
 */
package via.driver.v2.network.presignedurls

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PreSignedUrlApi {
    @POST("./")
    fun getPreSignedUrl(
        @Body body: PreSignedUrlRequestBody
    ): Call<PreSignedUrlResponse>
}
