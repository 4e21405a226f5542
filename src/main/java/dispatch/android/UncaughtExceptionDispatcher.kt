/*
 * Coroutine exception handler that, on API 26 and 27 only, forwards each exception to the thread's
 * uncaught-exception pre-handler. It finds that pre-handler by reflection and caches the result.
 */
package dispatch.android

import android.os.Build
import coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

public class UncaughtExceptionDispatcher : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * Holding this means the lookup has not run yet; afterwards the field holds the Method or
     * null, so a later call skips reflection.
     */
    @Volatile
    private var _preHandler: Any? = this

    private fun getPreHandlerMethod(): Method? {
        val r = _preHandler
        if (r !== this) return r as Method?
        val method = try {
            val m = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            // Only a public static method is kept; any other method, or any error during lookup,
            // caches null.
            if (Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers)) m else null
        } catch (t: Throwable) { null }
        _preHandler = method
        return method
    }

    @Suppress("ReplaceGetOrSet", "LiftReturnOrAssignment")
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Supported only on Android-O exclusively
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) return
        // The method is invoked statically; a null result, or one that is not an
        // UncaughtExceptionHandler, means the exception is not forwarded.
        getPreHandlerMethod()?.invoke(null)?.let { it as? Thread.UncaughtExceptionHandler }?.let { handler ->
            handler.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
