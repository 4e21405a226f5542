/*
 * Resource ids for a rental status badge: its text, background and text colour.
 */
package app.rental

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

data class StateBadgeUiData(
    @StringRes val rentalStatusTextRes: Int,
    val rentalStatusBackgroundRes: Int,
    @ColorRes val rentalStatusTextColor: Int
)
