/*
 * Virtual-key reply holding a status, error text, error code, error parameter and key id.
 */
package via.driver.v2.network.rental

import via.driver.network.ViaBaseResponse

data class CreateVirtualKeyResponse(
    val status: SuccessStatus,
    val error: String,
    val errorCode: String,
    val errorParam: String,
    val virtualKeyId: String
): ViaBaseResponse()
