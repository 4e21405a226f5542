package app.collections

import i0.l_2
import persistent.b_2

/**
 * These types have no in-place mutators, so callers must keep each collection that an update
 * returns.
 */
fun <E> persistentListOf(): PersistentVector<E> = l_2.b()
fun <E> persistentSetOf(): PersistentHashSet<E> = b_2.e.a()
