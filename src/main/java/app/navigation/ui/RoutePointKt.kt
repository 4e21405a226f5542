/*
 * Extensions on RoutePoint: a stop check by point type and conversion of its coordinates to
 * LatLng2.
 */
package app.navigation.ui

import maps.overlays.LatLng2
import via.driver.v2.model.navigation.PointType
import via.driver.v2.model.navigation.RoutePoint

fun RoutePoint.isStopPoint(): Boolean {
    return pointType == PointType.STOP
}

fun RoutePoint.toLatLng(): LatLng2 {
    return LatLng2(location.lat, location.lng)
}
