/*
 * Combines one Scan with the Validator reported alongside it.
 */
package via.driver.v2.network.masabi

data class ScanResult(
    val scan: Scan,
    val validator: Validator
)
