/*
 * Analytics event for a shift started automatically, carrying the start-shift version string.
 */
package via.driver.analytics.event

data class AutoStartShift(
    override val startShiftVersion: String
) : StartShiftBaseEvent()
