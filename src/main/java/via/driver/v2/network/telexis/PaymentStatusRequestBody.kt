/*
 * Status lookup payload that carries only the request's uniqueID.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaBaseResponse

data class PaymentStatusRequestBody(
    val uniqueID: String
) : ViaBaseResponse()
