package channels

import coroutines.CoroutineScope

/**
 * Scope for [produce] coroutine builder.
 */
public interface ProducerScope<in E> : CoroutineScope, SendChannel<E> {
    /**
     * A reference to the channel this coroutine [sends][send] elements to.
     */
    public val channel: SendChannel<E>
}
