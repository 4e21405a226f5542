package via.driver.v2.carrental

/** Outcome of completing a vehicle inspection: done, or the rental error to show. */
sealed class InspectionCompleteResult {
    object Success : InspectionCompleteResult()
    data class Error(val error: RentalError) : InspectionCompleteResult()
}
