/*
 * Wraps a drop-off-all call and its callback in an offline-capable base request that also receives
 * the offline client, and reports failures as plan service errors.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class DropOffAllRequest(
    call: Call<ViaBaseResponse>?,
    callback: ViaCallback<ViaBaseResponse>?,
    baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<ViaBaseResponse, PlanServiceError>(call, callback, baseOfflineClient) {

    /**
     * Every thrown exception becomes a PlanServiceError built from it.
     */
    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
