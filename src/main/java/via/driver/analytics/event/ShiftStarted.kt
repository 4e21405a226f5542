/*
 * Shift start event that overrides the start-shift version and adds the mode and flex flag.
 */
package via.driver.analytics.event

data class ShiftStarted(
    override val startShiftVersion: String,
    private val shiftMode: String,
    private val shiftIsFlex: Boolean
) : StartShiftBaseEvent()
