/*
 * Forwards shift loading results from a flow to the view model: a success passes the loaded shifts
 * on, an error reports a load failure, and any other result is dropped.
 */
package via.driver.v2.dayplan

import kotlinx.coroutines.flow.FlowCollector
import via.driver.v2.shift.ShiftResult

class DayPlanShiftEventCollector(
    private val viewModel: DayPlanViewModel
) : FlowCollector<ShiftResult> {

    override suspend fun emit(value: ShiftResult) {
        handleShiftEvent(value)
    }

    private fun handleShiftEvent(result: ShiftResult) {
        when(result) {
            is ShiftResult.Success -> viewModel.onAvailableShiftsLoaded(result.data)
            is ShiftResult.Error -> viewModel.onShiftsLoadError()
            else -> { }
        }
    }
}
