package via.driver.v2.map

import maps.overlays.LatLng2

/**
 * The route around one turn point, drawn as an arrow. The polyline ids are those of a drawn arrow
 * (null before it is drawn).
 */
data class TurnArrow(
    val routeId: String,
    val latLngs: List<LatLng2>,
    val polylineId: String? = null,
    val polylineAltId: String? = null,
)
