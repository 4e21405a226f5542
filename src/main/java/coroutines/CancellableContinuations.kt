/*
 * A public factory that hides CancellableContinuationImpl behind UrlConfig; Java sees it as
 * CancellableContinuations.createCancellableContinuation.
 */
@file:JvmName("CancellableContinuations")

package coroutines

fun <T> createCancellableContinuation(parent: Job? = null) : UrlConfig<T> = CancellableContinuationImpl<T>(parent)
