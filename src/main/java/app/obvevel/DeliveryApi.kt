/*
 * Declares one Retrofit call that POSTs a raw body to a URL supplied by the caller.
 */
package app.obvevel

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface DeliveryApi {
    @POST
    suspend fun postXml(@Url url: String, @Body body: RequestBody): Response<ResponseBody>
}
