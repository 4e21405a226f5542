package tasklists

import via.driver.v2.stops.BreakTaskData
import via.driver.v2.stops.StopPointTask
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.WaitTaskData

/**
 * The list with the task of the same id replaced by [task]; a task not in the list is not added.
 */
fun replaceRiderTask(tasks: List<VelveRenData>, task: VelveRenData): List<VelveRenData> =
    tasks.map { if (it.id == task.id) task else it }

fun replaceBreakTask(tasks: List<BreakTaskData>, task: BreakTaskData): List<BreakTaskData> =
    tasks.map { if (it.id == task.id) task else it }

/**
 * The list with each of [newTasks] in the place of the task of the same id, and the ones it does
 * not hold yet added at its end.
 */
fun mergeRiderTasks(tasks: List<VelveRenData>, newTasks: List<VelveRenData>): List<VelveRenData> {
    val byId = newTasks.associateBy { it.id }
    val merged = tasks.map { byId[it.id] ?: it }
    val known = tasks.map { it.id }.toSet()
    return merged + newTasks.filter { it.id !in known }
}

/**
 * The pick-ups of the list that are not done yet (a done task is Waiting or None).
 */
fun findActivePickups(tasks: List<VelveRenData>): List<VelveRenData> =
    tasks.filter {
        it.isPickup &&
            it.taskStatus !is StopPointTask.TaskStatus.WaitingStatus &&
            it.taskStatus !is StopPointTask.TaskStatus.NoneStatus
    }

fun updateWaitTaskStatus(
    tasks: List<WaitTaskData>,
    taskId: String,
    status: StopPointTask.TaskStatus,
    actualStartTs: Double?,
): List<WaitTaskData> =
    tasks.map { if (it.id == taskId) it.copy(taskStatus = status, actualStartTs = actualStartTs) else it }

/**
 * The route's estimate for a wait task: when it ends, and whether it is locationless (its start
 * and end estimates are the same).
 */
fun updateWaitTaskEstimate(
    tasks: List<WaitTaskData>,
    taskId: String,
    isLocationless: Boolean,
    plannedEndTs: Double,
): List<WaitTaskData> =
    tasks.map { if (it.id == taskId) it.copy(isLocationless = isLocationless, plannedEndTs = plannedEndTs) else it }
