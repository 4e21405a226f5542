/*
 * Pairs a task reference id with optional estimated start and end times.
 */
package via.driver.v2.model.navigation

data class BaseTask(
    val refId: String,
    val estimatedTimes: EstimatedTimes?
)
