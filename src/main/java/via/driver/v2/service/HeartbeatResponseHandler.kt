/*
 * Applies a heartbeat response to the model, handling the execution plan first and then the
 * navigation part, each only when its request status is SUCCESS. A successful part with an id
 * refreshes the repository, and one without an id triggers the matching no-plan or no-navigation
 * notification.
 */
package via.driver.v2.service

import via.driver.v2.network.plan.HeartBeatRequestStatus
import via.driver.v2.network.plan.HeartbeatResponse

internal suspend fun handleHeartbeatResponse(model: ServiceViewModel, response: HeartbeatResponse) {
    val plan = response.executionPlan
    if (plan.requestStatus == HeartBeatRequestStatus.SUCCESS) {
        val execPlanId = plan.id
        if (execPlanId != null) {
            model.planAndRouteRepository.updatePlan(execPlanId, plan.planUpdateTs)
        } else {
            model.notifyNoExecutionPlan()
        }
    }

    val route = response.navigation
    // A failed navigation status ends here silently, unlike a missing id, which notifies.
    if (route.requestStatus != HeartBeatRequestStatus.SUCCESS) return

    val routeId = route.id
    if (routeId != null) {
        model.planAndRouteRepository.refreshCurrentRoute(
            navigationId = routeId,
            etaChangedSignificantlyTs = route.etaChangedSignificantlyTs,
            driverId = model.driverId
        )
    } else {
        model.notifyNoNavigation()
    }
}
