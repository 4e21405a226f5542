/*
 * New-password submit event with an optional uuid, sent under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class SubmitNewPasswordTapped(val uuid: String?) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
