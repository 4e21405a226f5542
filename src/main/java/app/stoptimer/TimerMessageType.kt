/*
 * Lists the timer and message kinds a stop can show, each paired with the drawable id used for its
 * icon.
 */
package app.stoptimer

import app.res.DrawableIds

enum class TimerMessageType(val icon: Int) {
    NO_SHOW_TIMER(DrawableIds.ic_no_show_stop_screen),
    NO_SHOW_MESSAGE(DrawableIds.ic_no_show_stop_screen),
    WAIT_AT_STATION_TIMER(DrawableIds.ic_time_sand_clock),
    WAIT_AT_STATION_MESSAGE(DrawableIds.ic_waiting_timer),
    LOADING_SHIFT(DrawableIds.ic_time_sand_clock)
}
