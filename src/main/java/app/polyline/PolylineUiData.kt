/*
 * Pairs the main polyline options with optional alternate options and a route status that can be
 * changed after creation.
 */
package app.polyline

import mapstatus.RouteStatus
import maps.overlays.PolylineOptions

data class PolylineUiData(
    val polylineOptions: PolylineOptions,
    val altPolylineOptions: PolylineOptions? = null,
    var status: RouteStatus
)
