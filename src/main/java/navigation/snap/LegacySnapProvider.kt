/*
 * Snaps the latest device location onto the current route and publishes the outcome. snapLocation
 * asks ProjectionCoroutine for the nearest segment, and onProjectionResult decides whether that
 * projection is close enough in distance and bearing. onLocationSnapped then reports analytics,
 * off-route data and the snap result, in that order. The last accepted projection is kept in
 * lastProjection and is cleared whenever a fix is reported unsnapped.
 */
package navigation.snap

import android.location.Location
import app.maps.NavigationGeoUtils
import app.plan.changes.PlanEventType
import app.settings.AppConfig
import maps.overlays.LatLng2
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class LegacySnapProvider : SnapProvider() {

    /**
     * Last projection that passed both checks; it is used when no projection is passed in, and is
     * reset to null on each unsnapped outcome.
     */
    private var lastProjection: Location? = null

    /**
     * True when NavigationGeoUtils.hasReliableBearing rejects lastLocation, and then the bearing
     * check is skipped.
     */
    private val hasNoOriginalLocation: Boolean
        get() = !NavigationGeoUtils.hasReliableBearing(lastLocation)

    fun reset() {
    }

    private suspend fun onLocationSnapped(
        snappedLocation: Location,
        originalLocation: Location,
        matchIndex: Int?,
        isUnsnapped: Boolean = false,
    ) {
        // Unsnapped fixes get a 3000 ms cooldown, while snapped fixes use the shared SnappedState
        // object.
        val snapState =
            if (isUnsnapped) SnapState.UnsnapOffRouteSureState(TimeUnit.SECONDS.toMillis(3)) else SnapState.SnappedState
        // This must run before postOffRouteData, because it compares against the previously posted
        // state to decide whether to log a change.
        handleAnalytics(snapState, snappedLocation)
        postOffRouteData(snapState, snappedLocation)
        postSnapResult(snappedLocation, originalLocation, matchIndex, isUnsnapped)
    }

    private suspend fun onProjectionResult(
        lastProjectionLocation: Location?,
        originalLocation: Location,
        matchIndex: Int?,
    ) {
        val finalProjectionLocation =
            lastProjectionLocation ?: lastProjection ?: return onLocationSnapped(
                originalLocation,
                originalLocation,
                matchIndex,
            )

        if (matchIndex == null) {
            lastProjection = null
            onLocationSnapped(originalLocation, originalLocation, null, true)
        } else if (isMatchingProjection(finalProjectionLocation, originalLocation)) {
            lastProjection = finalProjectionLocation
            onLocationSnapped(
                finalProjectionLocation,
                originalLocation,
                matchIndex,
            )
        } else {
            lastProjection = null
            onLocationSnapped(originalLocation, originalLocation, matchIndex, true)
        }
    }

    private fun isMatchingProjection(projection: Location, lastLocation: Location): Boolean {
        val isDistanceOk = isWithinDistance(projection, lastLocation)
        val isBearingOk = hasNoOriginalLocation || isBearingSimilar(projection, lastLocation)

        return isDistanceOk && isBearingOk
    }

    private fun isBearingSimilar(projection: Location, lastLocation: Location): Boolean {
        // Example: bearings 350 and 10 give rawDiff 340, which wraps to 20.
        val rawDiff = abs(projection.bearing - lastLocation.bearing)
        // Wrap the difference so it never exceeds 180 degrees
        val diff = if (rawDiff > 180) 360.0f - rawDiff else rawDiff

        return diff <= AppConfig.getInstance().refreshIntervalSeconds
    }

    private fun isWithinDistance(projection: Location, lastLocation: Location): Boolean {
        val distance =
            NavigationGeoUtils.distanceMeters(LatLng2(lastLocation), LatLng2(projection)).toDouble()
        // Accuracy is subtracted, so noisier fixes get more room: 60 m away with 15 m accuracy
        // gives 45, which passes.
        return (distance - lastLocation.accuracy) < 50.0
    }

    override suspend fun refreshSnap() {
        snapLocation()
    }

    override suspend fun snapLocation() {
        val location = lastLocation ?: return
        // A completed route is never projected, and the fix goes out unsnapped with no index.
        if (route?.state === PlanEventType.COMPLETED) {
            onProjectionResult(location, location, null)
            return
        }

        val points = route?.allRoutePoints?.map { it.location }
        val liveStopPoints = route?.allRoutePoints?.map { it.isLiveStopPoint }.orEmpty()

        // A null route gives a Pair with a null index, which is also reported unsnapped.
        val projectionResult = ProjectionCoroutine.getProjection(location, points, liveStopPoints)

        if (projectionResult == null) {
            onProjectionResult(location, location, null)
        } else {
            onProjectionResult(projectionResult.second, location, projectionResult.first)
        }
    }
}
