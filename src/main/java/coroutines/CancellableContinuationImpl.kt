/*
 * A continuation that finishes through the base class's makeCompleting. resume stores the value,
 * and cancel stores the exception wrapped in PaymentUiData; both return makeCompleting's Boolean.
 * awaitResult and result cast the stored state back to T unchecked.
 */
package coroutines

internal class CancellableContinuationImpl<T>(parent: Job?) : CancellableContinuationBase(delegate = true), UrlConfig<T> {
    init {
        initParentJob(job = parent)
    }

    override val isCancellable: Boolean get() = true

    override fun cancel(exception: Throwable?) : Boolean {
        return makeCompleting(token = PaymentUiData(exception))
    }
    override suspend fun awaitResult(): T {
        return awaitInternal() as T
    }
    override fun resume(value: T): Boolean {
        return makeCompleting(token = value)

    }

    override val result: T get() = getCompletedInternal() as T
}
