/*
 * A route point holds a timestamp, coordinates and optional ids. It comes in two kinds: a default
 * point, or a copy of another point with an added location uncertainty. serialize turns either
 * kind into one comma-separated line.
 */
package app.model

import app.util.roundTo

sealed class RoutePoint(
    val ts: Double, val lat: Double, val lng: Double, val id: String?, val tripId: String?, val isStopPoint: Boolean?
) {

    class DefaultRoutePoint(
        ts: Double, lat: Double, lng: Double, id: String? = null, tripId: String? = null, isStopPoint: Boolean? = false
    ) : RoutePoint(ts, lat, lng, id, tripId, isStopPoint)

    /**
     * Every base field is copied from the given point, so only locationUncertainty is new.
     */
    class UncertainRoutePoint(point: RoutePoint, val locationUncertainty: Double) : RoutePoint(
        point.ts, point.lat, point.lng, point.id, point.tripId, isStopPoint = point.isStopPoint
    )

    fun serialize(): String {
        val lat = lat.roundTo(6).toString()
        val lng = lng.roundTo(6).toString()
        /**
         * toInt drops the fraction, so 1700.9 becomes 1700.
         */
        val roundedTs = ts.toInt().toString()
        /**
         * A null id or tripId becomes an empty field, so the line always has five fields.
         */
        val id = id ?: ""
        val tripId = tripId ?: ""
        return listOf(lat, lng, roundedTs, id, tripId).joinToString(",")
    }
}
