package heartbeat

import via.driver.network.ViaCallback
import via.driver.v2.network.plan.HeartbeatConfigResponse
import via.driver.v2.network.plan.HeartbeatRequestBody
import via.driver.v2.network.plan.HeartbeatResponse
import via.driver.v2.network.plan.PlanService
import javax.inject.Inject

/**
 * Sends the driver's heartbeat (location, state) to the plan server and fetches how often it is
 * to be sent.
 */
class HeartbeatRepository @Inject constructor(
    private val planService: PlanService,
) {

    fun sendHeartbeat(body: HeartbeatRequestBody, callback: ViaCallback<HeartbeatResponse>) {
        planService.sendHeartbeat(body, callback)
    }

    fun fetchHeartbeatConfigurations(vehicleId: String?, callback: ViaCallback<HeartbeatConfigResponse>) {
        planService.heartbeatConfigRequest(vehicleId, callback)
    }
}
