/*
 * Tracks one wait task from not started, to started with its seconds left and notification choice,
 * to finished.
 */
package via.driver.v2.plan

import via.driver.v2.stops.WaitTaskData

sealed class WaitTaskState {
    object NotStarted : WaitTaskState()
    data class Started(
        val waitTask: WaitTaskData,
        val showNotification: Boolean,
        val secondsLeft: Double
    ) : WaitTaskState()

    data class Finished(val waitTask: WaitTaskData) : WaitTaskState()
}
