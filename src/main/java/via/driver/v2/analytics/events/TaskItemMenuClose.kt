/*
 * Analytics event for closing a task item menu, tagged with ANALYTICS consent; its trigger is a
 * TaskMenuCloseTrigger, whose constants carry Gson serialized names.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TaskItemMenuClose(
    val stopPointId: String?,
    val taskId: String,
    val trigger: TaskMenuCloseTrigger
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
