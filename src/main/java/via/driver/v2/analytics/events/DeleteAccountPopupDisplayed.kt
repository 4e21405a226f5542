/*
 * Delete-account pop-up event with a nullable account name. Unlike the other delete-account
 * events, it is tagged with the ANALYTICS consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class DeleteAccountPopupDisplayed(val accountName: String?) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
