/*
 * Wraps a call-rider network call and its callback in the shared base request, which reports
 * failures as plan service errors.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class DriverCallRiderRequest(
    call: Call<ViaBaseResponse>?,
    callback: ViaCallback<ViaBaseResponse>?
) : ViaBaseRequest<ViaBaseResponse, PlanServiceError>(call, callback) {

    /**
     * Maps any throwable from the call to a PlanServiceError built from it.
     */
    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
