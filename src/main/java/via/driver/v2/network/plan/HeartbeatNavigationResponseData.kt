/*
 * Navigation part of a heartbeat response, adding the etaChangedSignificantlyTs value as a Double.
 */
package via.driver.v2.network.plan

data class HeartbeatNavigationResponseData(
    override val id: String?,
    override val requestStatus: HeartBeatRequestStatus,
    val etaChangedSignificantlyTs: Double
) : HeartBeatResponseData()
