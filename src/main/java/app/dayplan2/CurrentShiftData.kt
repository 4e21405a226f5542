/*
 * Immutable snapshot of shift state; built with no arguments, it means off shift, with no id and
 * no type.
 */
package app.dayplan2

import via.driver.model.BaseModel
import via.driver.v2.model.shift.ShiftType

data class CurrentShiftData(val shiftId: String? = null,
                            val isOnShift: Boolean = false,
                            val shiftType: ShiftType? = null) :
        BaseModel()
