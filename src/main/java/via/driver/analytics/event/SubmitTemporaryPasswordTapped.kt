/*
 * Temporary-password submit event with a nullable uuid and analytics consent type.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class SubmitTemporaryPasswordTapped(val uuid: String?) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
