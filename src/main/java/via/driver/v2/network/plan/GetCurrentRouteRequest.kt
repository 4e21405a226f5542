/*
 * Wraps a current-route call and its callback in the base request, mapping thrown exceptions to
 * plan service errors.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class GetCurrentRouteRequest(
    call: Call<GetCurrentRouteResponse>?,
    callback: ViaCallback<GetCurrentRouteResponse>
) : ViaBaseRequest<GetCurrentRouteResponse, PlanServiceError>(call, callback){

    /**
     * Declared nullable, but it returns a PlanServiceError for every throwable.
     */
    override fun getError(throwable: Throwable): PlanServiceError? {
        return PlanServiceError(throwable)
    }
}
