/*
 * Holds a main and an alternate polyline, a string id and a mutable route status for an arrow.
 */
package app.navigation.ui

import maps.overlays.PolylineOptions
import mapstatus.RouteStatus
import via.driver.model.BaseModel

data class ArrowViewDataV2(
    val polylineLine: PolylineOptions,
    val altPolylineLine: PolylineOptions,
    val id: String,
    var status: RouteStatus
) : BaseModel() {

}
