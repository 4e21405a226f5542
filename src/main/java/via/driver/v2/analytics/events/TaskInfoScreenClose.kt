/*
 * Analytics event for closing a task info screen, tagged with the ANALYTICS data tracking consent
 * type; both ids may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TaskInfoScreenClose(
    val stopPointId: String?,
    val taskId: String?,
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
