/*
 * Task-info screen state from StopViewModel; its id ties later updates to this task.
 */
package app.dismissal

data class TaskInfoUiData(
    val id: String,
    val taskTypeIcon: Int,
    val taskTypeText: String,
    val riderName: String,
    val taskInfoItems: List<TaskInfoItemUiData>
)
