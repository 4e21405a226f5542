/*
 * A persistent set whose add and remove return a set instead of changing this one.
 */
package app.collections

interface PersistentHashSet<E> : PersistentSet<E>, PersistentCollection<E> {

    fun add(element: E): PersistentHashSet<E>

    fun remove(element: E): PersistentHashSet<E>
}
