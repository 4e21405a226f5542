package via.driver.v2.stops

/**
 * A scanned task together with whether it belongs to the current stop
 */
data class ScannedTaskData(
        val isInCurrentStop: Boolean,
        val taskData: StopTask.VelveRen2,
)
