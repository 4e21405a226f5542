/*
 * Adds a key iterator to LongSparseArray that walks keyAt from index zero, checking size() on
 * every hasNext call.
 */
package app.pool

import android.util.LongSparseArray

/**
 * Return an iterator over the keys.
 */
fun <T> LongSparseArray<T>.keyIterator(): LongIterator
        = object : LongIterator() {
    private var index = 0
    override fun nextLong(): Long
            = this@keyIterator.keyAt(index++)

    override fun hasNext(): Boolean
            = index < this@keyIterator.size()
}
