package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * taskType and taskListState default to null, and gpsAccuracy is only forwarded to ImHereBaseEvent
 * with ANALYTICS consent, never kept here.
 */
class TaskImHereTapped(
    override val taskType: TaskType? = null,
    override val taskListState: TaskListState? = null,
    override val distanceFromStopPointM: Int,
    gpsAccuracy: Float?,
    /* indicates if the event was triggered automatically or manually by the user */
    private val isAuto: Boolean,
    /**
     * Arrival provider
     */
    private val provider: String? = null,
    /**
     * ID of the task's stop
     */
    private val stopId: String,
    /**
     * IDs of the tasks
     */
    private val taskIds: List<String>?,
    /**
     * Whether the stop is a shift switch stop
     * */
    private val isShiftSwitchStop: Boolean,
) :
    ImHereBaseEvent(gpsAccuracy, DataTrackingConsentType.ANALYTICS)
