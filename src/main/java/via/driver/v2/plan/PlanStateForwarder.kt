/*
 * Collects shift status updates from a flow and sets each as shiftStatusLive, the value
 * HeartbeatUpdater later reads for the van id.
 */
package via.driver.v2.plan

import app.shift.ui.ShiftStatusUIData
import kotlinx.coroutines.flow.FlowCollector

internal class PlanStateForwarder(
    private val model: PlanViewModel,
) : FlowCollector<ShiftStatusUIData> {
    override suspend fun emit(value: ShiftStatusUIData) {
        onPlanUpdate(value)
    }

    private suspend fun onPlanUpdate(shiftStatus: ShiftStatusUIData) {
        model.shiftStatusLive.setValue(shiftStatus)
    }
}
