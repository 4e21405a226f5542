/*
 * Numeric helpers: a logarithm divided by MathConstants.LOG_BASE, a -1/0/1 sign for Long, and
 * rounding extensions that throw IllegalArgumentException on NaN before calling Math.round.
 */
package dalbemex

fun ln(x: Double): Double = Math.log(x) / MathConstants.LOG_BASE

fun Long.sign(): Int = when {
    this < 0L -> -1
    this > 0L -> 1
    else -> 0
}

fun Double.roundToIntDouble(): Int {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Clamping before rounding avoids wrap-around: 3e9 gives Int.MAX_VALUE, whereas
    // Math.round(3e9).toInt() would cut the Long 3000000000 down to the negative Int -1294967296.
    return when {
        this > Int.MAX_VALUE -> Int.MAX_VALUE
        this < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> Math.round(this).toInt()
    }
}

fun Float.roundToIntFloat(): Int {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    return Math.round(this)
}

fun Double.roundToLongDouble(): Long {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    return Math.round(this)
}

fun Float.roundToLongFloat(): Long = toDouble().roundToLongDouble()
