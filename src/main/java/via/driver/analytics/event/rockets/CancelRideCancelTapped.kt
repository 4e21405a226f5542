/*
 * Analytics event for tapping cancel on ride cancellation, carrying only an isFlex flag.
 */
package via.driver.analytics.event.rockets

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRideCancelTapped(
    val isFlex: Boolean,
) : BaseAnalyticsEvent()
