package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.utils.toIntIndex
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

internal object ParticleFilterUtils {

    private val ndArrayUtils: ILocatorNDArrayUtils<*> = LocatorNDArrayUtilsProvider.ndArrayUtils

    /**
     * Finds bearing between 2 coordinates
     *
     * Your direct input should be in degrees.
     * @param pos_A_lat latitude of point A
     * @param pos_A_lng longitude of point A
     * @param pos_B_lat latitude of point B
     * @param pos_B_lng longitude of point B
     *
     * @returns angle in between 0 and 360, north is 0
     */

    fun bearingFrom2LatLngs(pos_A_lat: Double, pos_A_lng: Double, pos_B_lat: Double, pos_B_lng: Double): Double {

        // if both x and y are the same, bearing is not calculatable at all
        if (abs(pos_B_lat - pos_A_lat) + abs(pos_B_lng - pos_A_lng) < 1e-10) {
            Logger.w("PatricleFilter: Trying to calculator bearing from 2 same points")
        }

        // Trigonometry below works in radians. The result is converted back to degrees.
        val lat1 = Math.toRadians(pos_A_lat)
        val lon1 = Math.toRadians(pos_A_lng)
        val lat2 = Math.toRadians(pos_B_lat)
        val lon2 = Math.toRadians(pos_B_lng)
        val dLon = lon2 - lon1

        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)

        // atan2 gives -180..180 degrees, and negatives are shifted, so -90 becomes 270. For
        // identical points atan2(0, 0) is 0, so the warning above still ends in a bearing of 0.
        val bearing = Math.toDegrees(atan2(y, x))
        return if (bearing >= 0) bearing else bearing + 360
    }

    /**
     * Calculates bearing of route at this location
     *
     * @param idx value in range: (0, rows - 1)
     * @param route matrix with lats in column 0 and lngs in column 1
     * @returns bearing at this point
     */

    fun bearingFromLocation(idx: Double, route: ILocatorNDArray): Double {
        if (route.columns() < 2) {
            Logger.w("ParticleFilter: Route should contain at least 2 columns (lats and lngs)")
            return 0.0
        }

        // Clamped to 0..rows-2 so that row effectiveIndex + 1 always exists. An idx at or past the
        // last row uses the final segment.
        val effectiveIndex = min(Math.max(0, toIntIndex(idx)), route.rows() - 2)
        return bearingFrom2LatLngs(
            route.get(effectiveIndex, 0), route.get(effectiveIndex, 1),
            route.get(effectiveIndex + 1, 0), route.get(effectiveIndex + 1, 1)
        )
    }

    fun clampIndexRow(index: Int, mat: ILocatorNDArray): Int {
        // An empty matrix gives 0, since rows() - 1 is -1.
        return Math.max(0, Math.min(index, mat.rows() - 1))
    }

    fun latLngToMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val Radius = 6373000.0

        val startLat = Math.toRadians(lat1)
        val startLong = Math.toRadians(lng1)
        val endLat = Math.toRadians(lat2)
        val endLong = Math.toRadians(lng2)

        val dLat = endLat - startLat
        val dLong = endLong - startLong

        val a = (Math.sin(dLat / 2) * Math.sin(dLat / 2)) +
                (Math.cos(startLat) * Math.cos(endLat) * Math.sin(dLong / 2) * Math.sin(dLong / 2))
        // Haversine distance on a sphere of radius 6373 km. For example, 0.001 degree of latitude
        // gives about 111 m.
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))

        return Radius * c
    }

    fun projectHeartbeatToRoute(location: DoubleArray, route: ILocatorNDArray): Tuple<Int, Double> {

        val locationArray: ILocatorNDArray = ndArrayUtils.create(location)
        // Squared distances are in degrees, not meters, so the returned distance is in degrees
        // too.
        val distancesSquared: ILocatorNDArray = ndArrayUtils.pow(route.getColumns(0, 1)
            .subRowVector(locationArray), 2, false).sum(1)
        var idx = toIntIndex(ndArrayUtils.argMin(distancesSquared, 0).get(0))
        // The index is kept within 2..rows-2. The distance returned is the one at the clamped row,
        // which is not always the minimum.
        idx = min(max(2, idx), route.rows() - 2)
        return Tuple(idx, sqrt(distancesSquared.get(idx)))
    }
}
