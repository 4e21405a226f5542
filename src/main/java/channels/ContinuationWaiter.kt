/*
 * Wraps a cancellable continuation as a Waiter, handing the segment and index for cancellation
 * straight to it.
 */
package channels

import coroutines.CancellableContinuationImpl
import coroutines.Waiter
import internal.Segment

private class ContinuationWaiter<E>(
    @JvmField val cont: CancellableContinuationImpl<ChannelResult<E>>
) : Waiter {
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        cont.invokeOnCancellation(segment, index)
    }
}
