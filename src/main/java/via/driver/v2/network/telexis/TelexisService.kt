/*
 * Sends Telexis payment-status and payment requests to a service on the local device at the given
 * port; each builds a Retrofit call, wraps it with its callback and hands it to sendRequest.
 */
package via.driver.v2.network.telexis

import retrofit2.converter.gson.GsonConverterFactory

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class TelexisService(port: String) : BaseNetworkClient<TelexisApi>("http://127.0.0.1:$port"), ITelexisApi {

    override fun getGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

    override fun getPaymentRequestStatus(
        body: PaymentStatusRequestBody,
        callback: ViaCallback<PaymentStatusResponse>
    ) {
        // When service is null, the null call is still wrapped with the callback and passed on.
        sendRequest(PaymentStatusRequestRequest(service?.getPaymentRequestStatus(body), callback))
    }

    override fun paymentRequest(
        body: PaymentRequestBody,
        callback: ViaCallback<PaymentRequestResponse>
    ) {
        sendRequest(PaymentRequest(service?.paymentRequest(body), callback))
    }

    override fun shouldUseMockBaseUrl() = false
}
