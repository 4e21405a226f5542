/*
 * Error detail from the server: a location path, a message text and an error type.
 */
package via.driver.v2.network.feng

data class ErrorDetailsResponse(
    val loc: List<String>,
    val msg: String,
    val type: String
)
