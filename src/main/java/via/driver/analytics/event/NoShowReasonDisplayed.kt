/*
 * An ANALYTICS-consent event identifying a stop point and a task, either of which may be null.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class NoShowReasonDisplayed(
    val stopPointId: String?,
    val taskId: String?
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
