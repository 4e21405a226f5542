/*
 * Analytics event for an automatic drop-off, naming the task and an optional stop point.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AutoDropoffTriggered(
    val stopPointId: String?,
    val taskId: String
) : BaseAnalyticsEvent()
