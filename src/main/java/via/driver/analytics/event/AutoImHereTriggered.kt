package via.driver.analytics.event

/**
 * isShiftSwitchStop has no default and follows defaulted parameters, so callers must pass it by
 * name or supply every earlier argument.
 */
class AutoImHereTriggered(
        val stopId: String,
        val taskIds: List<String>?,
        val reason: AutoImHereReason?,
        override val taskType: ImHereBaseEvent.TaskType? = null,
        override val taskListState: ImHereBaseEvent.TaskListState? = null,
        override val distanceFromStopPointM: Int? = null,
        gpsAccuracy: Float? = null,
        private val isShiftSwitchStop: Boolean
) :
    ImHereBaseEvent(
            gpsAccuracy = gpsAccuracy
    )
