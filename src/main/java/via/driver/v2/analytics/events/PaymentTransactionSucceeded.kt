/*
 * Records a successful payment; unlike the failure event, its payment request id can never be
 * null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PaymentTransactionSucceeded(
    val rideId: String?,
    val isWalkOn: Boolean,
    val stopId: String?,
    val validatorType: String?,
    val paymentRequestId: String
) : BaseAnalyticsEvent()
