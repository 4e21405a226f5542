/*
 * Walks a set's link chain from a start element by following each element's next link in the map.
 * It stops after map.size elements instead of testing for an end marker.
 */
package persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

public open class PersistentOrderedSetIterator<E>(
    nextElement: Any?, private val map: Map<E, PersistentOrderedSetLinks>
) : Iterator<E> {
    private var index: Int = 0
    private var nextElement: Any? = nextElement
    override fun hasNext(): Boolean {
        return this.index < this.map.size;
    }

    /**
     * If the map gives no next link for the element being returned, that is reported as a
     * ConcurrentModificationException.
     */
    override fun next(): E {
        this.checkHasNext();
        @Suppress("UNCHECKED_CAST")
        val result = this.nextElement as E;
        ++this.index;
        this.nextElement =
            this.map[result]?.next()
                ?: throw ConcurrentModificationException(
                    "Hash code of an element (" + this.nextElement
                        + ") has changed after it was added to the persistent set.",
                );
        return result;
    }

    private fun checkHasNext() {
        if (!this.hasNext()) throw NoSuchElementException();
    }
}
