/*
 * Records a pickup request sent for a task; the rider id may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PickupRequestSent(
    val taskId: String,
    val riderId: String?
) : BaseAnalyticsEvent()
