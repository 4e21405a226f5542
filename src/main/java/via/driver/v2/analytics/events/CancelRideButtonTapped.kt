/*
 * Cancel-ride tap event; to keep isWalkOn's default of true, callers must pass later arguments by
 * name.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRideButtonTapped(
    val rideId: String?,
    val isWalkOn: Boolean = true,
    val stopId: String?,
    val trigger: CancelRideTrigger
) : BaseAnalyticsEvent()
