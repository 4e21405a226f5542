/*
 * A read-only persistent set with no operations beyond those of Set.
 */
package app.collections

interface PersistentSet<out E> : Set<E>, PersistentCollection<E>
