/*
 * Picks the van marker icon from the user's global 3D view setting alone, ignoring both the camera
 * and zone arguments.
 */
package app.navigation.ui

import app.map.overlay.VehicleMarkerViewModel
import app.res.DrawableIds
import app.settings.UserSettings

class MapIconSelector : VehicleMarkerViewModel() {

    override fun getVanIconRes(isCamera2D: Boolean, isVanInZone: Boolean): Int =
        if (UserSettings.getInstance().is3DViewMode) DrawableIds.IC_VAN_3D else DrawableIds.IC_VAN
}
