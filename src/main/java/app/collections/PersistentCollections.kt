/*
 * Factories that return new empty persistent vectors and sets, built on the imported
 * implementations.
 */
package app.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.persistentVectorOf
import persistent.PersistentOrderedSet

fun <E> persistentListOf(): PersistentVector<E> = persistentVectorOf()
fun <E> persistentSetOf(): PersistentHashSet<E> = PersistentOrderedSet.empty()
