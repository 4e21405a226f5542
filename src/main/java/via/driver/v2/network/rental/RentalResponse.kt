/*
 * Server reply for rental calls: a success flag plus optional error details.
 */
package via.driver.v2.network.rental

import via.driver.network.ViaBaseResponse

open class RentalResponse(
    val status: SuccessStatus,
    val error: String?,
    val errorCode: String?,
    val errorParam: Map<String, String>?
) : ViaBaseResponse()
