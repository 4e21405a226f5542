package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.interpolation.LinearInterpolation
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider
import java.util.ArrayList
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * This class contains logic for route enhancements
 *
 * It creates interpolated points between route points, adds speed and inverse speed columns
 * in route.
 */
internal class RouteEnhancer(
    private val interpolation: LinearInterpolation = LinearInterpolation()
) {
    private val ndArrayUtils: ILocatorNDArrayUtils<*> = LocatorNDArrayUtilsProvider.ndArrayUtils

    fun addVelocities(route: ILocatorNDArray): ILocatorNDArray {
        val obsTimeDiff = ndArrayUtils.diff(route.getColumn(2L), 0)
            .addi(0.0001)
            .reshape(route.rows() - 1L, 1L)

        val velocityLatInPointsPerSec = ndArrayUtils.diff(route.getColumn(0L), 0)
            .reshape(route.rows() - 1L, 1L)
            .divi(obsTimeDiff)

        val velocityLngInPointsPerSec = ndArrayUtils.diff(route.getColumn(1L), 0)
            .reshape(route.rows() - 1L, 1L)
            .divi(obsTimeDiff)

        // Column 6 holds 1 / dt. The enhanced route's time column counts rows, so there dt is
        // 1.0001.
        val velocity2 = ndArrayUtils.ones(*obsTimeDiff.shape())
            .reshape(route.rows() - 1L, 1L)
            .divi(obsTimeDiff)

        // The velocity columns have rows - 1 rows, one per consecutive pair. The 4 input columns
        // plus 3 give the 7 that isEnhancedRouteValid expects.
        return ndArrayUtils.hstack(
            ndArrayUtils.getInterval(route, 0, route.size(0) - 1),
            velocityLatInPointsPerSec,
            velocityLngInPointsPerSec,
            velocity2
        )
    }

    /**
     * Enhances this route
     *
     * In case you have route without time (or time napped to non-integer values e.g. using nearest road
     * API from Google) then you should set forcedVelocity value which will be used.
     *
     * @returns matrix with columns: lats, lngs, time, ...
     * Column 3 contains time for each point corresponding to row index
     *
     * @param forcedVelocity used in case your route doesn't contain time. You can enter 1 here
     * and then time column will contain amount of steps (rows) between row 0 and this
     * row.
     *
     * @throws ParticleFilterException if
     * 1. number of columns < 2
     * 1. number of rows < 2
     * 1. if time is not sorted (skipped in case forcedVelocity is specified)
     * 1. if neither time nor forcedVelocity are specified
     */
    @JvmOverloads
    fun enhanceRoute(route: ILocatorNDArray, forcedVelocity: Double? = 0.0001): ILocatorNDArray {

        if (route.columns() < 2 || route.rows() < 2) {
            throw ParticleFilterException("Route should have at least 2 columns and 2 rows")
        }

        // n is only an initial list capacity. The default forcedVelocity is non-null, so the
        // time-span branch runs only when null is passed and a time column exists.
        val n: Int = if (route.columns() <= 2 || forcedVelocity != null) {
            200
        } else {
            val timeInterval = (route.get(route.size(0)-1, 2).toLong() - route.get(0, 2).toLong() + 1).toInt()
            if (timeInterval < 2) {
                throw ParticleFilterException("Route points should be sorted in time")
            }
            timeInterval
        }

        val lats = ArrayList<Double>(n)
        val lngs = ArrayList<Double>(n)
        val times = ArrayList<Double>(n)
        val indices = ArrayList<Double>(n)

        var index = 0.0

        for (i in 0 until route.rows()) {

            val p_lat_prev = route.get(i, 0)
            // The last row has no successor, so a point 1% further along the previous segment is
            // used. This still gives it a segment to interpolate over.
            val p_lat = if (i < route.rows()-1) route.get(i+1, 0)
                else route.get(i, 0) + 0.01 * (route.get(i, 0) - route.get(i-1, 0))
            val p_lng_prev = route.get(i, 1)
            val p_lng = if (i < route.rows()-1) route.get(i+1, 1)
                else route.get(i, 1) + 0.01 * (route.get(i, 1) - route.get(i-1, 1))

            val t1: Double; val t2: Double

            if (forcedVelocity != null) {
                t1 = index
                // With index 3, a segment of 0.00025 degrees and the default 0.0001, t2 is about
                // 5.5. Rows 4 and 5 are then interpolated at fractions 0.4 and 0.8.
                t2 = index + sqrt((p_lat - p_lat_prev).pow(2) + (p_lng - p_lng_prev).pow(2)) / forcedVelocity
            } else if (route.columns() > 2) {
                t1 = route.get(i, 2)
                t2 = if (i < route.rows()-1) route.get(i+1, 2)
                    else route.get(i, 2) + 0.01 * (route.get(i, 2) - route.get(i-1, 2))
            } else {
                throw ParticleFilterException("Route should have time data (column 3) or forcedVelocity should be specified")
            }
            lats.add(p_lat_prev)
            lngs.add(p_lng_prev)
            // The stored time is the running row counter, not the input time column.
            times.add(index)
            indices.add(i.toDouble())
            index += 1
            // no interpolated points when the time step is shorter than 1
            if (!(t2 - t1 >= 1)) continue
            for (end_t in (t1.toLong() + 1) until ceil(t2).toLong()) {
                val p_lat_I = interpolation.interpolate(end_t.toDouble(), t1, t2, p_lat_prev, p_lat)
                val p_lng_I = interpolation.interpolate(end_t.toDouble(), t1, t2, p_lng_prev, p_lng)
                lats.add(p_lat_I)
                lngs.add(p_lng_I)
                times.add(index)
                // Fractional position in the input route: 2.4 lies 40% of the way from row 2 to
                // row 3.
                indices.add(i.toDouble() + (end_t - t1)*1.0/(t2-t1))
                index += 1
            }
        }

        val result: ILocatorNDArray = ndArrayUtils.create(Array(lats.size) {
            doubleArrayOf(lats[it], lngs[it], times[it], indices[it])
        })

        return addVelocities(result)
    }
}
