/*
 * Callback-based contract for the two payment calls: sending a payment request, and looking up a
 * request's status by uniqueID.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaCallback

interface ITelexisApi {

    fun getPaymentRequestStatus(
        body: PaymentStatusRequestBody,
        callback: ViaCallback<PaymentStatusResponse>
    )

    fun paymentRequest(
        body: PaymentRequestBody,
        callback: ViaCallback<PaymentRequestResponse>
    )
}
