/*
 * Payload for starting a payment: the fare block ids and a ttl string that defaults to "60s".
 */
package via.driver.v2.network.masabi

data class StartPaymentRequestBody(
    val fareBlockIds: List<String>,
    val ttl: String = "60s"
)
