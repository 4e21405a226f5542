package app.pool

/**
 * A pool is a set of reusable instances that helps reduce the number
 * of allocations.
 *
 * The recommended pattern of how to use a pool is:
 *
 * <pre>
 *     private static final Pool<T> sInstancePool =
 *         new SimplePool<>(MAX_POOL_SIZE);
 *     public void addToPool(T instance) {
 *         ...
 *         sInstancePool.release(instance);
 *     }
 *
 *     public T getFromPool() {
 *         T instance = sInstancePool.acquire();
 *         if (instance == null) {
 *             instance = create a new instance
 *         }
 *         return instance;
 *     }
 * </pre>
 *
 */
interface Pool<T : Any> {
    /**
     * Acquire an instance from the pool. This may return null,
     * make sure to handle that case appropriately.
     */
    fun acquire(): T?

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return Whether the instance was put into the pool.
     * @throws IllegalStateException If the instance is already contained in
     *                               the pool.
     */
    fun release(instance: T): Boolean
}
