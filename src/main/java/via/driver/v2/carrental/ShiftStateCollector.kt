/*
 * Turns emitted shift results into shift progress updates on the view model. A success forwards
 * its data together with the model's current active shift flag, an error clears the progress, and
 * any other result changes nothing.
 */
package via.driver.v2.carrental

import kotlinx.coroutines.flow.FlowCollector
import via.driver.v2.shift.ShiftResult

internal class ShiftStateCollector<T>(private val model: CarRentalViewModel) : FlowCollector<T> {

    suspend fun handleShiftState(shiftResult: ShiftResult?) {
        when (shiftResult) {
            is ShiftResult.Success -> model.updateShiftProgress(
                data = shiftResult.data,
                isShiftActive = model.hasActiveShift(),
            )
            is ShiftResult.Error -> {
                // On an error, progress is first set to no data with the shift inactive, and only
                // then is resetShiftProgress called.
                model.updateShiftProgress(data = null, isShiftActive = false)
                model.resetShiftProgress()
            }
            else -> Unit
        }
    }

    override suspend fun emit(value: T) {
        handleShiftState(value as ShiftResult)
    }
}
