package channels

import internal.recoverStackTrace

public interface SendChannel<in E> {
    /**
     * Returns `true` if the channel is closed for send.
     */
    public val isClosedForSend: Boolean

    /**
     * Adds [element] into this channel, suspending the caller while it cannot be accepted.
     */
    public suspend fun send(element: E)

    /**
     * Closes this channel with an optional exceptional [cause].
     */
    public fun close(cause: Throwable? = null): Boolean

    /**
     * Tries to add [element] at once through [trySend]. Returns `true` on success,
     * throws the failure cause if there is one and returns `false` otherwise.
     */
    @Deprecated("Use trySend")
    public fun offer(element: E): Boolean {
        val result = trySend(element)
        // Success gives true. A failure with a cause throws it with a recovered stack trace. A
        // failure with no cause returns false.
        return when {
            result.isSuccess -> true
            else -> throw result.exceptionOrNull()?.let { recoverStackTrace(it) } ?: return false
        }
    }

    /**
     * Immediately adds the specified [element] to this channel if this can be done without
     * suspending, and reports the outcome as a [ChannelResult].
     */
    public fun trySend(element: E): ChannelResult<Unit>
}
