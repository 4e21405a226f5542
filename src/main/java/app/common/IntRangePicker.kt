/*
 * Picks a random integer from an inclusive range, skipping excluded values.
 */
package app.common

class IntRangePicker {

    companion object {
        /**
         * Null when start > end or all values are excluded; 1..3 excluding [2] returns 1 or 3.
         */
        fun pickRandomExcluding(start: Int, end: Int, exclusions: List<Int>): Int? {
            return (start..end)
                .toList()
                .filterNot { it in exclusions }
                .takeIf { it.isNotEmpty() }
                ?.let { it[it.indices.random()] }
        }
    }
}
