/*
 * Carries stop, timing and task data on an ImHereBaseEvent subclass, overriding its task and
 * distance properties and passing only gpsAccuracy up.
 */
package via.driver.analytics.event

class BlockEarlyImHereTriggered(
    val stopId: String?,
    val howEarlyInSeconds: Long?,
    val taskIds: List<String>?,
    override val taskType: ImHereBaseEvent.TaskType? = null,
    override val taskListState: ImHereBaseEvent.TaskListState? = null,
    override val distanceFromStopPointM: Int,
    gpsAccuracy: Float?
) : ImHereBaseEvent(gpsAccuracy)
