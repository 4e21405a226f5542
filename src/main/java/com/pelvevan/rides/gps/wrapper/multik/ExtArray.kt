/*
 * Converts element by element between LongArray and IntArray; toInt keeps only the low 32 bits of
 * each Long.
 */
package com.pelvevan.rides.gps.wrapper.multik

internal fun LongArray.toIntArray() = map { it.toInt() }.toIntArray()

internal fun IntArray.toLongArray() = map { it.toLong() }.toLongArray()
