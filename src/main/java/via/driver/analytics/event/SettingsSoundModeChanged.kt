/*
 * Event recording a sound mode string, sent under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class SettingsSoundModeChanged(
    val soundMode: String
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
