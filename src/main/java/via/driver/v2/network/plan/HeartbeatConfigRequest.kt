/*
 * Ties a Retrofit call for HeartbeatConfigResponse and its callback to ViaBaseRequest, with
 * PlanServiceError as the error type.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class HeartbeatConfigRequest(
    call: Call<HeartbeatConfigResponse>?,
    callback: ViaCallback<HeartbeatConfigResponse>
) : ViaBaseRequest<HeartbeatConfigResponse, PlanServiceError>(call, callback) {
    /**
     * Wraps any Throwable it is given as a PlanServiceError.
     */
    override fun getError(throwable: Throwable): PlanServiceError = PlanServiceError(throwable)
}
