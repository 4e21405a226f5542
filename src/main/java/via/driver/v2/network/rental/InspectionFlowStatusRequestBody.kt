/*
 * Payload that adds a webview-readiness flag to the RentalBaseRequestBody fields.
 */
package via.driver.v2.network.rental

data class InspectionFlowStatusRequestBody(
    val isWebviewReady: Boolean
): RentalBaseRequestBody()
