/*
 * Forwards each plan metadata emission to the model's onPlanMetaData and drops null values with no
 * other action.
 */
package via.driver.v2.service

import kotlinx.coroutines.flow.FlowCollector
import app.plan.changes.PlanMetaData

internal class NonNullCollector(private val model: ServiceViewModel) : FlowCollector<PlanMetaData?> {
    override suspend fun emit(value: PlanMetaData?) {
        value?.let { model.onPlanMetaData(it) }
    }
}
