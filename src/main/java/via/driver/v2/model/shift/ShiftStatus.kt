/*
 * Holds a shift's nullable early and late amounts and its state string.
 */
package via.driver.v2.model.shift

import via.driver.model.BaseModel

data class ShiftStatus(
    val earlyBy: Double?,
    val lateBy: Double?,
    val shiftState: String?
) : BaseModel()
