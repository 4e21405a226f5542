/*
 * Three fixed loading stages, each with its own text and icon for the status row; Searching and
 * Found share one icon, and only Found reports isFound.
 */
package via.driver.v2.carrental

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import via.driver.R

sealed class StatusLabel(
    @StringRes val bluetoothConnectionTextRes: Int,
    @DrawableRes val bluetoothConnectionIconRes: Int,
) {
    /**
     * Type check on the object itself, so it is true only for Found, never for Pending or
     * Searching.
     */
    val isFound: Boolean
        get() = this is Found

    object Pending :
        StatusLabel(
            bluetoothConnectionTextRes = R.string.rental_loading_state_activity_pending,
            bluetoothConnectionIconRes = R.drawable.ic_status_activity_unknown,
        )

    object Searching :
        StatusLabel(
            bluetoothConnectionTextRes = R.string.rental_loading_finding_your_rental,
            bluetoothConnectionIconRes = R.drawable.ic_status_activity,
        )

    object Found :
        StatusLabel(
            bluetoothConnectionTextRes = R.string.rental_loading_found_your_rental,
            bluetoothConnectionIconRes = R.drawable.ic_status_activity,
        )
}
