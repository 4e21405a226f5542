/*
 * Holds non-null task settings: a distance limit in meters, an auto-completion flag and two
 * minimum no-show waits in seconds.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class TasksConfigurations(
    val distanceRestrictionForTaskExecutionInMeters: Int,
    val enableAutoCompletion: Boolean,
    val minimumWaitTimeForNoShowInSecs: Int,
    val minimumWaitTimeForNoShowOnEarlyArrivalInSecs: Int
): Serializable
