/*
 * Lets NotNullLazyValue and NullableLazyValue back delegated properties by calling invoke on each
 * read.
 */
package locks

import kotlin.reflect.KProperty

operator fun <T> NotNullLazyValue<out T>.getValue(thisRef: Any?, p: KProperty<*>): T = invoke()

operator fun <T> NullableLazyValue<out T>.getValue(thisRef: Any?, p: KProperty<*>): T = invoke()
