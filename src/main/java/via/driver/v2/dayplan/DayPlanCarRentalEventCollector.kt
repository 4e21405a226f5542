/*
 * Turns rental results from a flow into day plan state. Results other than success are ignored. A
 * success rebuilds the rental UI data and then refreshes the shift rental button.
 */
package via.driver.v2.dayplan

import kotlinx.coroutines.flow.FlowCollector
import via.driver.v2.carrental.RentalResult

class DayPlanCarRentalEventCollector(
    private val viewModel: DayPlanViewModel
) : FlowCollector<RentalResult> {

    override suspend fun emit(value: RentalResult) {
        handleCarRentalEvent(value)
    }

    private fun handleCarRentalEvent(event: RentalResult) {
        when(event) {
            is RentalResult.Success -> {
                // The new state is built from the rental plus the view model's future rental
                // shifts, its current rental UI data and whether the driver is on shift.
                val rentalUiData = viewModel.RentalUiDataMapper
                    .buildRentalUiState(
                        rentalData = event.rental,
                        rentalShiftsData = viewModel.getFutureRentalShifts(),
                        currentRentalUiData = viewModel.CurrentRentalUiData,
                        isOnShift = viewModel.shiftStatus.isOnShift
                    )

                // The data is stored first, so updateShiftRentalButton runs after currentRentalUiData
                // has changed.
                viewModel.setCurrentRentalUiData(rentalUiData)
                viewModel.updateShiftRentalButton()
            }
            else -> { } // Nothing
        }
    }

}
