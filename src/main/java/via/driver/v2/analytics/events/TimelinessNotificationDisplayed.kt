/*
 * Analytics event with a nullable stop point ID, nullable minutes late and a next-stop-point
 * lateness flag, sent under ANALYTICS consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TimelinessNotificationDisplayed(
    val stopPointId: String?,
    val minutesLate: Int?,
    val isLateForNextStopPoint: Boolean
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
