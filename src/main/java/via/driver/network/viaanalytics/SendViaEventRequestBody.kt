/*
 * Carries an analytics event name together with its payload, already serialized as a JSON string.
 */
package via.driver.network.viaanalytics

data class SendViaEventRequestBody(val eventName: String, val payloadJson: String) {
}
