package coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private class InvokeOnce(
    private val handler: (Throwable?) -> Unit
) : CompletionHandlerBase() {
    private companion object {
        // Looks up the "_invoked" field by name, so that field must keep its name.
        private val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvokeOnce::class.java, "_invoked")
    }

    @Volatile
    private var _invoked: Int = 0
    /**
     * Only the first call runs the handler: the compare-and-set from 0 to 1 turns any later or
     * concurrent call into a no-op.
     */
    override fun invoke(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1))
            handler.invoke(cause)
    }
}
