/*
 * A wait, rest or charge task with planned start and end times; actualStartTs and status are
 * nullable, and the class is Serializable.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class WaitTask(
    val actualStartTs: Double?,
    val id: String,
    val plannedEndTs: Double,
    val plannedStartTs: Double,
    val type: WaitTaskType,
    val status: WaitTaskStatus?,
) : Serializable
