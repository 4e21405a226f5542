/*
 * Request body for the available-shifts call; flags are optional and default to null.
 */
package via.driver.v2.network.feng

import via.driver.network.BaseRequestBodyV2

data class AvailableShiftRequestBody(val flags: List<String>? = null) : BaseRequestBodyV2()
