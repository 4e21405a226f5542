/*
 * Sealed base for main-thread coroutine dispatchers that support delays and expose an immediate
 * variant.
 */
package dispatch.android

import coroutines.Delay
import coroutines.MainCoroutineDispatcher

public sealed class MainDispatcher : MainCoroutineDispatcher(), Delay {
    abstract val immediate: MainDispatcher
}
