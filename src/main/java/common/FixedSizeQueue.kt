package common

import java.util.LinkedList

/**
 * A first-in first-out queue that keeps at most maxSize elements: adding to a full queue drops the
 * oldest element.
 */
class FixedSizeQueue<E>(private val maxSize: Int) : LinkedList<E>() {
    override fun add(element: E): Boolean {
        val added = super.add(element)
        while (size > maxSize) {
            super.removeFirst()
        }
        return added
    }
}
