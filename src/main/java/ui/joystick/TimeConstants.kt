/*
 * One minute in milliseconds, used by the keep-alive timer.
 */
package ui.joystick

import java.util.concurrent.TimeUnit

private val ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
val oneMinuteMillis: Long
    get() = ONE_MINUTE_MILLIS
