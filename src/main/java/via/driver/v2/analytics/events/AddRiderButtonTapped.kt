/*
 * Analytics event for tapping the add rider button, with an optional stop id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AddRiderButtonTapped(
    val stopId: String?
) : BaseAnalyticsEvent()
