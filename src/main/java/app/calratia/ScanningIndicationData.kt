/*
 * Holds the task type, rider name and unexpected flag of a scan, and derives a title string
 * resource for pickup or dropoff tasks.
 */
package app.calratia

import app.plan.changes.StopTaskType
import app.res.ResourceIds2

data class ScanningIndicationData(
    val velveRenType: StopTaskType,
    val riderName: String,
    val isUnexpected: Boolean
) {
    val titleResId: Int
        get() = when (velveRenType) {
            StopTaskType.PICKUP -> ResourceIds2.pickup_scan_title
            StopTaskType.DROPOFF -> ResourceIds2.dropoff_scan_title
            else -> 0
        }

    val isKnownTaskType: Boolean
        get() = velveRenType != StopTaskType.UNKNOWN
}
