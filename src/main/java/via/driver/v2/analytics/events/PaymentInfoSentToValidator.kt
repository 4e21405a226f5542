package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 *
 * Logged when info about payment request is sent to the validator
 */
data class PaymentInfoSentToValidator(
    val rideId: String?,
    val paymentRequestId: String,
    val isWalkOn: Boolean,
    val productCode: String?,
    val price: Double?,
    val pickupAddress: String?,
    val dropoffAddress: String?,
    val validatorType: String?,
    val fareBlockIds: List<String>?,
    val numberOfPassengers: Int?,
): BaseAnalyticsEvent()
