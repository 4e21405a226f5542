/*
 * Analytics event for an added task with nullable rider ids; it passes no consent type to its base
 * event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TaskAdded(
    val taskId: String,
    val externalRiderId: String?,
    val internalRiderId: String?,
    val isPickup: Boolean,
    val identifierType: String,
) : BaseAnalyticsEvent()
