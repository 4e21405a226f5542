/*
 * Collects plan stop states and, for every state except Initial, publishes it, records whether
 * stops exist, applies externally sourced stops, and only then tells the model that stops changed.
 */
package via.driver.v2.plan

import app.plan.changes.PlanSource
import kotlinx.coroutines.flow.FlowCollector

internal class PlanEventHandler(
    private val model: PlanViewModel,
) : FlowCollector<PlanStopsState> {
    override suspend fun emit(value: PlanStopsState) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: PlanStopsState) {
        if (event !is PlanStopsState.Initial) {
            model.planStopsLive.setValue(event)
            model.setHasPlan(event.stops != null)

            if (event.stopsUpdateSource == PlanSource.EXTERNAL) {
                event.stops?.stops?.let { model.applyExternalStops(it) }
            }
            model.onStopsChanged()
        }
    }
}
