/*
 * Wraps a plan's id, shift state and stops, recomputing a flat task list and its checks on each
 * access.
 */
package app.plan.changes

import java.io.Serializable

import app.extensions.hasEligibleFirstTask
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointTask

data class StopsBaseData(
    val planId: String?,
    val isOnShift: Boolean,
    val stops: List<StopPointData>?,
    val type: PlanType = PlanType.STOPS_WITH_TASKS
) : Serializable {

    /**
     * Null stops yield an empty list, so the checks below never see null.
     */
    val flattenedTasks: List<VelveRenData>
        get() = stops?.flatMap { it.riderTasks } ?: emptyList()

    val isAllTasksFinished: Boolean
        get() = flattenedTasks.all {
            val status = it.taskStatus
            // Only WaitingStatus or NoneStatus pass; with no tasks, all() returns true.
            status is StopPointTask.TaskStatus.WaitingStatus || status is StopPointTask.TaskStatus.NoneStatus
        }

    fun hasNoStopTasks(): Boolean = flattenedTasks.hasEligibleFirstTask()
}
