/*
 * Returns a new Handler on each call, bound to the calling thread's Looper.
 */
package via.driver.v2.carrental

import android.os.Handler

internal object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler()
}
