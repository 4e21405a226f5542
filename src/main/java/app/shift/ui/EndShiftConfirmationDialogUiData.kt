/*
 * Holds the inputs that choose the title and message string resource ids for the end-shift
 * confirmation dialog.
 */
package app.shift.ui

import androidx.annotation.StringRes
import app.res.ResourceIds2
import via.driver.v2.model.shift.ShiftType

data class EndShiftConfirmationDialogUiData(
    val shiftType: ShiftType?,
    val hasStudentsAndActiveDropoffs: Boolean,
    val dayPlanEnabled: Boolean,
) {

    @StringRes
    fun getTitleRes(): Int {
        // The first matching branch wins: active student dropoffs override every shift type, and
        // PREBOOKED or FIXED_LINE get their own title only when dayPlanEnabled is true.
        return when {
            hasStudentsAndActiveDropoffs -> ResourceIds2.endShiftTitleStudents
            shiftType == ShiftType.PREBOOKED && dayPlanEnabled -> ResourceIds2.endShiftTitlePrebooked
            shiftType == ShiftType.FIXED_LINE && dayPlanEnabled -> ResourceIds2.endShiftTitleFixedLine
            shiftType == ShiftType.FLEX -> ResourceIds2.endShiftTitleFlex
            else -> ResourceIds2.endShiftTitleDefault
        }
    }

    @StringRes
    fun getMessageRes(): Int {
        // There is no students branch here, so a FLEX shift with active student dropoffs gets the
        // flex message.
        return when {
            shiftType == ShiftType.PREBOOKED && dayPlanEnabled -> ResourceIds2.endShiftMessagePrebooked
            shiftType == ShiftType.FIXED_LINE && dayPlanEnabled -> ResourceIds2.endShiftMessageFixedLine
            shiftType == ShiftType.FLEX -> ResourceIds2.endShiftMessageFlex
            else -> ResourceIds2.endShiftMessageDefault
        }
    }
}
