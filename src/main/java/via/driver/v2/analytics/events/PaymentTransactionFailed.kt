/*
 * Records a failed payment for a ride or walk-on stop, with the error message when one exists.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PaymentTransactionFailed(
    val rideId: String?,
    val isWalkOn: Boolean,
    val stopId: String?,
    val validatorType: String?,
    val errorMessage: String?,
    val paymentRequestId: String?
) : BaseAnalyticsEvent()
