/*
 * Serializable pairing of a StopTask.VelveRen2 task with a list of reason wrappers.
 */
package via.driver.v2.stops

import adapters.ReasonWrapper
import java.io.Serializable

data class NoShowReasonDialogData(
    val task: StopTask.VelveRen2,
    val reasons: ArrayList<ReasonWrapper>
) : Serializable
