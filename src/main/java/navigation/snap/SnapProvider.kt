package navigation.snap

import android.location.Location
import androidx.lifecycle.B_2
import androidx.lifecycle.y_2
import app.common.AnalyticsTracker
import app.navigation.ui.RoutePointsUiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maps.overlays.LatLngBearing
import snapping.RouteMatch
import snapping.SnappedLocationData
import via.driver.v2.analytics.events.OffRouteStateChanged

/**
 * Holds the current route and the latest fix, and publishes snap and off-route results. Subclasses
 * decide how to snap.
 */
abstract class SnapProvider {
    protected var route: RoutePointsUiData? = null
        private set

    protected var lastLocation: Location? = null
        private set

    private val offRouteDataMutable = B_2<OffRouteData>()
    private val snapResultsMutable = B_2<SnappedLocationData>()

    val offRouteData: y_2<OffRouteData>
        get() = offRouteDataMutable

    val snapResults: y_2<SnappedLocationData>
        get() = snapResultsMutable

    /**
     * Accuracy always comes from the raw fix, never from the snapped one.
     */
    protected fun postSnapResult(
        snappedLocation: Location,
        originalLocation: Location,
        matchIndex: Int?,
        isUnsnapped: Boolean,
    ) {
        snapResultsMutable.r(
            SnappedLocationData(
                snappedLocation,
                LatLngBearing(originalLocation),
                originalLocation.accuracy,
                RouteMatch(matchIndex, route),
                isUnsnapped,
            ),
        )
    }

    fun postOffRouteData(snapState: SnapState, location: Location) {
        offRouteDataMutable.r(OffRouteData(snapState, lastLocation, location))
    }

    /**
     * An event is sent only when the state differs from the stored one. The first post after a
     * null always differs. Unsnapped states with equal cooldowns count as equal.
     */
    suspend fun handleAnalytics(state: SnapState?, location: Location) {
        val current = offRouteDataMutable.f()
        if (current?.snapStateWrapper != state) {
            withContext(Dispatchers.IO) {
                AnalyticsTracker.getInstance().dispatchEvent(
                    OffRouteStateChanged(
                        route?.routeId,
                        location.latitude,
                        location.longitude,
                        state?.name,
                        offRouteDataMutable.f()?.snapStateWrapper?.name,
                    ),
                )
            }
        }
    }

    suspend fun updateLocation(location: Location) {
        // Copied, so later changes to the caller's object do not alter the stored fix.
        lastLocation = Location(location)
        snapLocation()
    }

    /**
     * The route may be null. The last fix is re-snapped against the new route at once.
     */
    suspend fun updateRoute(route: RoutePointsUiData?) {
        this.route = route
        refreshSnap()
    }

    abstract suspend fun refreshSnap()

    abstract suspend fun snapLocation()

    enum class SnapProviderKind(val methodDescription: String) {
        LEGACY_SNAP_PROVIDER("route_snapper"),
    }
}
