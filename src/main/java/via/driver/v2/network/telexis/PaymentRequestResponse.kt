/*
 * Reply to a payment request: its uniqueID and an integer result code.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaBaseResponse

data class PaymentRequestResponse(
    val uniqueID: String,
    val paymentRequestReceivedResult: Int
) : ViaBaseResponse()
