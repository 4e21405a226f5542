/*
 * Describes the validator payment screen closing as an analytics event tagged with the ANALYTICS
 * consent type, including the next screen.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class ValidatorPaymentScreenClosed(val rideId: String?, val isWalkOn : Boolean, val stopId : String?, val nextScreen: String, val validatorType: String?) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
