/*
 * Wraps a get-plan call and maps its failures to plan service errors, taking thrown exceptions
 * directly and reading server error bodies as JSON.
 */
package via.driver.v2.network.plan

import json.GsonProvider
import retrofit2.Call
import via.driver.model.error.ErrorType
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class GetPlanRequest(
    call: Call<GetPlanResponse>?,
    callback: ViaCallback<GetPlanResponse>
) : ViaBaseRequest<GetPlanResponse, PlanServiceError>(call, callback) {

    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }

    /**
     * Parses the error body with Gson into GetPlanApiError, then always tags the result
     * PlanDoesNotExist and passes the server's error text along.
     */
    override fun getError(responseError: String?): PlanServiceError? {
        val error = GsonProvider.getGson().fromJson(responseError, GetPlanApiError::class.java)
        //Supports showing custom message from plan server
        return PlanServiceError(ErrorType.PlanDoesNotExist, error.error)
    }
}
