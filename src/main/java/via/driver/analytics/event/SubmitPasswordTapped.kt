/*
 * Password submit event that holds a nullable uuid and is tagged with analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class SubmitPasswordTapped(val uuid: String?) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
