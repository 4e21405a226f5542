/*
 * Error pop-up event holding a message string and a code string. It is tagged with the ANALYTICS
 * consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class ConsentManagerErrorPopUpDisplay(
    val errorMessage: String,
    val errorCode: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
