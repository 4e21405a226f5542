package com.pelvevan.rides.gps.utils

/**
 * Rounds half to even through rint, e.g. roundDouble(2.5, 0) = 2.0; negative decimals act as zero.
 */
fun roundDouble(value: Double, decimals: Int): Double {
    var decimalPlacement = 1.0
    repeat(decimals) { decimalPlacement *= 10 }
    // For toIntIndex, 2.9999999997 rounds to 3.0 before toInt, giving 3 rather than 2.
    return Math.rint(value * decimalPlacement) / decimalPlacement
}

// When indexing arrays we can't rely on floating point accuracy
fun Double.toIntIndex() = roundDouble(this, 6).toInt()
