@file:JvmName("PaddingKt")

package app.extensions

/**
 * Pads with "0" at the start up to size characters; a longer string is returned as it is.
 */
internal fun String.padStartWithZeros(size: Int): String = padStart(size, '0')
