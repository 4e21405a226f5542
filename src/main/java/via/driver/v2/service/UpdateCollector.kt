/*
 * Hands each emitted shift status straight to the model's onShiftStatus without filtering.
 */
package via.driver.v2.service

import kotlinx.coroutines.flow.FlowCollector
import app.shift.ui.ShiftStatusUIData

internal class UpdateCollector(private val model: ServiceViewModel) : FlowCollector<ShiftStatusUIData> {
    override suspend fun emit(value: ShiftStatusUIData) = model.onShiftStatus(value)
}
