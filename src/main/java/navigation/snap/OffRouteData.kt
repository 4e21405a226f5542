/*
 * Pairs a snap state with the raw and snapped locations.
 */
package navigation.snap

import android.location.Location

data class OffRouteData(
    val snapStateWrapper: SnapState,
    val originalLocation: Location?,
    val snappedLocation: Location,
)
