/*
 * fail always throws IllegalStateException through error, so its return type is Nothing.
 */
package app.errors

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.functions.Function0

private val cache = ConcurrentHashMap<Function0<*>, Any>()

fun fail(message: String = "should not be called" ) : Nothing {
    error(message)
}
