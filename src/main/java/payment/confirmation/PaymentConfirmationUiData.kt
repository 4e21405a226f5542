/*
 * Holds the title, body, button text and image resource id for a payment confirmation.
 */
package payment.confirmation

data class PaymentConfirmationUiData(
    val title: String,
    val body: String,
    val buttonText: String,
    val imageResId: Int
)
