/*
 * Wraps a Retrofit call returning ViaBaseResponse in a ViaBaseRequest, mapping any throwable to a
 * PlanServiceError. The class is open, so subclasses may extend it.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

open class OfflineBulkUpdateRequest constructor(call: Call<ViaBaseResponse>?,
                                                callback: ViaCallback<ViaBaseResponse>?) :
    ViaBaseRequest<ViaBaseResponse, PlanServiceError>(call, callback) {

    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
