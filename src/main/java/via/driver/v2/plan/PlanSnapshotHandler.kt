/*
 * Collects route point snapshots from a flow and sets each one, unfiltered, as the current value
 * of the model's routeLive.
 */
package via.driver.v2.plan

import app.navigation.ui.RoutePointsUiData
import kotlinx.coroutines.flow.FlowCollector

internal class PlanSnapshotHandler(
    private val model: PlanViewModel,
) : FlowCollector<RoutePointsUiData> {
    override suspend fun emit(value: RoutePointsUiData) {
        handleSnapshot(value)
    }

    private suspend fun handleSnapshot(snapshot: RoutePointsUiData) {
        model.routeLive.setValue(snapshot)
    }
}
