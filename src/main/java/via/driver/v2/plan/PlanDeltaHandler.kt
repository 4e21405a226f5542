/*
 * Collects plan metadata from a flow and applies each non-null value to the view model; null
 * emissions are ignored.
 */
package via.driver.v2.plan

import app.plan.changes.PlanMetaData
import kotlinx.coroutines.flow.FlowCollector

internal class PlanDeltaHandler(
    private val model: PlanViewModel,
) : FlowCollector<PlanMetaData?> {
    override suspend fun emit(value: PlanMetaData?) {
        handleDelta(value)
    }

    private suspend fun handleDelta(meta: PlanMetaData?) {
        if (meta != null) {
            model.applyPlanMeta(meta)
        }
    }
}
