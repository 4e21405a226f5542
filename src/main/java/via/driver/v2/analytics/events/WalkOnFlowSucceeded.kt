package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Represents a successful walk-on flow event in the analytics system.
 *
 * @property rideId The ID of the ride associated with the successful walk-on flow.
 * @property stopId The ID of the stop associated with the successful walk-on flow.
 */
data class WalkOnFlowSucceeded(
    val rideId: String?,
    val stopId: String?
) : BaseAnalyticsEvent()
