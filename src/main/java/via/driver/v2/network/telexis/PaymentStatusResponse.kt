/*
 * Status reply in which every field is nullable, so callers must handle missing values.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaBaseResponse

data class PaymentStatusResponse(
    val uniqueID: String?,
    val transactionStatus: Int?,
    val errorMessage: String?
) : ViaBaseResponse()
