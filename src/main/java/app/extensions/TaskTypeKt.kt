/*
 * Maps a stop to an ImHereBaseEvent.TaskType: rider tasks take priority, then break tasks, and
 * otherwise TERMINAL. The StopPointData and StopPointUiData paths differ only in their rider task
 * element type. Both reduce the tasks to has-pickup and has-dropoff flags and pass them to
 * taskTypeFor.
 */
package app.extensions

import via.driver.analytics.event.ImHereBaseEvent
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointUiData
import via.driver.v2.stops.StopTask

internal fun StopPointData.taskTypeOfStop() = when {
    riderTasks.isNotEmpty() -> velveRenType(riderTasks)
    breakTasks.isNotEmpty() -> ImHereBaseEvent.TaskType.BREAK_TASK
    else -> ImHereBaseEvent.TaskType.TERMINAL
}

internal fun StopPointUiData.taskTypeOfRoute() = when {
    riderTasks.isNotEmpty() -> riderBreakTaskType(riderTasks)
    breakTasks.isNotEmpty() -> ImHereBaseEvent.TaskType.BREAK_TASK
    else -> ImHereBaseEvent.TaskType.TERMINAL
}

/**
 * The else branch, reached when both flags are false, falls back to PICKUP. Callers only pass
 * non-empty lists, where each task is either a pickup or not, so at least one flag is true there.
 */
private fun taskTypeFor(
    hasPickup: Boolean,
    hasDropoff: Boolean
): ImHereBaseEvent.TaskType =
    when {
        hasPickup && !hasDropoff -> ImHereBaseEvent.TaskType.PICKUP
        !hasPickup && hasDropoff -> ImHereBaseEvent.TaskType.DROPOFF
        hasPickup && hasDropoff -> ImHereBaseEvent.TaskType.PICKUP_AND_DROPOFF
        else -> ImHereBaseEvent.TaskType.PICKUP
    }

private fun velveRenType(riderTasks: List<VelveRenData>): ImHereBaseEvent.TaskType {
    val hasPickup = riderTasks.any(VelveRenData::isPickup)
    val hasDropoff = riderTasks.any { !it.isPickup }

    return taskTypeFor(hasPickup, hasDropoff)
}

private fun riderBreakTaskType(riderTasks: List<StopTask.VelveRen2>): ImHereBaseEvent.TaskType {
    val hasPickup = riderTasks.any { it.isPickup }
    val hasDropoff = riderTasks.any { !it.isPickup }

    return taskTypeFor(hasPickup, hasDropoff)
}
