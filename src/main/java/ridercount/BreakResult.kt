package ridercount

/** A pending pick-up (isPickup) or drop-off change of one rider type, with its plus and minus states. */
data class BreakResult(
    override val type: BreakType,
    override val number: Int,
    val isPickup: Boolean,
    val canPlus: Boolean,
    val canMinus: Boolean
) : RiderCount
