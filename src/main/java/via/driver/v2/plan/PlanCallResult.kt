package via.driver.v2.plan

import via.driver.network.BaseError
import via.driver.v2.network.plan.GetPlanResponse

/**
 * Outcome of one get-plan call, handed from its callback back to the suspended caller.
 */
internal sealed class PlanCallResult {
    data class Success(val response: GetPlanResponse) : PlanCallResult()

    data class Failure(val error: BaseError) : PlanCallResult()
}
