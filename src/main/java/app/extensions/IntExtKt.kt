/*
 * Converts whole seconds to milliseconds as a Long, so 5 gives 5000.
 */
package app.extensions

fun Int.secondsToMillis() = this * 1000L
