/*
 * Auto-pickup event for a task; its stop point id may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AutoPickupTriggered(
    val stopPointId: String?,
    val taskId: String,
) : BaseAnalyticsEvent()
