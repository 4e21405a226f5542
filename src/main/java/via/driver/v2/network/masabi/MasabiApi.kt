/*
 * Retrofit interface whose single call PUTs a StartPaymentRequestBody to the start-payment path.
 */
package via.driver.v2.network.masabi

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT

import via.driver.network.response.EmptyResponse

interface MasabiApi {

    @PUT(START_PAYMENT)
    fun startPayment(@Body body: StartPaymentRequestBody): Call<EmptyResponse>

    companion object {
        // This path has no leading slash, so Retrofit appends it to the base URL's path instead of
        // replacing that path.
        const val START_PAYMENT = "validation-context/api/v1/externallyselectedfareblocks"
    }

}
