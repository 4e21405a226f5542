package markers

import maps.overlays.MarkerOptions
import mapstatus.RouteStatus

/**
 * A batch of markers that a map view model publishes, with what the map must do with all of them
 * (ADD, UPDATE, REMOVE or IGNORE).
 */
class MarkersUpdate(
    val markers: List<MarkerOptions>,
    val status: RouteStatus,
)
