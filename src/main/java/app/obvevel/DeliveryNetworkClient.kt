/*
 * Sends delivery payloads as XML over HTTP POST through a Retrofit service that is built once, in
 * the constructor. The init block builds an OkHttp client with 10-second connect and read
 * timeouts, adds logging interceptors when the config asks for them, and creates the DeliveryApi
 * proxy. Callers then use sendDeliveryAndWaitForResult, which turns the payload into XML and
 * reports success as a boolean.
 */
package app.obvevel

import app.common.InstabugHelper
import app.common.LoggingInterceptor
import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import timber.log.Timber
import via.driver.general.ViaDriverApp

class DeliveryNetworkClient {

    private lateinit var service: DeliveryApi

    init {
        createService()
    }

    /**
     * The config is read only while the service is being created, so changing the flag later does
     * not affect this instance.
     */
    private fun addLoggingInterceptors(builder: OkHttpClient.Builder) {
        if (ViaDriverApp.getConfigStore().getConfig().features.itxpt.logAvmsDeliveries) {
            LoggingInterceptor().apply {
                setLevel(LoggingInterceptor.Level.BODY)
                builder.addInterceptor(this)
            }
            if (InstabugHelper.isEnabled()) {
                InstabugOkhttpInterceptor().apply {
                    excludeRequestHeaders("X-Via-Driver-Auth")
                    builder.addInterceptor(this)
                }
            }
        }
    }

    private fun createService() {
        val client =
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .apply {
                    this@DeliveryNetworkClient.addLoggingInterceptors(this)
                }
                .build()
        val retrofit = Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(client)
            .build()
        service = retrofit.create(DeliveryApi::class.java)
    }

    suspend fun sendDeliveryAndWaitForResult(url: String, delivery: DeliveryPayload): Boolean {
        val body = delivery.toXml().toRequestBody("text/xml".toMediaTypeOrNull())
        // Only IOException is caught. A non-2xx reply returns false, and any other exception
        // reaches the caller.
        return try {
            val response = service.postXml(url, body)
            response.isSuccessful
        } catch (e: IOException) {
            Timber.e(e, "Delivery failed to $url")
            false
        }
    }
}
