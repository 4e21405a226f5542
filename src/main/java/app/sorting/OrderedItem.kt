/*
 * Orders items by their SortKey; when keys tie, a secondary item sorts before a non-secondary one,
 * and two of the same kind compare equal.
 */
package app.sorting

abstract class OrderedItem : Comparable<OrderedItem> {
    override fun compareTo(other: OrderedItem): Int {
        val keyCompare = this.key().compareTo(other.key())

        return when {
            keyCompare == 0 && !this.isSecondary() && other.isSecondary() -> 1
            keyCompare == 0 && this.isSecondary() && !other.isSecondary() -> -1
            else -> keyCompare
        }
    }

    abstract fun key(): SortKey
    abstract fun isSecondary(): Boolean
}
