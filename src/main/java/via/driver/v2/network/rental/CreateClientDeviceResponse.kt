/*
 * Reply from CreateClientDevice, carrying a SuccessStatus, the error text, code and parameter, and
 * a session response token.
 */
package via.driver.v2.network.rental

import via.driver.network.ViaBaseResponse

data class CreateClientDeviceResponse(
    val status: SuccessStatus,
    val error: String,
    val errorCode: String,
    val errorParam: String,
    val sessionResponseToken: String
) : ViaBaseResponse()
