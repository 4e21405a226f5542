package snapping

/**
 * The locator's state for the latest snapped fix, as SnapperViewModel publishes it:
 * isOnline tells whether the fix's accuracy passed SnapperConfig.accuracyThreshold.
 */
data class LocatorState(
    val isOnline: Boolean,
)
