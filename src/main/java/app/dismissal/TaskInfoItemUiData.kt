/*
 * Common base for task-info rows, each tagged with the id of the task it belongs to.
 */
package app.dismissal

sealed class TaskInfoItemUiData(open val taskId: String)
