/*
 * Marks that method selection was allowed for a uuid that may be null, tagged with ANALYTICS
 * consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class LoginV3MethodSelectionAllowed(val uuid: String?): BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
