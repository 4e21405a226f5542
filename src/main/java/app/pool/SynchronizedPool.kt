package app.pool

/**
 * Synchronized pool of objects.
 *
 * @param maxPoolSize The maximum pool size.
 */
open class SynchronizedPool<T : Any>(
    maxPoolSize: Int
) : SimplePool<T>(maxPoolSize) {
    /**
     * This lock is private, so outside code can never hold it.
     */
    private val lock: Any = Any()

    override fun acquire(): T? {
        // Acquire and release share the lock, so each size check and slot update happens as one
        // step.
        synchronized(lock) { return super.acquire() }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) { return super.release(instance) }
    }
}
