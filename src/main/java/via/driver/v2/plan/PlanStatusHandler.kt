/*
 * Turns wait task states from a flow into values posted to the model's wait live data, then stores
 * the state in currentWaitState. Started refreshes the countdown notification, Finished announces
 * the ended task, resets the notification and logs an analytics event, and NotStarted clears the
 * ended task and seconds.
 */
package via.driver.v2.plan

import app.extensions.withTimeToLeave
import kotlinx.coroutines.flow.FlowCollector
import via.driver.analytics.event.WaitTaskEndedDialogDisplay
import via.driver.v2.stops.WaitTaskNotificationUiData

internal class PlanStatusHandler(
    private val model: PlanViewModel,
) : FlowCollector<WaitTaskState> {
    override suspend fun emit(value: WaitTaskState) {
        handleStatus(value)
    }

    private suspend fun handleStatus(status: WaitTaskState) {
        when (status) {
            is WaitTaskState.Started -> {
                val currentNotification = model.waitNotificationLive.getValue()
                // A missing notification counts as hidden, as does one flagged not to show.
                val currentNotificationIsHidden = currentNotification == null
                        || !currentNotification.shouldShowNotification
                val timeToLeaveSec = status.secondsLeft
                if (status.showNotification) {
                    // Undo time is posted only when the notification goes from hidden to shown,
                    // not on later Started states while it stays visible.
                    if (currentNotificationIsHidden) {
                        model.waitSecondsLive.postValue(model.undoTimeFor(status.waitTask, timeToLeaveSec))
                    }
                    val newNotification = WaitTaskNotificationUiData().withTimeToLeave(timeToLeaveSec)
                    model.waitNotificationLive.postValue(newNotification)
                }
            }

            is WaitTaskState.Finished -> {
                model.endWaitTaskLive.postValue(status.waitTask)
                model.waitNotificationLive.postValue(WaitTaskNotificationUiData())
                model.logEvent(
                    WaitTaskEndedDialogDisplay(
                        status.waitTask.stopPointId,
                        status.waitTask.id,
                        status.waitTask.isLocationless,
                    ),
                )
            }

            WaitTaskState.NotStarted -> {
                // Reads the state from before this call, so it posts true only when leaving
                // Started or Finished.
                model.waitStateLive.postValue(model.currentWaitState != WaitTaskState.NotStarted)
                model.endWaitTaskLive.postValue( null)
                model.waitSecondsLive.postValue(null)
            }
        }

        // Stored after every branch so the next NotStarted check compares against this state.
        model.currentWaitState = status
    }
}
