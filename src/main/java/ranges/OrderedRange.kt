package ranges

/**
 * A range of values whose bounds are given by [ClosedRangeBounds].
 *
 * @param T the type of the range values.
 */
public interface OrderedRange<T : Comparable<T>> : ClosedRangeBounds<T> {
    /**
     * Compares two values of the range.
     */
    public fun lessThanOrEquals(a: T, b: T): Boolean

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    override operator fun contains(value: T): Boolean

    /**
     * Checks whether the range is empty.
     */
    override fun isEmpty(): Boolean
}
