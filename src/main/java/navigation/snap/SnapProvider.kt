/*
 * Holds the route and latest location shared by snapping strategies and publishes their output as
 * LiveData. updateLocation and updateRoute store new input and then trigger the subclass's
 * snapLocation or refreshSnap. Those report back through handleAnalytics, postOffRouteData and
 * postSnapResult.
 */
package navigation.snap

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.common.AnalyticsTracker
import app.navigation.ui.RoutePointsUiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maps.overlays.LatLngBearing
import snapping.RouteMatch
import snapping.SnappedLocationData
import via.driver.v2.analytics.events.OffRouteStateChanged

abstract class SnapProvider {
    protected var route: RoutePointsUiData? = null
        private set

    /**
     * A private copy of the last fix, so later changes to the caller's Location object do not
     * reach it.
     */
    protected var lastLocation: Location? = null
        private set

    private val offRouteDataMutable = MutableLiveData<OffRouteData>()
    private val snapResultsMutable = MutableLiveData<SnappedLocationData>()

    val offRouteData: LiveData<OffRouteData>
        get() = offRouteDataMutable

    val snapResults: LiveData<SnappedLocationData>
        get() = snapResultsMutable

    protected fun postSnapResult(
        snappedLocation: Location,
        originalLocation: Location,
        matchIndex: Int?,
        isUnsnapped: Boolean,
    ) {
        // setValue notifies observers synchronously and must be called on the main thread, so the
        // snap path has to run there.
        snapResultsMutable.setValue(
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
        // originalLocation is lastLocation, which stays null until updateLocation has run.
        offRouteDataMutable.setValue(OffRouteData(snapState, lastLocation, location))
    }

    suspend fun handleAnalytics(state: SnapState?, location: Location) {
        val current = offRouteDataMutable.getValue()
        // This relies on SnapState equality, so repeating the same state logs nothing. The event
        // carries both the new state name and the previous one.
        if (current?.snapStateWrapper != state) {
            withContext(Dispatchers.IO) {
                AnalyticsTracker.getInstance().dispatchEvent(
                    OffRouteStateChanged(
                        route?.routeId,
                        location.latitude,
                        location.longitude,
                        state?.name,
                        offRouteDataMutable.getValue()?.snapStateWrapper?.name,
                    ),
                )
            }
        }
    }

    suspend fun updateLocation(location: Location) {
        lastLocation = Location(location)
        snapLocation()
    }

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
