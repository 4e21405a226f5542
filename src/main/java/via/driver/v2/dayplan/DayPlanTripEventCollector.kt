/*
 * Passes every shift status emitted by a flow straight to the view model's updateShiftStatus, with
 * no filtering.
 */
package via.driver.v2.dayplan

import app.shift.ui.ShiftStatusUIData
import kotlinx.coroutines.flow.FlowCollector

class DayPlanTripEventCollector(
    private val viewModel: DayPlanViewModel
) : FlowCollector<ShiftStatusUIData> {

    override suspend fun emit(value: ShiftStatusUIData) {
        handleTripUpdate(value)
    }

    private fun handleTripUpdate(shiftStatus: ShiftStatusUIData) {
        viewModel.updateShiftStatus(shiftStatus)
    }
}
