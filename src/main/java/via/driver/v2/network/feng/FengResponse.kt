/*
 * Generic response holding a status string, optional error text and optional error details.
 */
package via.driver.v2.network.feng

import via.driver.network.ViaBaseResponse

data class FengResponse(
    val status: String,
    val error: String?,
    val detail: ErrorDetailsResponse?
) : ViaBaseResponse()
