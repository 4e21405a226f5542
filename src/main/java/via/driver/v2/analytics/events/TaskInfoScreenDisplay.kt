/*
 * Analytics event for showing a task info screen, tagged with ANALYTICS consent; the task id is
 * required and the trigger holds an InfoScreenDisplayTrigger value.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TaskInfoScreenDisplay(
    val stopPointId: String?,
    val taskId: String,
    val trigger: InfoScreenDisplayTrigger
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
