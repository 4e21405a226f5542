/*
 * Holds what the sub-service notification shows: visibility, icon URL, title and optional ride
 * indication rows.
 */
package app.dismissal

import app.res.DrawableIds
import app.storage.PaymentTypeUiData

data class SubServiceNotificationUiData(
    var isVisible: Boolean = false,
    var iconUrl: String = "",
    var title: String = "",
    val rideIndications: List<PaymentTypeUiData>? = null
) {
    val spanCount: Int = DrawableIds.free_rider_badge_size
}
