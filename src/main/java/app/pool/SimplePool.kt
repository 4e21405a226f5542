package app.pool

/**
 * Simple (non-synchronized) pool of objects.
 *
 * @param maxPoolSize The maximum pool size.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    // Storage for the pool objects.
    private val pool: Array<Any?>

    // The current pool size.
    private var size = 0

    init {
        // Zero or negative sizes throw IllegalArgumentException.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    @Suppress("UNCHECKED_CAST") // Only instances of T are stored in the pool
    public override fun acquire(): T? {
        // Last released is first acquired. An empty pool returns null rather than creating an
        // instance.
        return if (size > 0) {
            val lastPooledIndex = size - 1
            // The slot is nulled below so that the pool holds no reference to an acquired
            // instance.
            val instance = pool[lastPooledIndex] as T?
            pool[lastPooledIndex] = null
            size--
            instance
        } else {
            null
        }
    }

    public override fun release(instance: T): Boolean {
        // The duplicate check uses identity and scans every pooled slot. Releasing the same
        // instance twice throws IllegalStateException.
        check(!isInPool(instance)) { "Already in the pool!" }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        // A full pool drops the instance and returns false.
        return false
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }
}
