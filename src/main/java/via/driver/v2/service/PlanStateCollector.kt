/*
 * Reacts only to a Finished wait-task state, posting createWwyaData stop-change data to
 * stopChangeLiveData; every other state is ignored.
 */
package via.driver.v2.service

import kotlinx.coroutines.flow.FlowCollector
import via.driver.v2.plan.WaitTaskState

internal class PlanStateCollector(private val model: ServiceViewModel) : FlowCollector<WaitTaskState> {
    override suspend fun emit(value: WaitTaskState) = when (value) {
        is WaitTaskState.Finished -> model.stopChangeLiveData.postValue(StopChangeNotifications.createWwyaData())
        else -> {}
    }
}
