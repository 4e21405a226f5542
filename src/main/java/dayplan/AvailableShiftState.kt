/*
 * Pairs a shift's UI status with its available-shift data.
 */
package dayplan

import app.shift.ui.ShiftStatusUIData
import via.driver.v2.model.shift.AvailableShiftData

data class AvailableShiftState(
    val shiftStatusUIData: ShiftStatusUIData,
    val data: AvailableShiftData
)
