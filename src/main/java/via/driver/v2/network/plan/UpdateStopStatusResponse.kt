/*
 * Response to a stop status update, holding only a success flag.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse

data class UpdateStopStatusResponse(val success: Boolean) : ViaBaseResponse()
