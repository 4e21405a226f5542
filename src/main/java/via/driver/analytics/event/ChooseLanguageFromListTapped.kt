package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Driver successfully selected the desired language as the display language of the app
 */
data class ChooseLanguageFromListTapped (
    val listOfAvailableLanguages: List<String>,

    val chosenLanguage: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
