/*
 * Retrofit endpoints for the two payment calls, each one POSTing its body object.
 */
package via.driver.v2.network.telexis

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TelexisApi {
    @POST(PAYMENT_REQUEST)
    fun paymentRequest(@Body body: PaymentRequestBody): Call<PaymentRequestResponse>

    @POST(GET_PAYMENT_STATUS)
    fun getPaymentRequestStatus(@Body body: PaymentStatusRequestBody): Call<PaymentStatusResponse>

    /**
     * Both paths begin with "/", so Retrofit resolves them from the host root and drops any path
     * segment in the base URL.
     */
    companion object {
        const val PAYMENT_REQUEST = "/paymentRequest"
        const val GET_PAYMENT_STATUS = "/getStatusRequest"
    }
}
