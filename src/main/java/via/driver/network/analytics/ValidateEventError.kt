/*
 * Validation error whose message is built from its event name, common name and error message
 * fields.
 */
package via.driver.network.analytics

import via.driver.network.via.ViaError

class ValidateEventError(t: Throwable?) : ViaError(t) {
    var commonName: String? = null
        private set
    var eventName: String? = ""
        private set
    var errorMessage: String = ""
        private set

    /**
     * A null event name or common name drops its line; each line that is kept ends in a newline.
     */
    override fun getMessage(): String {
        return (eventName?.run { "event name: $this\n" } ?: "") +
                (commonName?.run { "common name: $this \n" } ?: "") +
                "error message: $errorMessage"
    }

}
