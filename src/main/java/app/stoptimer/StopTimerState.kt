/*
 * Enumerates the three stop-timer states that StopTimerUiData.timerState derives from its fields.
 */
package app.stoptimer

enum class StopTimerState {
    GONE,
    TIMER_RUNNING,
    TIMER_ENDED
}
