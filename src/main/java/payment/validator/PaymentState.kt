/*
 * States a payment passes through; every state except Idle carries the payment id it refers to.
 */
package payment.validator

sealed class PaymentState {
    object Idle : PaymentState()
    data class Initialized(val paymentId: String) : PaymentState()
    data class Succeed(val paymentId: String) : PaymentState()
    data class Failed(val paymentId: String, val error: String?) : PaymentState()
}
