/*
 * Event for a forgot-password tap, carrying a nullable uuid, under ANALYTICS consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class ForgotPasswordTapped(
    val uuid: String?
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
