/*
 * Formats a seconds count as a clock string and copies it into the stop timer and wait
 * notification UI models. Both copy helpers share formatDuration and leave the model unchanged
 * unless the time is positive.
 */
package app.extensions

import app.stoptimer.StopTimerUiData
import via.driver.v2.stops.WaitTaskNotificationUiData

fun formatDuration(
    timeToLeaveInSeconds: Double,
    leadingZero: Int = 2,
): String {
    val secondsToMinutes = 60
    // Fractions are truncated, so 125.9 s gives 2 minutes and 5 seconds.
    val minutes = (timeToLeaveInSeconds / secondsToMinutes).toLong()
    val secondsRemaining = (timeToLeaveInSeconds % secondsToMinutes).toLong()

    val secondsString = secondsRemaining.toString().padStartWithZeros(2)

    // Zero minutes takes the else branch, where only the seconds field carries a value.
    return if (minutes > 0) {
        // An hours field appears only from 60 minutes up, e.g. 3725 s gives 62 minutes, so 1 hour,
        // 2 minutes and 5 seconds.
        if (minutes >= 60) {
            val hours: Int = 60
            return "${(minutes / hours).toString().padStartWithZeros(leadingZero)}:" +
                "${(minutes % hours).toString().padStartWithZeros(leadingZero)}:$secondsString"
        }
        "${minutes.toString().padStartWithZeros(leadingZero)}:$secondsString"
    } else {
        "${"".padStartWithZeros(leadingZero)}:${secondsString}"
    }
}

/**
 * A zero or negative wait returns the model unchanged, so visibility and the displayed time are
 * left as they were.
 */
fun StopTimerUiData.withTimeToWait(timeToWaitInSeconds: Double) = when {
    timeToWaitInSeconds > 0.0 ->
        copy(
            isStopTimerVisible = true,
            displayedTime = formatDuration(timeToWaitInSeconds),
        )
    else -> this
}

/**
 * Like withTimeToWait, but it sets shouldShowNotification instead of isStopTimerVisible.
 */
fun WaitTaskNotificationUiData.withTimeToLeave(timeToLeaveInSeconds: Double) = when {
    timeToLeaveInSeconds > 0.0 -> copy(
        shouldShowNotification = true,
        displayedTime = formatDuration(timeToLeaveInSeconds)
    )
    else -> this
}
