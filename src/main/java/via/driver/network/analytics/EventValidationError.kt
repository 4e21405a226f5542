/*
 * One validation failure: event name, optional common name, and message.
 */
package via.driver.network.analytics

data class EventValidationError(
    val eventName: String,
    val commonName: String?,
    val errorMessage: String
)
