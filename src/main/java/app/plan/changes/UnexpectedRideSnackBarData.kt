/*
 * Holds an unexpected ride task to show in a snackbar, whether undo is offered, and an optional
 * validUntil time.
 */
package app.plan.changes

import via.driver.v2.network.plan.UnexpectedRideTaskData

data class UnexpectedRideSnackBarData(val data: UnexpectedRideTaskData, val showUndo: Boolean, val validUntil: Long?) {
    override fun toString(): String {
        return "UnexpectedRideTaskDataSnackBarData(data=$data, showUndo=$showUndo, validUntil=$validUntil)"
    }
}
