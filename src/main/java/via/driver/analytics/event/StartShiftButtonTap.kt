/*
 * Start-shift tap event that overrides the base version and keeps buttonType private.
 */
package via.driver.analytics.event

data class StartShiftButtonTap(override val startShiftVersion: String, private val buttonType: String) :
    StartShiftBaseEvent()
