package ranges

public interface ClosedRangeBounds<T : Comparable<T>> {
    /**
     * The minimum value in the range.
     */
    public val start: T

    /**
     * The maximum value in the range (inclusive).
     */
    public val endInclusive: T

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public operator fun contains(value: T): Boolean {
        // Both bounds are inclusive. When start > endInclusive no value passes both tests, so an
        // empty range contains nothing.
        return value >= start && value <= endInclusive
    }

    /**
     * Checks whether the range is empty: its start value is greater than its end value.
     */
    public fun isEmpty(): Boolean {
        // For example, start 5 and end 4 is empty, while start equal to end holds exactly one
        // value.
        return start > endInclusive
    }
}
