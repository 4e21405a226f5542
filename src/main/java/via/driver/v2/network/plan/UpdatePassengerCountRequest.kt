package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

/**
 * Pairs a Retrofit call returning ViaBaseResponse and its callback with a BaseOfflineClient, and
 * hands them to ViaBaseOfflineRequest for passenger-count updates.
 */
class UpdatePassengerCountRequest(
    call: Call<ViaBaseResponse>?,
    callback: ViaCallback<ViaBaseResponse>?,
    baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<ViaBaseResponse, PlanServiceError>(call, callback, baseOfflineClient) {
    /**
     * Any throwable from the request is wrapped as a PlanServiceError, the error type this request
     * declares.
     */
    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
