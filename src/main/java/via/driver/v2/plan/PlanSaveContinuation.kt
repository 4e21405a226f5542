package via.driver.v2.plan

/**
 * Passes the plan stops of a successful [PlanResult] to the repository.
 */
internal class PlanSaveContinuation(
    private val repository: PlanAndRouteRepository,
    private val planResult: PlanResult,
) {
    suspend operator fun invoke() {
        // The cast throws if planResult is a Failure, so this may only run for a Success.
        repository.onPlanUpdatedExternally((planResult as PlanResult.Success).planStopsData)
    }
}
