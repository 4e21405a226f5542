/*
 * Builds an immutable set that keeps insertion order by storing a PersistentOrderedSetLinks value
 * for each element in a persistent hash map. These links form a doubly linked chain that runs from
 * firstElement to lastElement. add and remove build a new set from the maps returned by put and
 * remove, and iteration follows the chain through PersistentOrderedSetIterator. The empty set uses
 * EndOfChain at both ends.
 */
package persistent

import app.collections.PersistentHashSet
import hashmap.PersistentHashMap
import markers.EndOfChain

/**
 * A set which retains the order of its elements.
 *
 * @param E the type of elements contained in the collection. The collection is covariant on its element type.
 */
public class PersistentOrderedSet<out E>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val hashMap: PersistentHashMap<E, PersistentOrderedSetLinks>
) : AbstractSet<E>(), PersistentHashSet<@UnsafeVariance E> {
    public override val size: Int get() = this.hashMap.size

    public override fun add(element: @UnsafeVariance E): PersistentHashSet<E> {
        // Adding an element that is already present returns this, so the element keeps its
        // original position.
        if (this.hashMap.containsKey(element)) return this;
        // The first element added becomes both ends of the chain and gets default links.
        return if (this.isEmpty()) {
            val links = this.hashMap.put(element, PersistentOrderedSetLinks())
            PersistentOrderedSet(element, element, links);
        } else {
            // The old last element is relinked to point forward to the new element, which is
            // stored pointing back to it: adding c to [a, b] sets b's next to c, stores c with
            // previous b, and makes c the new lastElement.
            @Suppress("UNCHECKED_CAST")
            val lastLinks = this.hashMap[this.lastElement as E]!!;
            @Suppress("UNCHECKED_CAST")
            val modifiedHashmap =
                this.hashMap
                    .put(this.lastElement as E, lastLinks.withNext(newChild = element))
                    .put(element, PersistentOrderedSetLinks(previous = this.lastElement))
            PersistentOrderedSet(firstElement = this.firstElement, lastElement = element, hashMap = modifiedHashmap);
        }
    }

    public override fun contains(element: @UnsafeVariance E): Boolean {
        return this.hashMap.containsKey(element);
    }

    public override fun iterator(): Iterator<E> {
        return PersistentOrderedSetIterator(nextElement = this.firstElement, map = this.hashMap);
    }

    /**
     * Removing an unknown element returns this. Otherwise the neighbours are spliced together:
     * removing b from [a, b, c] gives a a next of c and c a previous of a. Removing an end element
     * moves firstElement or lastElement to its neighbour.
     */
    public override fun remove(element: @UnsafeVariance E): PersistentHashSet<E> {
        val elementLinks = this.hashMap[element] ?: return this;
        var updated = this.hashMap.remove(element);
        if (elementLinks.hasPrevious()) {
            @Suppress("UNCHECKED_CAST")
            val previousLinks = updated[elementLinks.previous() as E]!!;
            @Suppress("UNCHECKED_CAST")
            updated = updated.put(elementLinks.previous() as E, previousLinks.withNext(newChild = elementLinks.next()))
        }
        if (elementLinks.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            val nextLinks = updated[elementLinks.next() as E]!!;
            @Suppress("UNCHECKED_CAST")
            updated = updated.put(elementLinks.next() as E, nextLinks.withPrevious(newPrevious = elementLinks.previous()))
        }

        return PersistentOrderedSet(
            firstElement = if (!elementLinks.hasPrevious()) elementLinks.next() else this.firstElement,
            lastElement = if (!elementLinks.hasNext()) elementLinks.previous() else this.lastElement,
            hashMap = updated
        );
    }

    public companion object {
        /**
         * One instance is shared for every element type, and empty() casts it to the requested
         * type.
         */
        private val EMPTY: PersistentOrderedSet<Any?> = PersistentOrderedSet(
            firstElement = EndOfChain,
            lastElement = EndOfChain,
            hashMap = PersistentHashMap.emptyOf()
        );

        /**
         * Returns the shared empty set, cast to the requested element type.
         */
        @Suppress("UNCHECKED_CAST")
        public fun <E> empty(): PersistentHashSet<E> {
            return EMPTY as PersistentHashSet<E>
        }
    }
}
