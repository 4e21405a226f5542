/*
 * Payment inputs for the validators, all sharing paymentId; Telexis accepts only
 * TelexisPaymentData and Masabi only FareBlockPaymentData, failing others.
 */
package payment.validator

sealed class PaymentData(val paymentId: String) {

    class TelexisPaymentData(
        uniqueId: String,
        val totalAmount: Double,
        val telexisProductCode: String?,
        val pickupAddress: String,
        val dropoffAddress: String
    ) : PaymentData(uniqueId)

    class FareBlockPaymentData(
        uniqueId: String,
        val fareBlockIds: List<String>
    ) : PaymentData(uniqueId)
}
