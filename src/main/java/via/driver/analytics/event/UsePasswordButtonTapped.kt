/*
 * Records a tap on the use-password button, with a nullable uuid, under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class UsePasswordButtonTapped(
    val uuid: String?
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
