package via.driver.v2.dayplan

import kotlinx.coroutines.flow.FlowCollector
import via.driver.v2.carrental.RentalEvent

class DayPlanCarRentalEventCollector(
    private val viewModel: DayPlanViewModel
) : FlowCollector<RentalEvent> {

    override suspend fun emit(value: RentalEvent) {
        handleCarRentalEvent(value)
    }

    private fun handleCarRentalEvent(event: RentalEvent) {
        when(event) {
            is RentalEvent.Loaded -> {
                // The previous UI data is passed in, so the new state is built on top of it rather
                // than from rentals alone.
                val rentalUiData = viewModel.RentalUiDataMapper
                    .map(
                        rentals = event.data,
                        futureRentalShifts = viewModel.getFutureRentalShifts(),
                        prevUiData = viewModel.CurrentRentalUiData,
                        currentShiftType = viewModel.shiftStatus.shiftType
                    )

                // The data is stored first, so applyRentalUpdate runs after currentRentalUiData
                // has changed.
                viewModel.setCurrentRentalUiData(rentalUiData)
                viewModel.applyRentalUpdate()
            }
            else -> { } // Nothing
        }
    }

}
