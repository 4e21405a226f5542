/*
 * Request for a spontaneous break. Unlike RiderTasksRequest, it takes no offline client and needs
 * a non-null callback, and it turns failures into PlanServiceError.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class SpontaneousBreakRequest(
    call: Call<SpontaneousBreakResponse>?,
    callback: ViaCallback<SpontaneousBreakResponse>
) : ViaBaseRequest<SpontaneousBreakResponse, PlanServiceError>(call, callback) {

    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }

}
