/*
 * Records a validator payment retry tap; the consent type stays at the base class default.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ValidatorPaymentTryAgainButtonTapped(val rideId: String?, val isWalkOn: Boolean, val stopId : String?, val validatorType: String?) : BaseAnalyticsEvent()
