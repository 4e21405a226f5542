package via.driver.analytics.event

/**
 * Requires a distance, narrowing the base's Int?, and keeps ESSENTIAL consent.
 */
class ImHereButtonDisplayed(override val taskType: TaskType,
                            override val taskListState: TaskListState,
                            override val distanceFromStopPointM: Int,
                            gpsAccuracy: Float?) : ImHereBaseEvent(gpsAccuracy = gpsAccuracy)
