/*
 * Rounds a Double to given decimals, e.g. 2.346 with 2 gives 2.35.
 */
package app.util

import kotlin.math.round

fun Double.roundTo(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}
