package via.driver.v2.plan

import app.plan.changes.PlanMetaData
import app.shift.ui.ShiftStatusUIData
import via.driver.network.BaseError

/**
 * Encapsulates the result of a remote plan-retrieval operation.
 *
 * The model mirrors a simplified functional-style `Result` type and separates
 * success scenarios from failure scenarios in a type-safe manner.
 *
 * The successful variant contains:
 * - [planStopsData]: The state of the plan stops.
 * - [shiftDetails]: The shift status.
 * - [metaData]: The plan metadata.
 *
 * The failure variant contains:
 * - [error]: An optional [BaseError].
 */
internal sealed class PlanResult {
    /**
     * Successful result of loading the plan.
     *
     * @property planStopsData State of the plan stops.
     * @property shiftDetails Shift status.
     * @property metaData Plan metadata.
     */
    data class Success(
        val planStopsData: PlanStopsState,
        val shiftDetails: ShiftStatusUIData,
        val metaData: PlanMetaData,
    ) : PlanResult()

    /**
     * Represents a failed attempt to load the plan.
     *
     * @property error Optional error returned by the network layer.
     */
    data class Failure(val error: BaseError?) : PlanResult()
}
