/*
 * Implements Lockable by forwarding lock and unlock to a wrapped Lock, which is a new
 * ReentrantLock by default; subclasses such as CancellableLock override lock.
 */
package locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class DelegatingLock @JvmOverloads constructor(
    protected val delegate: Lock = ReentrantLock()
) : Lockable {
    override fun lock() {
        delegate.lock()
    }

    override fun unlock() {
        delegate.unlock()
    }
}
