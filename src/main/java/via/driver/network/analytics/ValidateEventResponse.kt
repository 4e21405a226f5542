/*
 * Validation result for one event, with its error when present.
 */
package via.driver.network.analytics

import via.driver.network.ViaBaseResponse

data class ValidateEventResponse(
    val status: String,
    val eventName: String,
    val error: EventValidationError?
) : ViaBaseResponse()
