/*
 * Records one scan: its time as a string, the ticket, an explanation, an optional outcome and the
 * product.
 */
package via.driver.v2.network.masabi

data class Scan(
    val timestamp: String,
    val ticketId: String,
    val explanation: String,
    val outcome: PaymentOutcome?,
    val product: Product
)
