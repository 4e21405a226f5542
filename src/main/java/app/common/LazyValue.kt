/*
 * Property delegate that runs the initializer on the first read, under a lock on the delegate
 * itself, and stores the result; a write replaces the stored value.
 */
package app.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazyValue<T>(
        private val initializer: () -> T
) : ReadWriteProperty<Any?, T> {

    private var _value: Any? = Uninitialized

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val value = _value

        // A stored null counts as unset, so an initializer that returns null runs again on every
        // read.
        return if (value != Uninitialized && value != null) value as T
        else synchronized(this) {
            val current = _value
            if (current != Uninitialized && current != null) current as T
            else initializer().also { _value = it }
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(this) { _value = value }
    }

    private object Uninitialized
}
