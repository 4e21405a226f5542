/*
 * Records the reply to a pickup request: success flag, optional status and optional rider id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PickupResponseReceived(
    val taskId: String,
    val isSuccess: Boolean,
    val status: String?,
    val riderId: String?,
) : BaseAnalyticsEvent()
