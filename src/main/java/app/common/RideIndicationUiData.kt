/*
 * Drawable ids, texts and flags describing how one ride indication is shown; style may be null.
 */
package app.common

import via.driver.network.response.config.features.IndicationType

data class RideIndicationUiData(
    val backgroundDrawableId: Int,
    val imageDrawableId: Int,
    val text: String?,
    val indicationType: IndicationType,
    val rideIndicationStyle: RideIndicationStyle?,
    val secondText: String?,
    val isSmallIcons: Boolean,
)
