/*
 * Boxes a Waiter in a distinct wrapper type that is recognizable in toString output.
 */
package channels

import coroutines.Waiter

private class WaiterEB(@JvmField val waiter: Waiter) {
    override fun toString(): String = "WaiterEB($waiter)"
}
