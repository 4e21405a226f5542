package channels

import coroutines.CompletionHandler
import coroutines.CoroutineScope
import coroutines.CoroutineStart
import coroutines.handleCoroutineException
import coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches a coroutine that sends elements to a new channel with the given [capacity]
 * and returns that coroutine as a [ReceiveChannel].
 */
fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> =
    produce(context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, null, block)

/**
 * Creates the channel and the producer coroutine, registers [onCompletion] if given
 * and starts the coroutine in the given [start] mode.
 */
public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: CompletionHandler? = null,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    // Capacity 0 with SUSPEND gives a rendezvous channel: each send waits for a matching receive.
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine<E>(newContext, channel)
    // Registered before start so the handler cannot miss a coroutine that completes at once.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    // The coroutine is passed as receiver, so the block's ProducerScope is this coroutine.
    coroutine.start(start, coroutine, block)
    return coroutine
}

private class ProducerCoroutine<E>(
    parentContext: CoroutineContext, channel: Channel<E>,
) : ChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true),
    ProducerScope<E> {

    /**
     * Both supertypes declare isActive, so the ChannelCoroutine one is chosen explicitly.
     */
    override val isActive: Boolean
        get() = super<ChannelCoroutine>.isActive

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // Report the cause only if closing the channel did not take it and nobody handled it
        if (!_channel.close(cause) && !handled) handleCoroutineException(context, cause)
    }

    /**
     * Normal completion closes without a cause, so receivers end cleanly once buffered elements
     * are taken.
     */
    override fun onCompleted(value: Unit) {
        _channel.close()
    }
}
