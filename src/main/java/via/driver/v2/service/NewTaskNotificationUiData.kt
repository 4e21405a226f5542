/*
 * Serializable new-task notification payload; by default amount is 1 and no task ids are set.
 */
package via.driver.v2.service

import java.io.Serializable

data class NewTaskNotificationUiData(
    val taskTypeUiData: StopEventType,
    val isPlural: Boolean = true,
    val amount: Int = 1,
    val tasksIds: List<String>? = null
) : Serializable
