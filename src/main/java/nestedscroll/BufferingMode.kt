/*
 * Wraps an Int mode number without boxing. There are three modes, 1 to 3, and the aliases compare
 * equal to them.
 */
package nestedscroll

@JvmInline
value class BufferingMode(val value: Int) {
    companion object {
        val FIRST_MODE = BufferingMode(1)
        val SECOND_MODE = BufferingMode(2)
        val THIRD_MODE = BufferingMode(3)

        // Aliases of the modes above
        val DEFAULT_MODE = FIRST_MODE
        val ALT_MODE = SECOND_MODE
        val DEFAULT_ALIAS = DEFAULT_MODE
    }
}
