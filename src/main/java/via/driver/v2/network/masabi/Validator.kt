/*
 * Holds the identifier and name of the validator reported alongside a scan.
 */
package via.driver.v2.network.masabi

data class Validator(
    val validatorId: String,
    val name: String
)
