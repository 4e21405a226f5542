/*
 * Takes the wrapped lock by retrying tryLock with a 50 ms timeout and running checkCancelled
 * between attempts, so a checkCancelled that throws ends the wait. An interrupt goes to
 * interruptedExceptionHandler rather than being rethrown.
 */
package locks

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock @JvmOverloads constructor(
    delegate: Lock = ReentrantLock(),
    private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: (InterruptedException) -> Unit
) : DelegatingLock(delegate) {
    override fun lock() {
        try {
            while (!delegate.tryLock(50L, TimeUnit.MILLISECONDS)) {
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            interruptedExceptionHandler(e)
        }
    }
}
