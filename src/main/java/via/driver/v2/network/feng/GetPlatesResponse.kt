/*
 * Holds one batch of license plates with its size and last index.
 */
package via.driver.v2.network.feng

import via.driver.network.ViaBaseResponse

data class GetPlatesResponse(
    val batchSize: Int,
    val lastIndex: Int,
    val licensePlates: MutableList<String>,
) : ViaBaseResponse()
