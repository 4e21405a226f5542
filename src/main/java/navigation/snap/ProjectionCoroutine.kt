/*
 * Projects a location onto a polyline of route points on a background dispatcher. It returns the
 * index of the matched segment and a copy of the location moved onto that segment, carrying the
 * segment's bearing.
 */
package navigation.snap

import android.location.Location
import app.maps.NavigationGeoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maps.overlays.LatLng2
import maps.overlays.LatLngBearing

object ProjectionCoroutine {

    suspend fun getProjection(
        location: Location,
        routePoints: List<LatLng2>?,
        isStopPoints: List<Boolean>,
    ): Pair<Int?, Location>? = withContext(Dispatchers.Default) {
        // Without route points, the location comes back unchanged with a null index. Fewer than
        // two points, or no matching segment, gives null.
        if (routePoints == null) {
            return@withContext Pair(null, location)
        }

        if (routePoints.size > 1) {
            val points = NavigationGeoUtils.findClosestSegmentPoints(
                location,
                routePoints,
                isStopPoints,
            )
            // Find the route segment whose end points match the closest segment
            for (i in 0 until routePoints.lastIndex) {
                // The third element from findClosestSegmentPoints must be non-null, because it
                // becomes the snapped position.
                if (points.first() == routePoints[i] &&
                    points[1] == routePoints[i + 1] &&
                    points[2] != null
                ) {
                    // Negative bearings are shifted into 0..360, so -90 becomes 270.
                    val bearing = NavigationGeoUtils.bearingBetween(
                        routePoints[i],
                        routePoints[i + 1],
                    ).let { if (it < 0) it + 360 else it }

                    return@withContext Pair(
                        i,
                        NavigationGeoUtils.copyLocationWithFix(
                            location,
                            LatLngBearing(points[2]!!, bearing),
                        ),
                    )
                }
            }
        }
        return@withContext null
    }
}
