/*
 * Enum of three payment-step constants; their order fixes each ordinal.
 */
package via.driver.v2.analytics.events

enum class CancelRideTrigger {
    CREDIT_CARD_PAYMENT,
    VERIFY_PAYMENT,
    CHOOSE_PAYMENT_METHOD
}
