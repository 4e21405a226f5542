/*
 * Inputs for starting a shift; isValid requires both shiftId and plateNumber to be non-empty.
 */
package app.rental

import via.driver.v2.model.shift.ShiftType

data class StartShiftData(
    val shiftId: String,
    val plateNumber: String,
    val shiftType: ShiftType = ShiftType.PREBOOKED
) {
    val isValid = shiftId.isNotEmpty() && plateNumber.isNotEmpty()
}
