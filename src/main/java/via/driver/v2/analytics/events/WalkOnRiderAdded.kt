/*
 * Analytics event payload for an added walk-on rider; stopId may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

internal data class WalkOnRiderAdded(
    val identifierType: String,
    val stopId: String?,
    val rideTaskActionType: String,
) : BaseAnalyticsEvent()
