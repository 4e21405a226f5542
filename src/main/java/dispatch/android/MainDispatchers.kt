/*
 * Builds main-thread dispatchers backed by Android Handlers, and prefers async handlers where the
 * platform allows them. The main property is built once, when the object initializes, from the
 * main Looper and an async handler. createDispatcher wraps a handler that the caller supplies.
 */
package dispatch.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

public object MainDispatchers {

    // Create appropriate dispatcher instance
    public val main: MainDispatcher? = runCatching {
        // Any failure while building the handler or the dispatcher, such as a reflection error, is
        // caught by runCatching and leaves main null.
        HandlerDispatcher(createHandler(Looper.getMainLooper(), async = true))
    }.getOrNull()

    @Suppress("DEPRECATION")
    public fun createHandler(
        looper: Looper,
        async: Boolean
    ): Handler {
        if (!async) return Handler(looper)
        // API 28 and up has the static Handler.createAsync, which is looked up and invoked by
        // reflection, so invoke gets a null receiver; no exception is caught here.
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return method.invoke(null, looper) as Handler
        }
        // Older releases try the hidden (Looper, Callback, Boolean) constructor with async set to
        // true; only NoSuchMethodException falls back, and other reflection errors propagate.
        return try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.java
            ).newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent; fall back to a plain Handler.
            Handler(looper)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

    public fun createDispatcher(
        handler: Handler,
        name: String?,
    ): MainDispatcher {
        return HandlerDispatcher(handler, name)
    }
}
