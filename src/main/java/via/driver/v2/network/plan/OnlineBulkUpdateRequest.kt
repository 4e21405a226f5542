/*
 * Builds a bulk update on ViaBaseOfflineRequest by passing the call, an optional callback and a
 * BaseOfflineClient, and maps every throwable to a PlanServiceError.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

/**
 * Unlike the offline variant, this class keeps its request body as a public property.
 */
class OnlineBulkUpdateRequest constructor(val body: BulkUpdateRequestBody,
                                          call: Call<ViaBaseResponse>?,
                                          callback: ViaCallback<ViaBaseResponse>?,
                                          baseOfflineClient: BaseOfflineClient) :
    ViaBaseOfflineRequest<ViaBaseResponse, PlanServiceError>(call, callback, baseOfflineClient) {

    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
