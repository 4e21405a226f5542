/*
 * Execution-plan part of a heartbeat response, adding the planUpdateTs value.
 */
package via.driver.v2.network.plan

data class HeartbeatPlanResponseData(
    override val id: String?,
    override val requestStatus: HeartBeatRequestStatus,
    val planUpdateTs: Double
) : HeartBeatResponseData()
