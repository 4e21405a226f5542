/*
 * Network client for the payment API with two paths. startPayment builds a Retrofit call and sends
 * it through sendRequest. getPaymentRequestStatus issues a raw OkHttp GET against the scan-event
 * endpoint, using the client built in initClient.
 */
package via.driver.v2.network.masabi

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

import via.driver.network.BaseNetworkClient
import via.driver.network.response.EmptyResponse

class MasabiService(url: String) : BaseNetworkClient<MasabiApi>(url), IMasabiApi {

    companion object {

        /**
         * This path is concatenated directly onto getBaseUrl(), so the base URL must end with a
         * slash for the path to join correctly.
         */
        const val SCAN_EVENT = "scan-event/api/v1/scans"

    }

    override fun startPayment(fareBlockIds: List<String>, callback: MasabiApiCallback<EmptyResponse>) {
        service?.let {
            sendRequest(StartPaymentRequest(it.startPayment(StartPaymentRequestBody(fareBlockIds)), callback))
        } ?: callback.onFailure(IllegalStateException(MasabiService::class.java.simpleName + " is not initialized"))
    }

    // Enqueues a plain GET on the scan events endpoint and returns the pending call
    fun getPaymentRequestStatus(responseCallback: Callback): Call {
        val url = getBaseUrl() + SCAN_EVENT
        val request = Request.Builder().url(url).build()
        val call = okHttpClient.newCall(request)
        // The call runs asynchronously on OkHttp's dispatcher; the returned Call lets the caller
        // cancel it.
        call.enqueue(responseCallback)
        return call
    }

    override fun initClient() {
        // Replaces okHttpClient with a client whose connect and read timeouts both use
        // getTimeoutSeconds(); the write timeout keeps OkHttp's default.
        okHttpClient = OkHttpClient.Builder()
                .connectTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
                .readTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
                .build()
    }

    override fun shouldUseMockBaseUrl() = false

}
