package app.storage

import app.res.DrawableIds

/**
 * A count shown beside an icon; without an image URL the default indication icon is shown.
 */
data class CapacityTypeIconUiData(
    override val type: String,
    val count: Int,
    val imageUrl: String = "",
    override var isFirst: Boolean = false,
    override val isHeadsUpNotification: Boolean = false,
) : PaymentTypeUiData(type, count, isFirst, isHeadsUpNotification) {
    val hasImage: Boolean get() = imageUrl.isNotEmpty()
    val showCount: Boolean get() = count > 1
    val placeholderRes: Int get() = DrawableIds.ride_indication_default_icon
}
