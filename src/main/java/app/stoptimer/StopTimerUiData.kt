/*
 * Carries serializable stop-timer display data and derives the timer's state from visibility,
 * message type and end time.
 */
package app.stoptimer

import app.extensions.secondsToMillis
import java.io.Serializable

data class StopTimerUiData(
    val stopId: String?,
    val isStopTimerVisible: Boolean,
    val viewType: TimerMessageType = TimerMessageType.NO_SHOW_TIMER,
    val displayedTime: String? = null,
    val endTsInSecond: Double? = null
) : Serializable {
    /**
     * Set once at construction; a null end time becomes 0, which timerState always sees as
     * expired.
     */
    private val endTsInMillis = endTsInSecond?.secondsToMillis() ?: 0L
    val timerState: StopTimerState
        get() {
            // LOADING_SHIFT is tested first so it keeps running past its end time; the clock is
            // read on each call.
            when {
                isStopTimerVisible && viewType == TimerMessageType.LOADING_SHIFT -> return StopTimerState.TIMER_RUNNING
                isStopTimerVisible && (viewType == TimerMessageType.NO_SHOW_MESSAGE ||
                        viewType == TimerMessageType.WAIT_AT_STATION_MESSAGE ||
                        endTsInMillis - System.currentTimeMillis() <= 0) ->
                    return StopTimerState.TIMER_ENDED
                // Matches only with a future end time; visible types not listed here fall to GONE.
                isStopTimerVisible && (viewType == TimerMessageType.NO_SHOW_TIMER || viewType == TimerMessageType.WAIT_AT_STATION_TIMER) ->
                    return StopTimerState.TIMER_RUNNING
                else -> return StopTimerState.GONE
            }
        }

    val isLoadingShiftTimerRunning: Boolean
        get() = viewType == TimerMessageType.LOADING_SHIFT && timerState == StopTimerState.TIMER_RUNNING

    val isTimerActive: Boolean
        get() = viewType != TimerMessageType.LOADING_SHIFT && timerState == StopTimerState.TIMER_RUNNING
}
