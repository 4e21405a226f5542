package via.driver.v2.plan

/**
 * Emits the plan metadata of a successful [PlanResult].
 */
internal class PlanSourceEmitContinuation(
    private val repository: PlanAndRouteRepository,
    private val planResult: PlanResult,
) {
    suspend operator fun invoke() {
        // The cast throws if planResult is a Failure, so this may only run for a Success.
        repository.planDataState.emit((planResult as PlanResult.Success).metaData)
    }
}
