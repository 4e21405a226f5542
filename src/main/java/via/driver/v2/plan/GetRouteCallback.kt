/*
 * Handles the reply to a route request and resumes the waiting coroutine with route UI data or
 * null. On success, analytics are sent and plan-handled is cleared. The route is accepted only
 * when isRouteMatchingPlan holds against the state manager. An accepted route updates navigation
 * with the route id, request time and server receipt time, then is built against the current plan
 * stops. On error, the route is reported as ignored with an API error code. The caller then gets
 * back the route points the repository already holds, so it keeps its last route.
 */
package via.driver.v2.plan

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.navigation.ui.RoutePointsUiData
import app.plan.changes.buildRouteUiData
import planning.isRouteMatchingPlan
import timber.log.Timber
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.analytics.data.InShiftAnalyticsData
import via.driver.v2.analytics.events.RouteIgnored
import via.driver.v2.network.plan.GetCurrentRouteResponse

/**
 * Callback for get route request
 */
internal class GetRouteCallback(

    private val repository: PlanAndRouteRepository,
    private val requestTs: Double,
    private val continuation: Continuation<RoutePointsUiData?>,

) : ViaCallback<GetCurrentRouteResponse> {

    override fun onSuccess(response: GetCurrentRouteResponse) {
        repository.handleAnalyticsEvent(response.executionPlanId, response.id)

        // This is cleared before the match check, and onError clears it too, so every reply resets
        // it.
        repository.stateManager.clearPlanHandled()

        if (isRouteMatchingPlan(response, repository.stateManager)) {
            InShiftAnalyticsData.routeId = response.id
            repository.stateManager.updateNavigation(
                routeId = response.id,
                requestTs,
                serverReceiptTs = response.serverReceiptTs
            )

            // An empty route is still accepted and built; it is only logged.
            if (response.routePoints.isEmpty()) {
                Timber.d("callGetRoute: routeResponse contains an empty list of route points: ${response.routePoints}")
            }

            repository.isRouteServiceNavigationEnabled.value =
                response.isRouteServiceNavigationEnabled

            // This is null when the current plan state holds no stops, and buildRouteUiData
            // receives that null.
            val planStops =
                repository.planStopState.value.planStops?.stops

            continuation.resume(buildRouteUiData(response, planStops))

        } else {
            // The route belongs to another plan, so the caller is resumed with no route.
            Timber.i("Plan Id and route's plan Id don't match, ignoring")

            repository.trackEvent(
                RouteIgnored(
                    routeId = response.id,
                    planId = repository.stateManager.executionPlanId,
                    errorCode = ExecutionPlanState.PlanErrorType.PLAN_AND_ROUTE_MISMATCH.analyticsName
                )
            )

            // A null result tells the caller that no route applies to the current plan.
            continuation.resume(null)
        }
    }

    override fun onError(error: BaseError?) {

        repository.trackEvent(
            RouteIgnored(
                routeId = null,
                planId = repository.stateManager.executionPlanId,
                errorCode = ExecutionPlanState.PlanErrorType.API_ERROR.analyticsName
            )
        )

        val errorCode = error?.errorCode
        val errorType = error?.errorType

        Timber.d("Received error on sendGetRouteRequest with error code: $errorCode and errorType: $errorType.\nIgnore and wait for the next heartbeat. ")

        repository.stateManager.clearPlanHandled()

        // Returning the held value rather than null keeps the last known route until the next
        // request.
        continuation.resume(repository.routePointsUiData.value)

    }
}
