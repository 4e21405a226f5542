/*
 * Wraps the payment-status call for the shared request base and turns any failure's throwable into
 * a TelexisServiceError, without logging it.
 */
package via.driver.v2.network.telexis

import retrofit2.Call

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class PaymentStatusRequestRequest(call: Call<PaymentStatusResponse>?, callback: ViaCallback<PaymentStatusResponse>) :
    ViaBaseRequest<PaymentStatusResponse, TelexisServiceError>(call, callback) {

    override fun getError(throwable: Throwable?) = TelexisServiceError(throwable)
}
