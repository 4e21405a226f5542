/*
 * Groups scheduled-time and timer settings as an immutable value with a default for every
 * parameter, extending BaseFeatureToggle.
 */
package via.driver.network.response.config.features

data class Timeliness(
    val timerDisplayTaskSummarySeconds: Int = 60,
    val timerDisplayScheduledTimeSeconds: Int = 5,
    val displayScheduledTimeForTasks: DisplayScheduledTimeForTasks = DisplayScheduledTimeForTasks.ALL_TASKS,
    val displayScheduledTimeForDropoffOnly: Boolean = false,
    val alwaysDisplayScheduledTime: Boolean = false,
    val showScheduledTimeBeforeImHere: Boolean = true,
    val bookingWindowPart: BookingWindowPart = BookingWindowPart.START,
    val showScheduledTimeForDropoff: Boolean = true
) : BaseFeatureToggle() {

    /**
     * Selects whether scheduled times appear for all tasks or only the next one.
     */
    enum class DisplayScheduledTimeForTasks {
        ALL_TASKS,

        NEXT_TASK_ONLY;
    }

    // Which part of the booking window the booking time refers to
    enum class BookingWindowPart {

        START,

        MIDDLE,

        END;
    }

    /**
     * Runs on every construction, so each instance reports the inherited enabled flag as true.
     */
    init {
        enabled = true
    }
}
