/*
 * Wraps an optional Retrofit call and callback for a stop status update in the offline-capable
 * request base, which also takes the offline client.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class UpdateStopStatusRequest(
    call: Call<UpdateStopStatusResponse>?,
    callback: ViaCallback<UpdateStopStatusResponse>?,
    baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<UpdateStopStatusResponse, PlanServiceError>(call, callback, baseOfflineClient) {
    /**
     * Turns a failure throwable into a PlanServiceError, the error type named in the base class's
     * type parameters.
     */
    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
