/*
 * A planned break in a shift: an id plus start and end timestamps.
 */
package via.driver.v2.model.shift

import via.driver.model.BaseModel

public data class PlannedShiftBreaks(
    val breakId: String,
    val endBreakTs: Double,
    val startBreakTs: Double,
) : BaseModel()
