package ridercount

/** Plus and minus taps on a rider count row. */
interface BreakResultListener {
    fun onIncrement(isPickup: Boolean, riderCountType: BreakType)
    fun onDecrement(isPickup: Boolean, riderCountType: BreakType)
}
