package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 *
 * @property isDisplayNameNull whether the payment method's display name is null
 * @property isTypeNull whether the payment method's type is null
 * @property isPayOnBoardNull whether the payment method's pay-on-board value is null
 */
class PaymentMethodNullAttributes(
    planId : String?,
    val isDisplayNameNull: Boolean,
    val isTypeNull: Boolean,
    val isPayOnBoardNull: Boolean
): BaseAnalyticsEvent(planId = planId)
