/*
 * Defers an actor body until its channel is first used. The coroutine is created with active =
 * false, and send, trySend, offer and close each call start around their delegation. onStart then
 * launches the continuation prepared at construction, cancellably.
 */
package channels

import intrinsics.startCoroutineCancellable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Actor coroutine that is started only when its channel is first used or closed.
 */
private class LazyActorCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    block: suspend ActorScope<E>.() -> Unit
) : ActorCoroutine<E>(parentContext, channel, active = false) {
    /**
     * Created without dispatching; this coroutine serves as both the receiver and the completion.
     */
    private var continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }

    @Deprecated("Use trySend")
    override fun offer(element: E): Boolean {
        start()
        return super.offer(element)
    }

    override suspend fun send(element: E) {
        start()
        return super.send(element)
    }

    override fun trySend(element: E): ChannelResult<Unit> {
        start()
        return super.trySend(element)
    }

    /**
     * Close runs before start, so an actor that has not started yet first runs against an already
     * closed channel.
     */
    override fun close(cause: Throwable?): Boolean {
        val closed = super.close(cause)
        start()
        return closed
    }
}
