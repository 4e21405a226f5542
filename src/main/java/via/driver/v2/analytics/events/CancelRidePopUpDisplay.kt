/*
 * Analytics event holding nullable ride and stop ids, plus a walk-on flag that defaults to true.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRidePopUpDisplay(
    val rideId: String?,
    val isWalkOn: Boolean = true,
    val stopId: String?
) : BaseAnalyticsEvent()
