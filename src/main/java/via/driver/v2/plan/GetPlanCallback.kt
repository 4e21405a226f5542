/*
 * Turns the reply to a plan request into a PlanResult and resumes the waiting coroutine with it.
 * On success, the repository is updated with the plan data and shift id before the shift snapshot,
 * metadata and stops are derived from the same response. On error, only a plan-not-found reply
 * switches the shift off. Each callback method resumes the continuation once.
 */
package via.driver.v2.plan

import javax.security.auth.callback.Callback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.shift.ui.ShiftStatusUIData
import app.shift.ui.ShiftStatusValue
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.network.plan.GetPlanResponse

/**
 * Callback for get plan request
 */
internal class GetPlanCallback(
    private val repository: PlanAndRouteRepository,
    private val serverTsDelta: Double?,
    private val continuation: Continuation<PlanResult>,
) : Callback, ViaCallback<GetPlanResponse> {

    override fun onSuccess(planResponse: GetPlanResponse) {
        repository.updatePlanDataOf(planResponse, serverTsDelta)
        repository.setShiftId(planResponse.driverId)

        val shiftDetails = repository.stateManager.toShiftSnapshot(planResponse)
        val metaData = repository.mapToPlanData(planResponse)
        val mappedStops = repository.mapToPlanStops(planResponse)

        // When mergeRouteIntoStopsOf returns null, the unmerged stops are used, so Success always
        // carries stops.
        continuation.resume(
            value = PlanResult.Success(
                planStopsData = repository.mergeRouteIntoStopsOf(
                    repository.routePointsUiData.value,
                    mappedStops,
                ) ?: mappedStops,
                shiftDetails = shiftDetails,
                metaData = metaData
            )
        )
    }

    override fun onError(error: BaseError?) {
        // A null error, or a code or message that differs, leaves the shift state unchanged.
        if (error != null &&
            error.errorCode == repository.PLAN_NOT_FOUND_CODE &&
            error.message == repository.PLAN_NOT_EXIST_MESSAGE
        ) {
            repository.shiftState.value = ShiftStatusUIData(value = ShiftStatusValue.OFF)
        }

        // This is cleared for every error, whether or not the shift was switched off.
        repository.stateManager.clearNavigationHandled()

        continuation.resume(value = PlanResult.Failure(error))
    }

}
