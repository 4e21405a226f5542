/*
 * Holds what a menu header renders: online state, title, status text, and optional line name,
 * plate and van id, each with a show flag or accessibility text.
 */
package app.menu.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res.DrawableIds

data class MenuHeaderUiData(
    val isOnline: Boolean,
    val title: String?,
    @StringRes val statusTextRes: Int,
    val statusAccessibilityText: String,
    val showLineName: Boolean,
    val lineName: String?,
    val lineNameAccessibilityText: String?,
    val plate: String?,
    val plateAccessibilityText: String?,
    val changePlateAvailable: Boolean,
    val showPlateNumber: Boolean,
    val vanId: String?,
    val showVanId: Boolean
) {
    /**
     * Picks the online label drawable when isOnline is true and the offline one otherwise.
     */
    @DrawableRes
    fun getOnlineStatusLabelRes(): Int = if (isOnline) DrawableIds.statusOnline else DrawableIds.statusOffline
}
