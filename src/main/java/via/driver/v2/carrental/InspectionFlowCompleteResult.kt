package via.driver.v2.carrental

/** Outcome of marking the inspection flow (web view) as complete: done, or the rental error to show. */
sealed class InspectionFlowCompleteResult {
    object Success : InspectionFlowCompleteResult()
    data class Error(val error: RentalError) : InspectionFlowCompleteResult()
}
