/*
 * Records a tap on the Viacal reserve button, under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class ViacalReserveButtonTapped() : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
