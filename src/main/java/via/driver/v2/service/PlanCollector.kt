/*
 * Passes every emitted plan stops state straight to the model's onPlanStops, unfiltered.
 */
package via.driver.v2.service

import kotlinx.coroutines.flow.FlowCollector
import via.driver.v2.plan.PlanStopsState

internal class PlanCollector(private val model: ServiceViewModel) : FlowCollector<PlanStopsState> {
    override suspend fun emit(value: PlanStopsState) = model.onPlanStops(value)
}
