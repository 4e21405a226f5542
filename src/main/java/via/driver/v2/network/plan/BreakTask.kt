/*
 * Serializable break record with Double timestamps and duration, where only id, waitingType,
 * plannedStartTs and type are required.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class BreakTask(
    val actualStartTs: Double?,
    val id: String,
    val waitingType: WaitingType,
    val plannedEndTs: Double?,
    val plannedStartTs: Double,
    val durationSeconds: Double?,
    val type: String,
    val tags: List<BreakTags>?,
) : Serializable {
    /**
     * Computed once at construction; null or empty tags give false, and only a list containing
     * UNCAPPED_DURATION gives true.
     */
    val isRegulatedBreak: Boolean = tags != null && tags.contains(BreakTags.UNCAPPED_DURATION)
}
