/*
 * Analytics event for tapping a task item's info control, tagged with ANALYTICS consent; only the
 * stop point id may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TaskItemInfoTapped(
    val stopPointId: String?,
    val taskId: String,
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
