/*
 * Paged body for the plates call: batchSize and pageNumber pick the page, prefix and tenantId are
 * required, and driverId may be null.
 */
package via.driver.v2.network.feng

import via.driver.network.BaseRequestBodyV2

data class GetPlatesRequestBody(
    val batchSize: Int,
    val driverId: String?,
    val pageNumber: Int,
    val prefix: String,
    val tenantId: String
) : BaseRequestBodyV2()
