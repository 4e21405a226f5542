/*
 * Error for these requests that builds its message from a string resource named by errorKey and
 * formats it with params. It falls back to the parent message.
 */
package via.driver.v2.network.feng

import app.common.StringHelper
import via.driver.network.via.ViaError

class FengError(t: Throwable) : ViaError(t) {
    private var errorKey: String? = null
    private var params: List<String>? = null

    /**
     * With no key, or with null or empty params, the parent message is used. One param is passed
     * alone, and more are spread as varargs. Any exception, including the one thrown by !! on a
     * null result, gives the general_tech_error string.
     */
    override fun getMessage(): String = try {
        messageResKey = errorKey
        val key = errorKey
        (when (val params = if (key == null) null else params?.toTypedArray()) {
            null -> super.getMessage()
            else -> when (params.size) {
                0 -> super.getMessage()
                1 -> StringHelper.getStringByName(key, "", params[0])
                else -> StringHelper.getStringByName(key, "", *params)
            }
        } ?: super.getMessage())!!
    } catch (e: Exception) {
        StringHelper.getStringByName("general_tech_error", "")!!
    }
}
