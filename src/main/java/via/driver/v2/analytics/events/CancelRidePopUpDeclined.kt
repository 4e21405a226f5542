/*
 * Popup decline of a ride cancellation, with the same fields as the confirmation event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRidePopUpDeclined(
    val rideId: String?,
    val isWalkOn: Boolean = true,
    val stopId: String?
) : BaseAnalyticsEvent()
