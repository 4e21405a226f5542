/*
 * An analytics event that carries the chosen language and is tagged with the ANALYTICS consent
 * type.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class LanguagePopUpRestartRequestDisplay(val chosenLanguage: String) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
