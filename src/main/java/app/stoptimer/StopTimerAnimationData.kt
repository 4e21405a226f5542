/*
 * Holds serializable stop-timer animation inputs: an optional end time in seconds, two ids and two
 * flags.
 */
package app.stoptimer

import java.io.Serializable

data class StopTimerAnimationData(
    val endTsInSec: Double? = null,
    val isUpdate: Boolean = false,
    val taskId: String? = null,
    val stopPointId: String? = null,
    val isForceToWaitAtStop: Boolean = false
) : Serializable
