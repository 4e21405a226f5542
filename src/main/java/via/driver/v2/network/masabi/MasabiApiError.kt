/*
 * Holds a numeric error code and its message returned by the payment API.
 */
package via.driver.v2.network.masabi

data class MasabiApiError(
    val code: Int,
    val message: String
)
