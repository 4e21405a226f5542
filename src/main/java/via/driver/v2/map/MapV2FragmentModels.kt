package via.driver.v2.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navigation.ui.RoutePointsUiData
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import maps.overlays.LatLng2
import via.driver.v2.stops.StopPointData
import java.util.UUID

/** Whether the stopped-driver tooltip shows: only while there are no stop tasks. */
class StoppedDriverTooltipManager : ViewModel() {
    private val showingState = MutableLiveData(false)
    val showing: LiveData<Boolean> get() = showingState

    fun setShowingState(show: Boolean) {
        showingState.value = show
    }
}

/** The current stop, for the current stop's alert. */
class CurrentStopAlertViewModel : ViewModel() {
    private val currentStopState = MutableLiveData<StopPointData?>()
    val currentStop: LiveData<StopPointData?> get() = currentStopState

    fun onCurrentStopChanged(stop: StopPointData?) {
        currentStopState.value = stop
    }
}

/** The current stop, for the actions offered on it. */
class StopActionsViewModel : ViewModel() {
    private val currentStopState = MutableLiveData<StopPointData?>()
    val currentStop: LiveData<StopPointData?> get() = currentStopState

    fun onCurrentStopChanged(stop: StopPointData?) {
        currentStopState.value = stop
    }
}

/** The current stop, shared with the bottom bar. */
class BottomBarSharedViewModel : ViewModel() {
    private val currentStopState = MutableLiveData<StopPointData?>()
    val currentStop: LiveData<StopPointData?> get() = currentStopState

    fun onCurrentStopChanged(stop: StopPointData?) {
        currentStopState.value = stop
    }
}

/** Taps on the map, as events for whoever handles them. */
class MapControlsViewModel : ViewModel() {
    val mapClickEvent = SingleLiveEvent<LatLng2>()

    fun onMapClicked(target: LatLng2) {
        mapClickEvent.value = target
    }
}

/** Asks the my-location layer to be drawn again (when location is turned on or off). */
class MyLocationController : ViewModel() {
    val refreshEvent = VoidSingleLiveEvent()

    fun refresh() {
        refreshEvent.setNullValue()
    }
}

/** Tells the map screen's listeners that its state was cleared. */
class MapFragmentViewModel : ViewModel() {
    val clearEvent = VoidSingleLiveEvent()

    fun clear() {
        clearEvent.setNullValue()
    }
}

/** Requests to recenter the map on the van. */
class RecenterViewModel : ViewModel() {
    val recenterRequested = VoidSingleLiveEvent()
}

/** Map settings state: whether the van marker has been drawn since the last reset. */
class MapSettingsViewModel : ViewModel() {
    private val vanMarkerShownState = MutableLiveData(false)
    val vanMarkerShown: LiveData<Boolean> get() = vanMarkerShownState

    fun onVanMarkerUpdated() {
        vanMarkerShownState.value = true
    }

    fun reset() {
        vanMarkerShownState.value = false
    }
}

/** Activity-scoped task state of the map screen; the fragment only obtains it. */
class UiTask : ViewModel()

/** Activity-scoped marker state of the map screen; the fragment only obtains it. */
class MarkerManager : ViewModel()

/** Model of the loading sheet; the fragment only binds it. */
class LoadingViewModel : ViewModel()

/** One-time setup of the map's utilities; run once they are ready, attached or not. */
internal class MapInitializer : Runnable {
    var isInitialized = false
        private set

    override fun run() {
        isInitialized = true
    }
}

/**
 * Route state of the map screen: the route's data-tracking report, route updates and whether the
 * route pop-up shows.
 */
class RouteViewModel : ViewModel() {
    /** Identifies this screen's route session in data-tracking reports. */
    val id: String = UUID.randomUUID().toString()

    val uiData = MutableLiveData<RouteTrackingUiData>()

    val uiDataLive = MutableLiveData<RoutePointsUiData?>()

    /** Null until known. */
    val popUpVisible = MutableLiveData<Boolean?>()
}

/** A route's data-tracking report: its message and status. */
data class RouteTrackingUiData(val message: String, val status: String)
