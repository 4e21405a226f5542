/*
 * Holds nullable visibility for five stop action buttons, where null means not yet set, and
 * derives three summary flags once at construction.
 */
package via.driver.v2.stops

data class ActionButtonsVisibility(
    val moreOptionsButtonVisible: Boolean? = null,
    val leaveStationButtonVisible: Boolean? = null,
    val riderCounterButtonVisible: Boolean? = null,
    val addWalkOnButtonVisible: Boolean? = null,
    val openScannerButtonVisible: Boolean? = null,
) {
    /**
     * Becomes false as soon as any one button is still null, whatever the other four hold.
     */
    val isAllButtonsSet: Boolean = moreOptionsButtonVisible != null &&
            leaveStationButtonVisible != null &&
            riderCounterButtonVisible != null &&
            addWalkOnButtonVisible != null &&
            openScannerButtonVisible != null

    /**
     * Only an explicit true counts, so null and false both read as hidden and an all-null instance
     * gives false.
     */
    val isAnyButtonVisible: Boolean = moreOptionsButtonVisible == true ||
            leaveStationButtonVisible == true ||
            riderCounterButtonVisible == true ||
            addWalkOnButtonVisible == true ||
            openScannerButtonVisible == true

    // Rider counter or walk-on button shown while the scanner button is not
    val isOnlyRiderOrWalkOnVisible: Boolean = (riderCounterButtonVisible == true || addWalkOnButtonVisible == true) &&
            openScannerButtonVisible != true
}
