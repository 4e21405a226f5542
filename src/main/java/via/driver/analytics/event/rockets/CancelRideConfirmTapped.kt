/*
 * Analytics event for confirming ride cancellation, carrying only an isFlex flag.
 */
package via.driver.analytics.event.rockets

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRideConfirmTapped(
    val isFlex: Boolean,
) : BaseAnalyticsEvent()
