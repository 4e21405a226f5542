package via.driver.v2.plan

/**
 * Emits the error of a failed [PlanResult].
 */
internal class PlanErrorEmitContinuation(
    private val repository: PlanAndRouteRepository,
    private val planResult: PlanResult,
) {
    suspend operator fun invoke() {
        // The cast throws if planResult is a Success, so this may only run for a Failure.
        repository.errorState.emit((planResult as PlanResult.Failure).error)
    }
}
