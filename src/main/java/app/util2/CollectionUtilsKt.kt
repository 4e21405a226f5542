/*
 * Collection helpers that cut allocations by sizing hash containers ahead and shrinking lists.
 */
package app.util2

fun <T> MutableCollection<in T>.addIfNotNull(o: T?) {
  if (o != null) {
    this.add(o)
  }
}

private fun capacityFor(i: Int): Int {
  return if (i < 3) {
    3
  } else {
    // Adds about a third to allow for a 0.75 load factor. For example, 9 expected entries give a
    // capacity of 13, so adding 9 does not trigger a resize.
    i + i / 3 + 1
  }
}

fun <T> ArrayList<T>.compactList(): List<T> {
  return when {
    isEmpty() -> emptyList()
    size == 1 -> listOf(first())
    else -> {
      // Returns the same list after trimming, so later changes to the receiver are visible through
      // the result.
      trimToSize()
      this
    }
  }
}

fun <K> Iterable<K>.associateWithIndex(): Map<K, Int> {
  var index = 0
  return associateWith { index++ }
}

fun <K, V> newHashMap(expectedSize: Int): HashMap<K, V> = HashMap(capacityFor(expectedSize))
fun <E> newHashSet(expectedSize: Int): HashSet<E> = HashSet(capacityFor(expectedSize))
fun <E> newLinkedHashSet(expectedSize: Int): LinkedHashSet<E> =
    LinkedHashSet(capacityFor(expectedSize))
