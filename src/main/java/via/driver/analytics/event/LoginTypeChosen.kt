/*
 * Records the chosen login type as a plain string, tagged with ANALYTICS consent, and the uuid may
 * be null.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class LoginTypeChosen(val uuid: String?, val type: String) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
