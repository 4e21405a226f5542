/*
 * Pairs a ride provider's icon with its ride indications for display.
 */
package app.map.overlay

import app.common.RideIndicationUiData

data class NextRideNotificationData(
    val rideProviderIcon: Int,
    val rideIndications: List<RideIndicationUiData>
)
