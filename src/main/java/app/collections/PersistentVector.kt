/*
 * A persistent list whose modifying operations each return a vector rather than changing this one.
 * Builder is a MutableList whose build produces a vector.
 */
package app.collections

interface PersistentVector<out E> : PersistentList<E>, PersistentCollection<E> {

    fun removeAt(index: Int): PersistentVector<E>

    fun removeIf(predicate: (E) -> Boolean) : PersistentVector<E>

    /**
     * UnsafeVariance lets the covariant E appear as a parameter in these operations.
     */
    fun add(index: Int, element: @UnsafeVariance E): PersistentVector<E>

    fun add(element: @UnsafeVariance E): PersistentVector<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>

    fun builder(): Builder<@UnsafeVariance E>

    fun remove(element: @UnsafeVariance E): PersistentVector<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>

    operator fun set(index: Int, element: @UnsafeVariance E): PersistentVector<E>

    interface Builder<E>: MutableList<E> {
        fun build(): PersistentVector<E>
    }
}
