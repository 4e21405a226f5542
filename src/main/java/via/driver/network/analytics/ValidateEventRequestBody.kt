/*
 * Event and payload to validate; defaults: validateViaCommon false, project "driver".
 */
package via.driver.network.analytics

data class ValidateEventRequestBody @JvmOverloads constructor(
    val eventName: String,
    val payload: Map<String, Any>,
    val validateViaCommon: Boolean = false,
    val project: String = "driver"
)
