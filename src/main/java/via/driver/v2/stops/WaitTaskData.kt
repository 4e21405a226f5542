/*
 * Describes a wait task at a stop point, with planned and actual timestamps, its type and flags,
 * passing true to the StopPointTask base.
 */
package via.driver.v2.stops

import via.driver.v2.network.plan.WaitTaskType

data class WaitTaskData(
    override val id: String,
    override val stopPointId: String,
    override val taskStatus: StopPointTask.TaskStatus,
    val actualStartTs: Double?,
    val plannedEndTs: Double,
    val plannedStartTs: Double,
    val type: WaitTaskType,
    val planServerTsDeltaFromUserTsSeconds: Double?,
    val isLocationless: Boolean,
    val isSkippable: Boolean = false,
): StopPointTask(id, stopPointId, taskStatus, true) {
    fun hasActualStartTs(): Boolean {
        // Treats zero or negative timestamps as missing, so 0.0 counts as not started.
        return actualStartTs != null && actualStartTs > 0
    }
}
