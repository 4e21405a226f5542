/*
 * Converts between the UI's ShiftStatusValue and the driver model's ShiftStatus. A fixed-line
 * check treats null status data as not fixed line.
 */
package app.shift.ui

import via.driver.general.ViaDriverApp
import via.driver.model.driver.ShiftStatus
import via.driver.v2.model.shift.ShiftType

val ShiftStatusUIData?.isFixedLine get() = this?.shiftType == ShiftType.FIXED_LINE

fun ShiftStatusValue.toShiftStatus(): ShiftStatus {
    return when (this) {
        ShiftStatusValue.OFF -> ShiftStatus.OFF
        ShiftStatusValue.DELAYED -> ShiftStatus.DELAYED
        ShiftStatusValue.ON -> ShiftStatus.ON
    }
}

fun ShiftStatus.toShiftStatusUIData(): ShiftStatusUIData {
    // Every status other than OFF maps to ON, including DELAYED, so a DELAYED value that goes
    // through toShiftStatus and back comes out as ON.
    val shiftStatus = when (this) {
        ShiftStatus.OFF -> ShiftStatusValue.OFF
        else -> ShiftStatusValue.ON
    }

    val shiftId = ViaDriverApp.getShiftManager().getShiftId()?.toString()

    return ShiftStatusUIData(
        shiftStatus = shiftStatus,
        shiftId = shiftId,
    )
}
