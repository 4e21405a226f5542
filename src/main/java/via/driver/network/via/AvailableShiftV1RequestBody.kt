/*
 * Body for requests tagged with the WHO_ASKING extra field. Flags, tenant id and driver id are all
 * optional and default to null.
 */
package via.driver.network.via

import via.driver.network.BaseRequestBodyV1

data class AvailableShiftV1RequestBody(
    val flags: List<String>? = null,
    val tenantId: String? = null,
    val driverId: String? = null
) : BaseRequestBodyV1(BaseRequestBodyV1.ExtraReqField.WHO_ASKING)
