package app.settings

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] in [GlobalScope] on the main dispatcher and passes every emitted value to [onCollect].
 */
fun <T> observeFlowInGlobalScope(flow: Flow<T>, onCollect: (T) -> Unit) {
    GlobalScope.launch(Dispatchers.Main) {
        flow.collect { value -> onCollect(value) }
    }
}

/**
 * Returns at once; action runs later on dispatcher in GlobalScope, so nothing tied to the caller
 * ever cancels it.
 */
fun runInGlobalScope(dispatcher: CoroutineDispatcher, action: () -> Unit) {
    GlobalScope.launch(dispatcher) {
        action()
    }
}
