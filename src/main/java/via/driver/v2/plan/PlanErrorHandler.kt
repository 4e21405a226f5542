/*
 * Collects errors from a flow and posts each non-null one to the model's errorEvent, so observers
 * never receive a null error.
 */
package via.driver.v2.plan

import kotlinx.coroutines.flow.FlowCollector
import via.driver.network.BaseError

internal class PlanErrorHandler(
    private val model: PlanViewModel,
) : FlowCollector<BaseError?> {
    override suspend fun emit(value: BaseError?) {
        handleError(value)
    }

    private suspend fun handleError(e: BaseError?) {
        if (e != null) {
            model.errorEvent.postValue(e)
        }
    }
}
