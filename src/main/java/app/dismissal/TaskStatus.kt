/*
 * Pairs each task outcome with a message, an icon and whether a retry is offered. NO_STATUS uses 0
 * for both ids.
 */
package app.dismissal

import via.driver.R

enum class TaskStatus(val stringId: Int, val drawableId: Int, val showRetry: Boolean) {
    NO_STATUS(0, 0, false),
    SUCCESS(R.string.task_success, R.drawable.drawable_task__success, false),
    FAILED(R.string.connection_error, R.drawable.drawable_task_error, true)
}
