package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Driver tapped on "Select Language" requesting for language list so that he can choose available language
 */
data class ChooseLanguageSettingsTapped (
    val source: String,

    val currentLanguage: String,
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
