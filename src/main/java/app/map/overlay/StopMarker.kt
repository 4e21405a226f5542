package app.map.overlay

import maps.overlays.MarkerOptions
import mapstatus.RouteStatus

/**
 * One stop's marker as StopsMarkersViewModel posts it: the options to draw, what the map must do
 * with it (ADD, UPDATE, IGNORE or REMOVE) and the drawable the icon was made from, so an unchanged
 * marker can be told apart.
 */
class StopMarker(
    var markerOptions: MarkerOptions,
    var status: RouteStatus,
    val iconId: Int,
)
