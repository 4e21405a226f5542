/*
 * Routes emitted day plan trip data to the view model: MoreTripsUiData goes to showMoreTrips,
 * Error goes to showResultError, and any other variant is ignored.
 */
package via.driver.v2.carrental

import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector<T>(private val model: CarRentalViewModel) : FlowCollector<T> {

    suspend fun handleResult(rentalResult: DayPlanTripsBaseUiData) {
        when (rentalResult) {
            is DayPlanTripsBaseUiData.MoreTripsUiData -> model.showMoreTrips(rentalResult.data)
            is DayPlanTripsBaseUiData.Error -> model.showResultError(rentalResult.error)
            else -> Unit
        }
    }

    override suspend fun emit(value: T) {
        // A value that is not a DayPlanTripsBaseUiData fails this cast.
        handleResult(value as DayPlanTripsBaseUiData)
    }
}
