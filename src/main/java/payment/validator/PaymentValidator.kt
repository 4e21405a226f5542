/*
 * Base for payment validators: subclasses write progress into the protected mutableState, and
 * callers observe the read-only state flow, which starts at Idle.
 */
package payment.validator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class PaymentValidator {

    protected val mutableState: MutableStateFlow<PaymentState> = MutableStateFlow(PaymentState.Idle)
    val state: StateFlow<PaymentState> = mutableState.asStateFlow()

    abstract fun initialize()

    abstract suspend fun <T : PaymentData> requestPayment(taskPaymentData: T)

    abstract suspend fun listenForPaymentStatus(uniqueId: String)

    abstract fun cancel()
}
