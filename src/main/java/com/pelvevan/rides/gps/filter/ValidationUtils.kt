/*
 * Runs sanity checks on route matrices: the validity checks log a warning and return false instead
 * of throwing, while assertShape relies on Kotlin's assert.
 */
package com.pelvevan.rides.gps.filter

import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import kotlin.math.abs

internal object ValidationUtils {

    /**
     * Checks shape of this array, crashes with assertion error if it doesn't match
     */
    fun assertShape(array: ILocatorNDArray, vararg shape: Int) {
        // Shapes are compared as comma-joined strings, so rank and every dimension must match; on
        // the JVM this check only runs when assertions are enabled.
        assert(array.shape().joinToString(",") == shape.joinToString(",")) {
            "Array should have shape ${shape.joinToString(",")}"
        }
    }

    fun isEnhancedRouteValid(enhancedRoute: ILocatorNDArray): Boolean {
        if (enhancedRoute.rows() < 2) {
            Logger.w("Enhanced route has only ${enhancedRoute.rows()} points")
            return false
        }

        // Exactly 7 columns are accepted; any other count fails.
        if (enhancedRoute.columns() != 7) {
            Logger.w("Enhanced route should have 7 columns. Got ${enhancedRoute.columns()}")
            return false
        }

        return true
    }

    /**
     * @return true if route is valid
     */
    fun isRouteValid(route: ILocatorNDArray): Boolean {
        if (route.rows() < 2) {
            Logger.w("Route has only ${route.rows()} points")
            return false
        }

        // TODO: calculate real deviation in meters
        val maxDistanceFirstToLast =
            abs(route.get(0, 0) - route.get(route.rows() - 1, 0)) + abs(route.get(0, 1) - route.get(
                route.rows() - 1,
                1
            ))

        // Distances are sums of absolute lat and lng differences in degrees, not meters.
        val minDistanceFirstToSecond =
            abs(route.get(0, 0) - route.get(1, 0)) + abs(route.get(0, 1) - route.get(1, 1))

        // Rejects only when both are tiny, e.g. first to last of 0.000007, so a loop route whose
        // second point moves away still passes.
        if (maxDistanceFirstToLast < 0.00001 && minDistanceFirstToSecond < 0.00001) {
            Logger.w("Route points are too close to each other")
            return false
        }

        return true
    }
}
