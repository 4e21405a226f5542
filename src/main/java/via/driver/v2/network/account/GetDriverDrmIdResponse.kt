/*
 * Lookup result in which drmId is required, while city and tenant ids may be absent.
 */
package via.driver.v2.network.account

import via.driver.network.ViaBaseResponse

data class GetDriverDrmIdResponse(
    val cityId: String?,
    val tenantId: String?,
    val drmId: String
) : ViaBaseResponse()
