/*
 * Returns the first TaskDataItem whose taskLabel equals taskId; a null list or no match gives
 * null.
 */
package app.extensions

import via.driver.v2.stoplessTasks.StoplessTasksDataItem

internal fun List<StoplessTasksDataItem>?.findStoplessTaskById(taskId: String) =
    this?.filterIsInstance<StoplessTasksDataItem.TaskDataItem>()
        ?.firstOrNull { it.taskLabel == taskId }
