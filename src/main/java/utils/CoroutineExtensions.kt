package utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Coroutine helpers for Java callers: work that lives as long as the process, in the global scope.
 */
@OptIn(DelicateCoroutinesApi::class)
object CoroutineExtensions {

    /**
     * Collects the flow for the life of the process, handing each value to onEach.
     */
    @JvmStatic
    fun <T> observeFlowInGlobalScope(flow: Flow<T>, onEach: (T) -> Unit) {
        GlobalScope.launch {
            flow.collect { onEach(it) }
        }
    }

    /**
     * Runs the block once on the given dispatcher.
     */
    @JvmStatic
    fun runInGlobalScope(context: CoroutineContext, block: () -> Unit) {
        GlobalScope.launch(context) { block() }
    }
}
