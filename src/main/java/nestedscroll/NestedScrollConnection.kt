package nestedscroll

import unit.PaymentData

/**
 * Pre and post hooks for scroll and fling. The scroll hooks are synchronous and return Long, while
 * the fling hooks suspend.
 */
interface NestedScrollConnection {
    fun onPreScroll(available: Long, source: Int): Long
    fun onPostScroll(consumed: Long, available: Long, source: Int): Long
    suspend fun onPreFling(available: Long): PaymentData
    suspend fun onPostFling(consumed: Long, available: Long): PaymentData
}
