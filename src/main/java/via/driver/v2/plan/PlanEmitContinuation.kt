package via.driver.v2.plan

/**
 * Emits the shift details of a successful [PlanResult].
 */
internal class PlanEmitContinuation(
    private val repository: PlanAndRouteRepository,
    private val planResult: PlanResult,
) {
    suspend operator fun invoke() {
        // The cast throws if planResult is a Failure, so this may only run for a Success.
        repository.shiftState.emit((planResult as PlanResult.Success).shiftDetails)
    }
}
