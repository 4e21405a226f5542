package via.driver.v2.stops

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Amounts are held as ready-made strings, not counts.
 */
sealed class StopLabel {

    object NoLabel : StopLabel()

    data class DropoffOnlyLabel(val dropoffAmount: String) : StopLabel()

    data class PickupOnlyLabel(val pickupAmount: String) : StopLabel()

    data class DropoffPickupLabel(val dropoffAmount: String, val pickupAmount: String) : StopLabel()

    data class DropoffBreakLabel(val dropoffAmount: String) : StopLabel()

    data class BreakPickupLabel(val pickupAmount: String) : StopLabel()

    data class DropoffBreakPickupLabel(
        val dropoffAmount: String,
        val pickupAmount: String
    ) : StopLabel()

    /**
     * Holds resource ids, which are resolved to text and icon where the label is shown.
     */
    data class WaitOrBreakOnlyLabel(
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int
    ) : StopLabel()
}
