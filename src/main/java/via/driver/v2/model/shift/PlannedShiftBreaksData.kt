/*
 * Same fields as PlannedShiftBreaks; FuturePlannedShiftsData lists breaks of this type.
 */
package via.driver.v2.model.shift

import via.driver.model.BaseModel

public data class PlannedShiftBreaksData(
    val breakId: String,
    val endBreakTs: Double,
    val startBreakTs: Double,
) : BaseModel()
