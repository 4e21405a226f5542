/*
 * Defines the read-only persistent list type and a sublist view over it. PersistentSubList copies
 * nothing: it keeps the source list and an index window, checks indexes against that window, and
 * forwards each read to the source.
 */
package app.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation
import kotlin.collections.AbstractList

interface PersistentList<out E> : List<E>, PersistentCollection<E> {
    class PersistentSubList<E>(
        private val source: PersistentList<E>,
        private val fromIndex: Int,
        private val toIndex: Int,
    ) : AbstractList<E>(), PersistentList<E> {

        init {
            ListImplementation.checkRangeIndexes(fromIndex, toIndex, source.size)
        }

        override val size: Int = toIndex - fromIndex

        override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
            ListImplementation.checkRangeIndexes(fromIndex, toIndex, size)
            // Offsets add up, so nested sublists still read the original source. For example,
            // window 2..8 followed by subList(1, 3) becomes source 3..5.
            return PersistentSubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }

        override fun get(index: Int): E {
            ListImplementation.checkElementIndex(index, size)
            return source[fromIndex + index]
        }
    }
}
