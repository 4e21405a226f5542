/*
 * Tracks, for one stop, whether the entrance and exit distance thresholds have been reached; the
 * exit flag changes only through its setter.
 */
package app.navigation.ui

import via.driver.model.BaseModel

data class AdvancedAutoImHereStatus(
    val stopId: String,
    var didReachEntranceThresholdMeters: Boolean = false,
    private var didReachExitThresholdMeters: Boolean = false
) : BaseModel() {

    /**
     * True only after both flags are set; if either is still false the result is false.
     */
    val isDidReachBothThresholds: Boolean
        get() {
            return didReachExitThresholdMeters && didReachEntranceThresholdMeters
        }

    fun setDidReachExitThresholdMeters(value: Boolean) {
        didReachExitThresholdMeters = value
    }

}
