/*
 * OkHttp interceptor that adds the client details, serialized to JSON with the shared Gson, as a
 * client-details header on every outgoing request.
 */
package via.driver.network

import app.common.ClientInfo
import java.io.IOException
import json.GsonProvider
import okhttp3.Interceptor
import okhttp3.Response

class ClientDetailsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val clientDetails = GsonProvider.getGson().toJson(ClientInfo.createClientDetails())

        // addHeader appends, so any client-details header already on the request stays alongside
        // this one.
        val request =  requestBuilder.addHeader("client-details", clientDetails).build()

        return chain.proceed(request)

    }
}
