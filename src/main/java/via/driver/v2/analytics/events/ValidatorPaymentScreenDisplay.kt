/*
 * Describes the validator payment screen being shown; unlike the close event, it carries no next
 * screen field.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class ValidatorPaymentScreenDisplay(val rideId: String?, val isWalkOn : Boolean, val stopId : String?, val validatorType: String?) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
