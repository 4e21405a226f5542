/*
 * Marks a read-only collection as persistent; the list, set and vector types share it.
 */
package app.collections

interface PersistentCollection<out E> : Collection<E>
