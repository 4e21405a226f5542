/*
 * Applies one heartbeat response to PlanViewModel from a coroutine; the plan part and the
 * navigation part are handled independently, so a failed plan status skips only the plan step.
 */
package via.driver.v2.plan

import via.driver.v2.network.plan.HeartBeatRequestStatus
import via.driver.v2.network.plan.HeartbeatNavigationResponseData
import via.driver.v2.network.plan.HeartbeatPlanResponseData

/**
 * Applies the plan part and the navigation part of a heartbeat response to the view model.
 */
internal class HeartbeatUpdater(
    private val planResponse: HeartbeatPlanResponseData,
    private val model: PlanViewModel,
    private val navigationResponse: HeartbeatNavigationResponseData,
) {
    suspend fun update() {
        if (planResponse.requestStatus == HeartBeatRequestStatus.SUCCESS) {
            val planId = planResponse.id
            if (planId == null) {
                model.onPlanIdMissing()
            } else {
                model.updatePlanFromHeartbeat(planId, planResponse.planUpdateTs)
            }
        }
        // Reached even when the plan part failed; any non-success navigation status stops here.
        if (navigationResponse.requestStatus != HeartBeatRequestStatus.SUCCESS) return
        val navigationId = navigationResponse.id
        // A successful response without an id is reported to the model instead of refreshing the
        // route.
        if (navigationId == null) {
            model.onNavigationIdMissing()
            return
        }
        // The van id is passed as null when the shift status holds no value yet.
        model.planRepository.refreshCurrentRoute(
            navigationId,
            navigationResponse.etaChangedSignificantlyTs,
            model.shiftStatusLive.getValue()?.vanId,
        )
    }
}
