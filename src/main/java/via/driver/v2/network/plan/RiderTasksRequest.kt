/*
 * Offline-capable request for rider tasks that returns a PlanBaseResponse. The call and callback
 * may be null, but the offline client is required.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class RiderTasksRequest(
    call: Call<PlanBaseResponse>?,
    callback: ViaCallback<PlanBaseResponse>?,
    baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<PlanBaseResponse, PlanServiceError>(call, callback, baseOfflineClient) {
    /**
     * Turns any failure thrown during the call into a PlanServiceError.
     */
    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
