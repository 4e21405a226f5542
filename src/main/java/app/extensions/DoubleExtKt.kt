/*
 * Number helpers: fixed-decimal string formatting, whole-second to millisecond conversion, and the
 * current epoch time in seconds plus an optional offset.
 */
package app.extensions

import java.util.concurrent.TimeUnit

/**
 * String.format without a Locale uses the device default, so the decimal separator may be a comma.
 */
fun Double.formatDecimal(digits: Int) = String.format("%.${digits}f", this)

/**
 * The fraction is dropped before converting, so 1.9 gives 1000.
 */
fun Double.secondsToMillis() = TimeUnit.SECONDS.toMillis(this.toLong())

/**
 * Current epoch seconds, already whole, plus the receiver; a null receiver returns just the
 * current time.
 */
fun Double?.nowPlusSeconds() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    .toDouble()
    .run { this@nowPlusSeconds?.let { this + it } ?: this }
