/*
 * Contract for an error and feedback reporting backend: reporting exceptions, tagging the user,
 * sending written reports and binding to an Android context.
 */
package via.driver.v2.lanvalin

import android.content.Context

interface LanvaLinProvider {

    fun reportException(exception: Throwable)

    fun setUser(userId: String?, userEmail: String?)

    fun setUserAttributes(userAttr: Map<String, String?>)

    fun sendReport(name: String?, email: String, message: String)

    fun clear()

    fun withContext(context: Context) : LanvaLinProvider

    fun isEnabled(): Boolean
}
