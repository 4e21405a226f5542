/*
 * Heartbeat reply pairing plan and navigation statuses with a heartbeat configuration id.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse

data class HeartbeatResponse(
    val executionPlan: HeartbeatPlanResponseData,
    val navigation: HeartbeatNavigationResponseData,
    val heartbeatConfigurationsId: String
) : ViaBaseResponse()
