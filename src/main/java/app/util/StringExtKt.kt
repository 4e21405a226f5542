@file:JvmName("StringExtKt")

package app.util

import java.util.Locale
import timber.log.Timber

fun String.capitalizeFirst(): String {
    return try {
        if (isNotEmpty())
            // Uses the device locale, so the uppercase form can differ by locale.
            substring(0, 1).uppercase(Locale.getDefault()) + substring(1)
        else
            this
    } catch (e: Exception) {
        // Any failure is logged and the input is returned unchanged.
        Timber.d(e)
        this
    }
}

// Splits the string into pieces of at most charLimit characters; an empty string yields one empty piece.
fun String.chunk(charLimit: Int): List<String> {
    val list = ArrayList<String>()
    var start = 0
    // charLimit must be positive, or start never advances. "abcde".chunk(2) gives ab, cd, e.
    while (true) {
        val end = start + charLimit
        list.add(if (end <= length) substring(start, end) else substring(start))
        if (end >= length) return list
        start = end
    }
}
