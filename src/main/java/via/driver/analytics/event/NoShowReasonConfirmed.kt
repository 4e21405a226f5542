/*
 * An ANALYTICS-consent event for a stop point and task, where reason defaults to null and the
 * warning flag to false.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class NoShowReasonConfirmed(
    val stopPointId: String?,
    val taskId: String?,
    val reason: String? = null,
    val isEarlyNoShowWarningVisible: Boolean? = false,
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
