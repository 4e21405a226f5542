/*
 * Ties a heartbeat Retrofit call and its callback to the shared base request.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class HeartbeatRequest(
    call: Call<HeartbeatResponse>?,
    callback: ViaCallback<HeartbeatResponse>
) : ViaBaseRequest<HeartbeatResponse, PlanServiceError>(call, callback) {
    /**
     * Each failure throwable is wrapped into a PlanServiceError, and the call itself may be null.
     */
    override fun getError(throwable: Throwable): PlanServiceError = PlanServiceError(throwable)
}
