/*
 * Lists the shift kinds, each with its wire string, an analytics label and an end-shift text
 * resource. The resource is 0 for kinds with no dedicated text.
 */
package via.driver.v2.model.shift

import androidx.annotation.StringRes
import app.res.ResourceIds2

enum class ShiftType(val strValue: String,val analyticsValue: String,@StringRes val endShiftText: Int) {
    BLUE("BLUE","BLUE",0),
    FLEX("FLEX","FLEX",0),
    PREBOOKED("PREBOOKED","PREBOOKED", ResourceIds2.end_shift_prebooked),
    IDLE("IDLE","IDLE",0),
    FIXED_LINE("FIXED_LINE","FIXED_LINE", ResourceIds2.end_shift_fixed_line),
    UNKNOWN("UNKNOWN","UNKNOWN",0);

    companion object {
        fun fromString(value: String): ShiftType {
            // Matches strValue exactly and is case-sensitive. Any value that matches no entry
            // yields UNKNOWN instead of throwing.
            return ShiftType.values().find { it.strValue == value } ?: UNKNOWN
        }
    }
}
