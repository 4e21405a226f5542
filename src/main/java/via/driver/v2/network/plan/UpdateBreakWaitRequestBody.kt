/*
 * Request payload for updating a break wait on a given stop and task, with location history and a
 * status.
 */
package via.driver.v2.network.plan

import app.common.ClientInfo
import java.math.BigDecimal
import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory

data class UpdateBreakWaitRequestBody(
    val locationHistory: List<LocationHistory>,
    val status: UpdateBreakWaitStatus,
    val stopId: String,
    val taskId: String,
    val clientTs: BigDecimal = ClientInfo.createClientDetails()
        .clientState
        .clientTimeStamp,
    val completionReason: UpdateBreakWaitReason? = null,
) : BaseRequestBodyV2()
