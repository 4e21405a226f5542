/*
 * Passes each emitted shift status to the view model's updateShiftStatus, using only its active
 * flag and its license plate.
 */
package via.driver.v2.carrental

import app.shift.ui.ShiftStatusUIData
import kotlinx.coroutines.flow.FlowCollector

internal class PositionCollector<T>(private val model: CarRentalViewModel) : FlowCollector<T> {

    suspend fun handlePosition(shiftStatusUIData: ShiftStatusUIData) =
        model.updateShiftStatus(shiftStatusUIData.isActive, shiftStatusUIData.licensePlate)

    override suspend fun emit(value: T) {
        // A value that is not a ShiftStatusUIData fails this cast and throws.
        handlePosition(value as ShiftStatusUIData)
    }
}
