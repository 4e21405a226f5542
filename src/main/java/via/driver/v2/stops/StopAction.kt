/*
 * Defines the closed set of driver actions on a stop task, each carrying the task id plus its own
 * data. Pickup/drop-off and no-show come as start and end pairs, breaks as start and end, and undo
 * needs only the task id, so a `when` over StopAction can cover every case.
 */
package via.driver.v2.stops

import via.driver.analytics.event.EndBreakSource
import via.driver.model.task.NoShowDetails
import via.driver.v2.network.plan.IdentifierType

/**
 * Each subclass overrides taskId, so the value passed up and the subclass property are the same.
 */
sealed class StopAction(open val taskId: String) {

    data class StartBreakAction(
        override val taskId: String,
        val stopId: String,
    ) : StopAction(taskId)

    data class PickupDropOffActionStart(
        override val taskId: String,
        val identifierType: IdentifierType,
        val chosenPaymentMethodId: Int?,
    ) : StopAction(taskId)

    data class PickupDropOffActionEnd(
        override val taskId: String,
        val stopId: String,
    ) : StopAction(taskId)

    data class EndBreakAction(
        override val taskId: String,
        val stopId: String,
        val source: EndBreakSource,
        val durationLeftSec: Double?,
    ) : StopAction(taskId)

    /**
     * noShowDetails is a var, so it can be filled in after creation, and a change alters equals
     * and hashCode.
     */
    data class NoShowActionStart(
        override val taskId: String,
        val identifierType: IdentifierType,
        var noShowDetails: NoShowDetails?,
    ) : StopAction(taskId)

    data class NoShowActionEnd(
        override val taskId: String,
        val stopId: String,
    ) : StopAction(taskId)

    data class UndoAction(
        override val taskId: String,
    ) : StopAction(taskId)
}
