/*
 * Holds the identifier, identifier type, optional stop and action type of a ride task that did not
 * match the plan, and picks the error message resource to show for it.
 */
package via.driver.v2.network.plan

import app.plan.changes.StopTaskType
import app.res.ResourceIds2
import via.driver.model.BaseModel

data class UnexpectedRideTaskData(
    val identifier: String,
    val identifierType: IdentifierType,
    val stopId: String?,
    val actionType: StopTaskType = StopTaskType.UNKNOWN,
    val isInternalScanning: Boolean = false,
) : BaseModel() {
    val messageResId
        get() = when (actionType) {
            StopTaskType.PICKUP -> ResourceIds2.add_task_error_pickup
            StopTaskType.DROPOFF -> ResourceIds2.add_task_error_dropoff
            // With no known action, a scan-code identifier gets the origin/destination message and
            // any other identifier type gets the unexpected-stop message.
            StopTaskType.UNKNOWN -> if (identifierType == IdentifierType.SCAN_CODE) {
                ResourceIds2.add_task_error_origin_destination
            } else {
                ResourceIds2.add_task_scan_error_unexpected_stop
            }
        }
}
