/*
 * Converts milliseconds to whole seconds before widening to Double, so 1999 gives 1.0.
 */
package app.extensions

import java.util.concurrent.TimeUnit

fun Long.millisToSeconds() = TimeUnit.MILLISECONDS.toSeconds(this).toDouble()
