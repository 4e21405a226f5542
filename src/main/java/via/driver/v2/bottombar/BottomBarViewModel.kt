/*
 * Holds the map's bottom bar state. Each shift status from the repository flow and each stops list
 * passed to onStopsChanged are merged by updateState into one BottomBarUiData, which is posted to
 * bottomBarState. The pending flag is laid over that state separately by copying latestState, so
 * it changes without rebuilding the rest. Rider counter visibility and start-shift events travel
 * through their own LiveData.
 */
package via.driver.v2.bottombar

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bottombar.BottomBarUiData
import app.bottombar.LineInfo
import app.cityconfig.FeatureFlags
import res.ResourceIds
import app.sheets.getDriverInfo
import app.shift.ui.AnalyticsScreen
import app.shift.ui.ShiftStatusUIData
import app.util4.VoidSingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import via.driver.analytics.event.RiderCounterButtonTapped
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.StartShiftButtonTapped
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData

class BottomBarViewModel @Inject constructor(
    val planAndRouteRepository: PlanAndRouteRepository,
    application: Application
) : ViaAndroidViewModel(application) {

    /**
     * Null until the flow first emits, and while it is null updateState treats the driver as off
     * shift.
     */
    private var shiftStatus: ShiftStatusUIData? = null
    /**
     * Null until onStopsChanged runs, which keeps line info hidden because only an explicit false
     * shows it.
     */
    private var hasStops: Boolean? = null

    private var _bottomBarState = MutableLiveData<BottomBarUiData>()
    /** The most recently posted state, which may not yet be applied to _bottomBarState. */
    private var latestState = BottomBarUiData()
    val bottomBarState: LiveData<BottomBarUiData>
        get() = _bottomBarState
    private val _riderCounterVisible = MutableLiveData<Boolean>()
    val riderCounterVisible: LiveData<Boolean>
        get() = _riderCounterVisible
    private val _uiEvents = MutableLiveData<UiEvent>()
    val uiEvents: LiveData<UiEvent>
        get() = _uiEvents
    private val titleText = MutableLiveData<String>()
    val riderCounter = VoidSingleLiveEvent()

    init {
        // Seeds a value so the first comparison in updateState sees a real state rather than null.
        _bottomBarState.value = BottomBarUiData()
        // The collection is cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { onShiftStatusChanged(it) }
        }
    }

    private fun getDriverFirstName(): String =
        context.getDriverInfo()?.firstName ?: ""

    sealed class UiEvent {
        object ClearEvent : UiEvent()
        object StartShiftEvent : UiEvent()
    }

    private fun startShift(): UiEvent =
            UiEvent.StartShiftEvent.also {
                logEvent(
                    StartShiftButtonTapped(source = AnalyticsScreen.MAP.analyticsValue)
                )
            }

    private fun isEmptyPlanInfoEnabled(): Boolean =
        ViaDriverApp.getConfigStore().config.features.inShift.emptyPlan.displayLineInfo

    private fun updateState() {
        val onShift = shiftStatus?.isActive == true
        val riderCounterVisible = onShift && FeatureFlags.isAddRiderEnabled()
        // Example: an active shift, an empty stops list and displayLineInfo switched on give true,
        // and if any one of them is missing the result is false.
        val lineInfoVisible = onShift && hasStops == false && isEmptyPlanInfoEnabled()
        val newTitle = when {
            !onShift -> "${getString(ResourceIds.greeting, getDriverFirstName())}"
            else -> ""
        }
        val lineName = shiftStatus?.lineName
        val plate = shiftStatus?.licensePlate
        // A line name wins over a plate: with both set, the bar shows the line name under the line
        // label, and with neither set, lineInfo is null.
        val lineInfo = when {
            lineName != null -> LineInfo(
                lineName,
                getString(ResourceIds.lineLabel)
            )
            plate != null -> LineInfo(
                plate,
                getString(ResourceIds.licensePlateLabel)
            )
            else -> null
        }

        val newState = BottomBarUiData(
            isOnShift = onShift,
            title = newTitle,
            lineInfo = lineInfo,
            isLineInfoVisible = lineInfoVisible,
            isRiderCounterVisible = riderCounterVisible
        )
        // Compares with the value the LiveData already holds, not with latestState, so an equal
        // state is not posted again.
        if (_bottomBarState.value != newState) {
            latestState = newState
            _bottomBarState.postValue(newState)
        }
    }

    private fun onShiftStatusChanged(shiftStatusUIData: ShiftStatusUIData) {
        shiftStatus = shiftStatusUIData
        updateState()
    }

    /**
     * Replacing StartShiftEvent with ClearEvent stops LiveData, which hands its last value to each
     * new observer, from repeating the start.
     */
    fun resetEvent() {
        _uiEvents.value = UiEvent.ClearEvent
    }

    fun hideCounter() {
        _riderCounterVisible.value = false
    }

    fun setCounterVisible() {
        _riderCounterVisible.value = true
    }

    fun onCounterShown() = setCounterVisible()

    fun onRiderCounterTapped() {
        riderCounter.postNullValue()
        logEvent(RiderCounterButtonTapped(null))
    }

    fun onStartShiftTapped() {
        _uiEvents.value = startShift()
    }

    fun onStopsChanged(stops: List<StopPointData>) {
        hasStops = stops.isNotEmpty()
        updateState()
    }

    /** The bar shows as pending while a shift start is in progress. */
    fun updateShiftProgress(isInProgress: Boolean) {
        // Only isPending changes here, and the other fields stay as updateState last set them.
        latestState = latestState.copy(isPending = isInProgress).also { _bottomBarState.postValue(it) }
    }

    /**
     * A visible sheet marks the bar as pending and shows the rider counter, and hiding the sheet
     * clears both.
     */
    fun onBottomSheetVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // copy keeps every field but isPending, and the next updateState builds a fresh state
            // without this flag.
            latestState = latestState.copy(isPending = true).also { _bottomBarState.postValue(it) }
            setCounterVisible()
        } else {
            latestState = latestState.copy(isPending = false).also { _bottomBarState.postValue(it) }
            hideCounter()
        }
    }
}
