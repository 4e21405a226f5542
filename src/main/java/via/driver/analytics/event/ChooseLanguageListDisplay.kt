package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Languages that the driver can choose from, presented on the "Select language" screen for changing the app
 * language.
 */
data class ChooseLanguageListDisplay(
    val listOfAvailableLanguages: List<String>
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
