/*
 * Pairs an optional scan result with an optional API error; either one may be null.
 */
package via.driver.v2.network.masabi

data class MasabiPaymentResponse(
    val result: ScanResult?,
    val error: MasabiApiError?
)
