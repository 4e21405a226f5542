/*
 * Analytics event for a call-rider tap on a task item, tagged with ANALYTICS consent; it records
 * the Screen, and the stop point and request ids may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TaskItemCallRiderTapped(
    val stopPointId: String?,
    val taskId: String,
    val requestId: String?,
    val screen: Screen,
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
