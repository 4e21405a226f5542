/*
 * Payment request payload: the price as a Double, plus the product code and the entry and exit
 * stations.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaBaseResponse

data class PaymentRequestBody(
    val uniqueID: String,
    val productCode: String,
    val price: Double,
    val entryStation: String,
    val exitStation: String,
) : ViaBaseResponse()
