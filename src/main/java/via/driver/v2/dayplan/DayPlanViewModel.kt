/*
 * Builds the driver's day-plan screen state from shift, trip-stop and rental data and turns the
 * user's taps into LiveData events. The init block hands the view model to three collectors of the
 * shift, plan-and-route and car-rental flows. Loaded shifts go through
 * createFuturePlannedShiftsUiData, which sorts each shift into an active, enabled or disabled
 * bucket, builds the section list and header, and publishes it only through
 * updateTripsWithStopsData, which merges in any stored stops. Mutable fields such as shiftStatus,
 * tripsWithStops, currentRentalUiData and lastStopTripId carry state between these calls.
 * fetchShifts never loads anything itself: it posts refreshTriggerEvent, records the time for
 * throttling, and the auto-refresh timer started by onScreenStart or onMapScreenStart calls it on
 * a fixed interval.
 */
package via.driver.v2.dayplan

import androidx.lifecycle.map
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.TimeUtil
import app.dayplan2.CurrentShiftData
import app.dayplan2.DayPlanCallbacks
import app.dayplan2.DayPlanConfig
import app.dayplan2.DayPlanLoadingAnimationVisibilityData
import app.dayplan2.DayPlanTitleUiData
import app.dayplan2.UpcomingTripsUiData
import app.extensions.toRentalState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import app.rental.RentalShiftData
import app.rental.RentalUiStateBuilder
import app.rental.StartButtonTextData
import app.res.ColorRes
import res.ResourceIds
import app.res.TextRes
import app.sheets.getDriverInfo
import app.shift.ui.AnalyticsScreen
import app.shift.ui.ShiftStatusUIData
import timber.log.Timber
import via.driver.analytics.event.DayPlanCurrentShiftExpandBackButtonTapped
import via.driver.analytics.event.DayPlanGetAvailableShiftsErrorDisplayed
import via.driver.analytics.event.DayPlanScreenDisplay
import via.driver.analytics.event.DayPlanScreenRefresh
import via.driver.analytics.event.DayPlanShiftAnalyticsData
import via.driver.analytics.event.DayPlanShiftsDisplay
import via.driver.analytics.event.DayPlanShiftsListEmpty
import via.driver.analytics.event.DayPlanTryAgainButtonTapped
import via.driver.analytics.event.MapViewAvailableShiftsInfoboxDisplay
import via.driver.analytics.event.MyDayPlanBackButtonTapped
import via.driver.analytics.event.TripHasEndedBannerDisplay
import via.driver.analytics.event.TripItemButtonTapped
import via.driver.analytics.event.UpcomingTripsScreenDisplay
import via.driver.analytics.event.ViacalReserveButtonTapped
import via.driver.general.ViaAndroidViewModel
import via.driver.v2.analytics.events.EndShiftButtonTapped
import via.driver.v2.carrental.CarRentalRepository
import via.driver.v2.carrental.RentalState
import via.driver.v2.carrental.RentalUiData
import via.driver.v2.model.shift.AvailableShiftData
import via.driver.v2.model.shift.FuturePlannedShiftsData
import via.driver.v2.model.shift.PlannedShiftBreaksData
import via.driver.v2.model.shift.PlannedTripsData
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.network.rental.RentalData
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.shift.ShiftRepository
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.UpcomingStopPointUiData
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Open so that subclasses can override isCurrentShift, isStartBlocked and getUserFirstName, and
 * can write the list through getMutableDayPlanItems. Screens call the onXxx lifecycle methods, and
 * the observers of the exposed LiveData react to the events.
 */
open class DayPlanViewModel @Inject constructor(
    application: Application,
    private val shiftRepository: ShiftRepository,
    private val rentalRepository: CarRentalRepository,
    private val planAndRouteRepository: PlanAndRouteRepository,
    private val config: DayPlanConfig,
    private val rentalUiDataMapper: RentalUiStateBuilder,
) : ViaAndroidViewModel(application) {

    /**
     * Written only by fetchShifts. Starting at 0 makes the first isRefreshStale check pass,
     * because the current time minus 0 is far larger than any throttle.
     */
    private var lastRefreshTimeMs = 0L

    /**
     * Cancelled and set to null by stopAutoRefresh, and replaced by restartAutoRefresh. Both the
     * day-plan screen and the map screen start and stop this same job.
     */
    private var autoRefreshJob: Job? = null
    /**
     * Non-null and not cancelled while the loading-tip rotation runs.
     * startLoadingAnimationProgress checks it so that only one rotation runs at a time.
     */
    private var loadingAnimationJob: Job? = null
    /**
     * Stops keyed by trip id. It stays null until the first updateTripsWithStopsData call and
     * becomes null again when the shift ends. It is kept across shift reloads, so a list rebuilt
     * later still gets its stops merged and its "more" items decided.
     */
    private var tripsWithStops: Map<String, List<UpcomingStopPointUiData>>? = null
    /**
     * Set only through setIgnoreAvailableShifts, so it can be true only while the driver is on
     * shift. While true, createFuturePlannedShiftsUiData drops incoming shift data.
     */
    private var shouldIgnoreAvailableShifts = false
    /**
     * Id of the last off-shift shift the driver tapped to start. It is cleared when the driver
     * goes on shift.
     */
    private var selectedShiftId: String? = null
    /**
     * Set to true by onMapScreenStart only when an enabled shift card exists, and back to false by
     * onMapScreenStop.
     */
    private val isMapInfoboxDisplayed = MutableLiveData(false)
    /** Whether the day plan's available-shifts infobox is shown on the map. */
    val dayPlanVisibleLive: LiveData<Boolean> get() = isMapInfoboxDisplayed
    /**
     * Rental data of every planned shift, rebuilt from the whole input list on each load. It is
     * passed to the rental UI state builder.
     */
    private var futureRentalShifts: List<RentalShiftData>? = null
    /**
     * Overwritten for each shift during a load, so afterwards it holds the rental UI data of the
     * last shift processed, or null. External code can also set it, and updateShiftRentalButton
     * reads it.
     */
    private var currentRentalUiData: RentalUiData? = null

    /**
     * How long the pull-to-refresh spinner stays visible when a manual refresh is throttled and no
     * fetch is triggered.
     */
    private val manualRefreshDelayMs = 500L

    /**
     * The main list the screen renders. hasItemsState and selectedShiftState are derived from it,
     * and every update here replaces the whole list value.
     */
    protected val dayPlanItems = MutableLiveData<List<DayPlanUiData>>()
    val DayPlanItems: LiveData<List<DayPlanUiData>> get() = dayPlanItems

    private val dialogEvents = MutableLiveData<FixedLineScreenDialogData>()
    val DialogEvents: LiveData<FixedLineScreenDialogData> get() = dialogEvents

    private val progressState = MutableLiveData<DayPlanLoadingAnimationVisibilityData>()
    val ProgressState: LiveData<DayPlanLoadingAnimationVisibilityData> get() = progressState

    /**
     * Carries the id of an off-shift shift the driver chose to start.
     */
    private val shiftClickEvents = SingleLiveEvent<String>()
    fun getShiftClickEvents(): SingleLiveEvent<String> = shiftClickEvents

    private val closeEvent = VoidSingleLiveEvent()
    fun getCloseEvent(): VoidSingleLiveEvent = closeEvent

    /**
     * Holds the id of the shift the driver asked to end. Observers clear it with clearEndShiftId
     * once they have handled it.
     */
    private val endShiftIdState = MutableLiveData<String>()
    val EndShiftIdState: LiveData<String> get() = endShiftIdState

    private val reserveEvent = VoidSingleLiveEvent()
    fun getReserveEvent(): VoidSingleLiveEvent = reserveEvent

    /**
     * Receives the rental when an off-shift driver taps a shift whose rental is neither active nor
     * completed.
     */
    private val rentalDetailEvent = SingleLiveEvent<RentalUiData>()
    fun getRentalDetailEvent(): SingleLiveEvent<RentalUiData> = rentalDetailEvent

    private val backEvent = VoidSingleLiveEvent()
    fun getBackEvent(): VoidSingleLiveEvent = backEvent

    private val tryAgainEvent = VoidSingleLiveEvent()
    fun getTryAgainEvent(): VoidSingleLiveEvent = tryAgainEvent

    private val tripItemClickEvent = SingleLiveEvent<String>()
    fun getTripItemClickEvent(): SingleLiveEvent<String> = tripItemClickEvent

    private val rentalClickEvent = SingleLiveEvent<RentalUiData>()
    fun getRentalClickEvent(): SingleLiveEvent<RentalUiData> = rentalClickEvent

    private val startShiftEvent = VoidSingleLiveEvent()
    fun getStartShiftEvent(): VoidSingleLiveEvent = startShiftEvent

    /**
     * Feeds actionEnabledState through a MediatorLiveData source. It is changed only through
     * setProgressVisible.
     */
    private val progressVisibleState = MutableLiveData<Boolean>(false)
    val ProgressVisibleState: LiveData<Boolean> get() = progressVisibleState

    /**
     * True while a shift refresh is in flight. fetchShifts skips its work while this reads true.
     */
    private val refreshingState = MutableLiveData<Boolean>(false)
    val RefreshingState: LiveData<Boolean> get() = refreshingState

    /**
     * Enabled only when no progress is shown and the list is scrolled to the top.
     * updateActionEnabled recomputes it from both inputs.
     */
    private val actionEnabledState = MediatorLiveData<Boolean>()
    val ActionEnabledState: LiveData<Boolean> get() = actionEnabledState

    private val upcomingTripsState = MutableLiveData<UpcomingTripsUiData>()
    val UpcomingTripsState: LiveData<UpcomingTripsUiData> get() = upcomingTripsState

    /**
     * Replaced as a whole in updateShiftStatus and reset to defaults in resetShiftStatus.
     * isCurrentShift, onStopPointChanged and setIgnoreAvailableShifts all read it.
     */
    internal var shiftStatus = CurrentShiftData()

    private val onShiftVisibleState = MutableLiveData<Boolean>(false)
    val OnShiftVisibleState: LiveData<Boolean> get() = onShiftVisibleState

    private val headerState = MutableLiveData<DayPlanTitleUiData>()
    val HeaderState: LiveData<DayPlanTitleUiData> get() = headerState

    /**
     * True only if the list holds at least one enabled shift card. A null list maps to false, and
     * so does a list of only titles, error or no-shifts items.
     */
    private val hasItemsState = dayPlanItems.map { it?.any { item -> item is DayPlanUiData.DayPlanShiftUiData && item.enabled } == true }
    fun getHasItemsState(): LiveData<Boolean> = hasItemsState

    /**
     * Recomputed whenever the list or the upcoming-trips data changes. It holds the shift card
     * whose id matches upcomingTripsState.shiftId.
     */
    private val selectedShiftState = MediatorLiveData<DayPlanUiData.DayPlanShiftUiData>()
    fun getSelectedShiftState(): LiveData<DayPlanUiData.DayPlanShiftUiData> = selectedShiftState

    private val dialogDismissEvent = VoidSingleLiveEvent()
    fun getDialogDismissEvent(): VoidSingleLiveEvent = dialogDismissEvent

    /**
     * Set to true when the driver goes on shift and to null by clearShiftAlert.
     */
    private val shiftAlertState = MutableLiveData<Boolean>()
    val ShiftAlertState: LiveData<Boolean> get() = shiftAlertState

    private val shiftsLoadedEvent = VoidSingleLiveEvent()
    fun getShiftsLoadedEvent(): VoidSingleLiveEvent = shiftsLoadedEvent

    private val refreshStartEvent = VoidSingleLiveEvent()
    fun getRefreshStartEvent(): VoidSingleLiveEvent = refreshStartEvent

    /**
     * The only visible effect of fetchShifts. Whatever observes it performs the actual shift
     * request, and its result comes back through onAvailableShiftsLoaded or onShiftsLoadError.
     */
    private val refreshTriggerEvent = VoidSingleLiveEvent()
    fun getManualRefreshEvent(): VoidSingleLiveEvent = refreshTriggerEvent

    /**
     * These three are assigned once in init: the first two from the config's second values, the
     * third from a fixed number of seconds.
     */
    private val refreshThrottleMs: Long
    private val autoRefreshIntervalMs: Long
    private val loadingAnimationIntervalMs: Long

    private val moveBetweenTripsDialogEvent = VoidSingleLiveEvent()
    fun getMoveBetweenTripsDialogEvent(): VoidSingleLiveEvent = moveBetweenTripsDialogEvent

    /**
     * Starts at the NO_TRIP_ID sentinel, so the first stop point seen only records its trip and
     * does not raise the trip-ended banner.
     */
    private var lastStopTripId: String? = NO_TRIP_ID
    /**
     * Updated by setAtTopPosition. It gates actionEnabledState together with the progress flag.
     */
    private var isAtTopPosition = true
    /**
     * Index 0 maps to the current-item title and index 1 to the next-item title. Screens read the
     * map through getLoadingTextsByIndex.
     */
    private val loadingTextsByIndex = mutableMapOf<Int, String>()

    init {
        // For example, a config value of 30 seconds gives 30000 ms. A refresh is then allowed only
        // after more than 30 s have passed since the last fetch.
        refreshThrottleMs = TimeUnit.SECONDS.toMillis(config.dayPlanRefreshThrottleSec.toLong())

        autoRefreshIntervalMs = TimeUnit.SECONDS.toMillis(config.dayPlanAutoRefreshSec.toLong())
        loadingAnimationIntervalMs = TimeUnit.SECONDS.toMillis(3)

        // Each collector gets this view model and reacts to emissions while viewModelScope is
        // alive. The three launches run independently of one another.
        viewModelScope.launch {
            shiftRepository.getShiftStateFlow().collect(DayPlanShiftEventCollector(this@DayPlanViewModel))
        }

        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect(DayPlanTripEventCollector(this@DayPlanViewModel))
        }

        viewModelScope.launch {
            rentalRepository.rentalResultFlow.collect(DayPlanCarRentalEventCollector(this@DayPlanViewModel))
        }

        // Either source can change the matching shift, so both call updateUpcomingRunData with the
        // latest value of the other source.
        selectedShiftState.addSource(dayPlanItems) { dayPlanDataList ->
            updateUpcomingRunData(dayPlanDataList, upcomingTripsState.value)
        }

        selectedShiftState.addSource(upcomingTripsState) { upcomingTripsUiData ->
            updateUpcomingRunData(dayPlanItems.value, upcomingTripsUiData)
        }

        // progressVisibleState starts at false and is set only from setProgressVisible with a
        // non-null Boolean, so the value arriving here is non-null.
        actionEnabledState.addSource(progressVisibleState) { isLoadingInProgress ->
            updateActionEnabled(isLoadingInProgress!!)
        }
        // Starts enabled so actions work before the source's first dispatch. Once observed, the
        // source replays false, which recomputes the value from isAtTopPosition.
        actionEnabledState.setValue(true)

        // Needs context, so it runs last in init, after the fields have been set up.
        initLoadingTexts()
    }

    fun getDayPlanConfig() = config

    /**
     * Fills index 0 and index 1 with the same resource strings that applyTripLoadingLabels uses
     * for the first and second items.
     */
    private fun initLoadingTexts() {
        loadingTextsByIndex[0] = context.getString(ResourceIds.currentItemTitle)
        loadingTextsByIndex[1] = context.getString(ResourceIds.nextItemTitle)
    }

    /**
     * Stores the stops map even when the list is null, so the next list build can use it. While on
     * shift, only the first card marked isOnShift is edited, and it is edited in place; the same
     * list object is then published. Off shift, the list is published unchanged.
     */
    private fun updateTripsWithStopsData(
        dayPlanShiftData: List<DayPlanUiData>?,
        tripsWithStops: Map<String, List<UpcomingStopPointUiData>>
    ) {
        this.tripsWithStops = tripsWithStops

        if (dayPlanShiftData == null) {
            Timber.d("day plan shift data is null, skipping")
            return
        }

        if (shiftStatus.isOnShift && this.tripsWithStops != null) {
            val activeShift = dayPlanShiftData
                .filterIsInstance<DayPlanUiData.DayPlanShiftUiData>()
                .firstOrNull { it.isOnShift }

            activeShift?.let { shift ->
                val plannedItems = shift.plannedTripsAndBreaks.toMutableList()
                val optimizedTrips = shift.tripsList.toMutableList()

                // Drops only trip entries from the summary list whose id has no stops entry.
                // Titles, breaks and the "more" item stay. For example, trips A and B with stops
                // only for A leave just A in tripsList.
                optimizedTrips.removeAll { trip ->
                    trip is DayPlanItem.PlannedTripsUiData && !tripsWithStops.containsKey(trip.tripId)
                }

                // Planned trips without stops are dropped from the list
                val iterator = plannedItems.iterator()
                // An explicit iterator allows removing trips without stops while the others in the
                // same pass get their stop count and stop list.
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is DayPlanItem.PlannedTripsUiData) {
                        val stops = tripsWithStops[item.tripId]
                        if (stops != null) {
                            // The stop count goes in both as the plural selector and as the format
                            // argument. For example, 3 stops picks the plural form for 3 and
                            // inserts 3.
                            item.setNumberOfStopsStr(
                                getQuantityString(TextRes.numberOfStops, stops.size, stops.size)
                            )
                            item.setUpcomingStops(stops.toMutableList())
                        } else {
                            iterator.remove()
                        }
                    }
                }

                shift.plannedTripsAndBreaks = plannedItems
                shift.tripsList = optimizedTrips
            }
            // This branch and the else branch are the only places that publish a freshly built
            // shift list to dayPlanItems.
            dayPlanItems.setValue(dayPlanShiftData)
        } else {
            Timber.i("Not in shift, no need to update stops data (isOnShift = ${shiftStatus.isOnShift})")
            dayPlanItems.setValue(dayPlanShiftData)
        }
    }

    /**
     * The default marks a shift as current only while on shift and only when its id equals
     * shiftStatus.shiftId.
     */
    protected open fun isCurrentShift(futurePlannedShiftsData: FuturePlannedShiftsData): Boolean {
        return shiftStatus.isOnShift && shiftStatus.shiftId == futurePlannedShiftsData.shiftId
    }

    /**
     * Checked only while on shift. Returning true keeps the current shift's card disabled.
     */
    protected open fun isStartBlocked(shiftData: FuturePlannedShiftsData): Boolean {
        return false
    }

    companion object {
        /**
         * Sentinel for "no stop processed yet". It is distinct from null, which stands for a stop
         * point with no trip.
         */
        private const val NO_TRIP_ID = "-1"
    }

    /**
     * Runs only for fixed-line shifts and only when the stop's trip id differs from the last one.
     * Tracing ids: "-1"→"A" records A with no banner; "A"→"B" shows the banner built from B's trip
     * data; "B"→null records null, and a later null→"C" counts as a trip change.
     */
    fun onStopPointChanged(currentStopPoint: StopPointData?) {
        if (shiftStatus.shiftType != ShiftType.FIXED_LINE) return
        if (lastStopTripId != currentStopPoint?.tripsData?.tripId) {
            val isTripChange = lastStopTripId != NO_TRIP_ID
            lastStopTripId = currentStopPoint?.tripsData?.tripId

            if (isTripChange && currentStopPoint != null) {
                val plannedTripData = currentStopPoint.tripsData
                plannedTripData?.let {
                    val runName = currentStopPoint.runName ?: ""
                    // Built with empty run and shift ids and a null shift type. Since
                    // lastStopTripId was just set to this trip's id, the item comes out with
                    // isTripActive true.
                    val endedTrip = createPlannedTripUiData("", it, "", true, runName, null)
                    showTripEndedBanner(endedTrip)
                }
            }
        }
    }

    /**
     * Creates and posts a dialog to let the user know that their current trip has ended.
     */
    private fun showTripEndedBanner(tripData: DayPlanItem.PlannedTripsUiData) {
        // The analytics event is logged before the dialog data is published.
        logEvent(TripHasEndedBannerDisplay())
        dialogEvents.setValue(FixedLineScreenDialogData.TripEndedFixedLineScreenDialogData(tripData))
    }


    /**
     * A configuration change such as a rotation keeps the timer and the items. A real pause stops
     * auto-refresh and empties the list.
     */
    fun onScreenPaused(configChanging: Boolean) {
        if (configChanging) return
        stopAutoRefresh()
        clearDayPlanItems()
    }

    /**
     * Returns an empty string when no driver info or first name is available, which
     * getGreetingText handles separately.
     */
    open fun getUserFirstName(): String {
        return context.getDriverInfo()?.firstName ?: ""
    }

    private fun stopAutoRefresh() {
        autoRefreshJob?.cancel()
        autoRefreshJob = null
    }

    /**
     * Order: reset the repository, show the loading header and tips, then restart the timer. The
     * first automatic fetch comes only after one full interval. Clearing the ignore flag lets new
     * shift data through again.
     */
    fun onScreenStart() {
        shiftRepository.resetState()
        showLoadingState()
        restartAutoRefresh()
        setIgnoreAvailableShifts(false)
        logEvent(DayPlanScreenDisplay())
    }

    /**
     * Stops the tip rotation and hides the loading animation. onShiftsLoadError reuses it.
     */
    fun onScreenDisposed() {
        stopLoadingAnimationProgress()
        progressState.postValue(DayPlanLoadingAnimationVisibilityData(false))
    }

    /**
     * The infobox and its analytics are shown only if some shift card is enabled. Auto-refresh
     * restarts in either case.
     */
    fun onMapScreenStart(configChanging: Boolean) {
        if (configChanging) return
        getFirstEnabledShift()?.let { shiftData ->
            isMapInfoboxDisplayed.setValue(true)
            logEvent(
                MapViewAvailableShiftsInfoboxDisplay(
                    shiftData.shiftId ?: "",
                    shiftData.licensePlate ?: "",
                    shiftData.enabled
                )
            )
        }
        restartAutoRefresh()
    }

    /**
     * Skipped on a configuration change, like the other stop and pause handlers.
     */
    fun onMapScreenStop(configChanging: Boolean) {
        if (configChanging) return
        isMapInfoboxDisplayed.setValue(false)
        stopAutoRefresh()
    }

    fun getLoadingTextsByIndex(): Map<Int, String> = loadingTextsByIndex

    fun onUpcomingTripsDisplayed() {
        logEvent(UpcomingTripsScreenDisplay())
    }


    fun clearSelectedShift() { selectedShiftState.setValue(null) }

    /**
     * The dialog event fires once after the configured delay. The coroutine lives in
     * viewModelScope, so it is not cancelled when the screen stops.
     */
    fun onFixedLineScreenStart(configChanging: Boolean) {
        if (!configChanging) {
            viewModelScope.launch {
                val delayMs = TimeUnit.SECONDS.toMillis(config.moveBetweenTripsDialogTimerSec.toLong())
                delay(delayMs)
                moveBetweenTripsDialogEvent.postNullValue()
            }
        }
    }

    /**
     * Ignored when the day plan is disabled in config. A null shift list is treated as empty, so
     * the header and no-shifts layout are still built.
     */
    fun onAvailableShiftsLoaded(data: AvailableShiftData) {
        if (!config.enabled) return
        val futurPlannedShiftsData = data.futurePlannedShifts ?: emptyList()
        setRefreshing(false)
        createFuturePlannedShiftsUiData(futurPlannedShiftsData)
    }

    /**
     * Ends the refresh, stops the loading animation, then replaces the list with a single error
     * item whose retry button is enabled. The header keeps the greeting with an empty subtitle.
     */
    fun onShiftsLoadError() {
        setRefreshing(false)
        onScreenDisposed()
        logEvent(DayPlanGetAvailableShiftsErrorDisplayed())
        headerState.setValue(DayPlanTitleUiData(getGreetingText(), ""))
        dayPlanItems.setValue(listOf(DayPlanUiData.DayPlanErrorUiData(true)))
    }

    fun clearEndShiftId() { endShiftIdState.setValue(null) }

    /**
     * Has an effect only while on shift, because setIgnoreAvailableShifts ANDs the flag with
     * shiftStatus.isOnShift.
     */
    fun onIgnoreShiftsRequested() {
        setIgnoreAvailableShifts(true)
    }

    fun resetDayPlanItems() {
        clearDayPlanItems()
    }

    private fun showShiftAlert() {
        shiftAlertState.setValue(true)
    }

    fun clearShiftAlert() {
        shiftAlertState.setValue(null)
    }

    /**
     * Acts only on transitions. Going on shift requests a refresh, clears the selection and posts
     * the run-name dialog from the list already shown. Going off shift requests a refresh and
     * resets the view. resetViewState also resets shiftStatus to defaults, replacing the value
     * assigned just above.
     */
    fun updateShiftStatus(shiftStatusUIData: ShiftStatusUIData) {
        val wasOnShift = shiftStatus.isOnShift

        shiftStatus = CurrentShiftData(
            shiftId = shiftStatusUIData.shiftId,
            isOnShift = shiftStatusUIData.isActive,
            shiftType = shiftStatusUIData.shiftType
        )

        if (!wasOnShift && shiftStatus.isOnShift) {
            requestRefresh()
            selectedShiftId = null
            postRunNameMessage(shiftStatusUIData.shiftId)
        } else if (wasOnShift && !shiftStatus.isOnShift) {
            requestRefresh()
            resetViewState()
        }
    }

    fun onBackClicked() {
        backEvent.postNullValue()
        logEvent(MyDayPlanBackButtonTapped())
    }

    /**
     * Builds new lambdas on each call. All of them route into this view model's events, logging
     * and state.
     */
    fun getDayPlanCallbacks(): DayPlanCallbacks {
        // Branches are checked in order. Off shift with a rental that is neither active nor
        // completed opens the rental detail. On shift asks to end the given shift. Otherwise the
        // shift is selected and, with rentals enabled, the screen is also asked to close.
        val onShiftButtonClicked: (Boolean, String?, RentalUiData?) -> Unit = { isOnShift, shiftId, rentalUiData ->
            if (!isOnShift && rentalUiData != null && !rentalUiData.isActiveState && !rentalUiData.isCompleted) {
                rentalDetailEvent.postValue(rentalUiData)
            } else if (isOnShift) {
                endShiftIdState.setValue(shiftId)
                logEvent(EndShiftButtonTapped(AnalyticsScreen.DAY_PLAN.analyticsValue))
            } else if (!isOnShift) {
                selectedShiftId = shiftId
                shiftClickEvents.postValue(shiftId)
                if (config.isRentalEnabled) {
                    closeEvent.postNullValue()
                }
            }
        }
        val onExpandBackClicked: () -> Unit = {
            logEvent(DayPlanCurrentShiftExpandBackButtonTapped())
            onBackClicked()
        }
        val onReserveClicked: () -> Unit = {
            reserveEvent.postNullValue()
            logEvent(ViacalReserveButtonTapped())
        }
        // Sets the current/next titles on the tapped shift's items in place, then publishes a copy
        // of the list so observers receive a new list instance.
        val onUpcomingTripsClicked: (String) -> Unit = { shiftId ->
            viewModelScope.launch {
                val items = dayPlanItems.value
                val shift = items?.firstOrNull {
                    it is DayPlanUiData.DayPlanShiftUiData && it.shiftId == shiftId
                } as? DayPlanUiData.DayPlanShiftUiData
                if (shift != null) {
                    shift.plannedTripsAndBreaks = applyTripLoadingLabels(shift.enabled, shift.plannedTripsAndBreaks)
                    items?.let { dayPlanItems.setValue(it.toList()) }
                }
            }
        }
        // The spinner is posted before the fetch, and fetchShifts still runs: postValue defers the
        // write, so refreshingState.value keeps its earlier value until the main looper runs the
        // posted task.
        val onTryAgainClicked: () -> Unit = {
            logEvent(DayPlanTryAgainButtonTapped())
            setRefreshing(true)
            fetchShifts(isAutoRefresh = false)
        }
        val onTripItemClicked: (String) -> Unit = { tripId ->
            logEvent(TripItemButtonTapped())
            tripItemClickEvent.postValue(tripId)
        }
        val onRentalClicked: (RentalUiData?) -> Unit = { rentalUiData ->
            if (rentalUiData != null) {
                rentalClickEvent.postValue(rentalUiData)
            }
        }
        val onStartShiftClicked: () -> Unit = {
            startShiftEvent.postNullValue()
        }
        // A null isReserve is treated like false and starts a shift instead of opening the
        // reservation.
        val onNoShiftsButtonClicked: (Boolean?) -> Unit = { isReserve ->
            if (isReserve == true) {
                reserveEvent.postNullValue()
                logEvent(ViacalReserveButtonTapped())
            } else {
                startShiftEvent.postNullValue()
            }
        }
        return DayPlanCallbacks(
            onExpandBackClicked,
            onShiftButtonClicked,
            onReserveClicked,
            onUpcomingTripsClicked,
            onTryAgainClicked,
            onTripItemClicked,
            onRentalClicked,
            onStartShiftClicked,
            onNoShiftsButtonClicked
        )
    }

    fun clearDialogEvent() { dialogEvents.setValue(null) }

    /**
     * Merges the stops into whatever list is currently shown. If none is shown yet, the map is
     * only stored for the next build.
     */
    fun onTripsWithStopsLoaded(tripsWithStops: Map<String, List<UpcomingStopPointUiData>>) {
        if (!config.enabled) return
        updateTripsWithStopsData(dayPlanItems.value, tripsWithStops)
    }

    fun getSelectedShiftId(): String? { return selectedShiftId }

    /**
     * Within the throttle window, only the spinner is shown for manualRefreshDelayMs and no fetch
     * happens. Once stale, a real fetch is triggered, for the same posted-value reason noted for
     * the retry button.
     */
    fun refreshShiftsManually() {
        setRefreshing(true)
        if (!isRefreshStale()) {
            viewModelScope.launch {
                delay(manualRefreshDelayMs)
                setRefreshing(false)
            }
        } else {
            fetchShifts(isAutoRefresh = false)
        }
    }

    /**
     * Returns null when the list is null, no card has that id, or the card has no plate.
     */
    fun getLicensePlateForShift(shiftId: String): String? {
        return dayPlanItems.value?.find {
            it is DayPlanUiData.DayPlanShiftUiData && it.shiftId == shiftId
        }.let { (it as? DayPlanUiData.DayPlanShiftUiData)?.licensePlate }
    }

    private fun clearDayPlanItems() { dayPlanItems.setValue(null) }

    /**
     * Sets the loading flag first because the tip rotation copies the current progressState value.
     * With no value set, it would write null.
     */
    private fun showLoadingState() {
        progressState.setValue(DayPlanLoadingAnimationVisibilityData(true))
        headerState.setValue(DayPlanTitleUiData(getGreetingText(), getString(ResourceIds.loadingSubtitle)))
        startLoadingAnimationProgress()
    }

    private fun restartAutoRefresh() {
        stopAutoRefresh()
        startAutoRefreshTimer()
    }

    /**
     * With a 30000 ms throttle and a fetch 45000 ms ago this returns true. At 20000 ms it returns
     * false.
     */
    private fun isRefreshStale(): Boolean {
        val now = System.currentTimeMillis()
        return (now - lastRefreshTimeMs) > refreshThrottleMs
    }

    /**
     * Only has an effect while an error item is shown. The list is then replaced by that single
     * error item, with its retry button disabled during the refresh.
     */
    private fun updateRefreshStatus(isRefreshing: Boolean) {
        val error = dayPlanItems
            .value
            ?.filterIsInstance<DayPlanUiData.DayPlanErrorUiData>()
            ?.firstOrNull() ?: return

        dayPlanItems.setValue(listOf(error.copy(isButtonEnabled = !isRefreshing)))
    }

    /**
     * Acts only when the value changes, so repeated calls with the same value neither post again
     * nor rebuild the error item.
     */
    private fun setRefreshing(refreshing: Boolean) {
        val previous = refreshingState.value
        if (previous != refreshing) {
            refreshingState.postValue(refreshing)
            updateRefreshStatus(refreshing)
        }
    }

    /**
     * Posts refreshStartEvent only. No fetch or throttle check happens here.
     */
    private fun requestRefresh() {
        refreshStartEvent.postNullValue()
    }

    /**
     * A rental that is not completed decides the text before the shift type does. Types other than
     * prebooked and fixed-line log an error and get empty strings.
     */
    private fun getShiftButtonText(rentalUiData: RentalUiData?, type: ShiftType?, runName: String?): StartButtonTextData {
        return if (rentalUiData != null && !rentalUiData.isCompleted) {
            getRentalButtonData(rentalUiData.rentalState, rentalUiData.rentalProviderDisplayName, rentalUiData.isRental)

        } else when (type) {
            ShiftType.PREBOOKED -> {
                StartButtonTextData("day_trip_pre_booking_start_shift_button_text", getString(ResourceIds.preBookingStartShiftButton))
            }
            ShiftType.FIXED_LINE -> {
                StartButtonTextData("day_trip_fixed_line_start_shift_button_text", String.format(context.getString(ResourceIds.fixedLineStartShiftButton), runName))
            }
            else -> {
                Timber.e("Wrong shift type when setting button text $type")
                StartButtonTextData("", "")
            }
        }
    }

    /**
     * The first field of each result is the analytics name, the second the displayed text. Paused
     * or blocked rental cars name their provider, and the day-trip states reuse the prebooked
     * start text.
     */
    private fun getRentalButtonData(
        rentalState: RentalState?,
        rentalProviderDisplayName: String?,
        isRentalCar: Boolean
    ) = when (rentalState) {
        is RentalState.Paused,
        is RentalState.Blocked -> {
            if (isRentalCar) {
                StartButtonTextData("start_provider_rental", getString(ResourceIds.startProviderRentalButton, rentalProviderDisplayName))
            } else {
                StartButtonTextData("lets_go", context.getString(ResourceIds.letsGoButton))
            }
        }
        is RentalState.DayTripIdle,
        is RentalState.DayTripPending,
        is RentalState.DayTripBooked -> StartButtonTextData("day_trip_pre_booking_start_shift_button_text", context.getString(ResourceIds.preBookingStartShiftButton))
        else -> StartButtonTextData("lets_go", context.getString(ResourceIds.letsGoButton))
    }

    /**
     * Finds the fixed-line card for the new shift and its first planned trip in display order, and
     * offers the start-new-run dialog. The shift alert is shown even when no card or trip matches,
     * or when shiftId is null.
     */
    private fun postRunNameMessage(shiftId: String?) {
        if (shiftId != null) {
            val firstDayPlanItem = (dayPlanItems
                .value
                ?.firstOrNull { item ->
                    item is DayPlanUiData.DayPlanShiftUiData &&
                            item.shiftId == shiftId &&
                            item.shiftType == ShiftType.FIXED_LINE
            } as? DayPlanUiData.DayPlanShiftUiData)

            val firstPlannedTrip = (firstDayPlanItem?.plannedTripsAndBreaks?.firstOrNull { item -> item is DayPlanItem.PlannedTripsUiData }
                    as? DayPlanItem.PlannedTripsUiData)

            firstPlannedTrip?.let {
                val startNewRunMessage = String.format(getString(ResourceIds.startNewRunMessage), firstPlannedTrip.runName)
                dialogEvents.setValue(FixedLineScreenDialogData.StartShiftFixedLineScreenDialogData(startNewRunMessage, firstPlannedTrip))
            }
        }

        showShiftAlert()
    }

    /**
     * The flag can only be true while on shift. For example, a request made off shift stores
     * false.
     */
    private fun setIgnoreAvailableShifts(shouldIgnore: Boolean) {
        Timber.d("Ignore getAvailableShifts is set to: ${shouldIgnore && shiftStatus.isOnShift} because shouldIgnore = $shouldIgnore and isOnShift = ${shiftStatus.isOnShift}")
        shouldIgnoreAvailableShifts = shouldIgnore && shiftStatus.isOnShift
    }

    /**
     * Skipped while a refresh is marked as running. Otherwise it posts the trigger, stamps the
     * time for isRefreshStale, and logs whether the refresh was automatic.
     */
    private fun fetchShifts(isAutoRefresh: Boolean) {
        if (refreshingState.value == true) return
        refreshTriggerEvent.postNullValue()
        lastRefreshTimeMs = System.currentTimeMillis()
        logEvent(DayPlanScreenRefresh(isAutoRefresh))
    }

    /**
     * Waits one interval before each fetch. Cancelling the job makes the suspended delay throw
     * CancellationException, which ends the loop. Auto ticks go through fetchShifts and not
     * through the throttle.
     */
    private fun startAutoRefreshTimer() {
        autoRefreshJob = viewModelScope.launch {
            while (autoRefreshJob?.isCancelled != true) {
                delay(autoRefreshIntervalMs)
                fetchShifts(isAutoRefresh = true)
            }
        }
    }

    /**
     * Checked in order. For example, a spontaneous card with 2 shifts that are also 2 "later"
     * shifts gives the later-only text. Otherwise 3 shifts give a count text. Zero shifts, no card
     * and spontaneous shifts enabled give an empty string. Everything else gets the no-shifts
     * text.
     */
    private fun getShiftsSubtitle(numOfShifts: Int, shiftType: ShiftType?, numOfLaterShifts: Int, hasSpontaneousShiftCard: Boolean): String {
        return when {
            hasSpontaneousShiftCard && numOfLaterShifts == numOfShifts -> context.getString(ResourceIds.onlyLaterShiftsSubtitle)
            numOfShifts > 0 -> getShiftsCountText(numOfShifts, shiftType)
            !hasSpontaneousShiftCard && config.isSpontaneousShiftEnabled -> ""
            else -> context.getString(ResourceIds.noShiftsSubtitle)
        }
    }

    /**
     * Fixed-line uses its own plural resource. Any other type, including null, uses the general
     * shifts count.
     */
    private fun getShiftsCountText(numOfShifts: Int, shiftType: ShiftType?) = when (shiftType) {
            ShiftType.FIXED_LINE -> getQuantityString(TextRes.fixedLineShiftsCount, numOfShifts, numOfShifts)
            else -> getQuantityString(TextRes.shiftsCount, numOfShifts, numOfShifts)
        }

    /**
     * With no first name, the greeting is formatted with an empty argument and every space is
     * removed, so no stray gap is left where the name would go.
     */
    private fun getGreetingText() =
        if (getUserFirstName().isEmpty()) getString(ResourceIds.greetingTitle, "").replace(" ", "")
        else getString(ResourceIds.greetingTitle, getUserFirstName())

    /**
     * Does nothing if a rotation is already running. Each tick waits loadingAnimationIntervalMs,
     * shows tips 0,1,2,0,1,…, and keeps the rest of progressState's value as it is.
     */
    private fun startLoadingAnimationProgress() {
        if (loadingAnimationJob?.isCancelled == false) return
        loadingAnimationJob = viewModelScope.launch {
            var index = 0
            while (loadingAnimationJob?.isCancelled != true) {
                delay(loadingAnimationIntervalMs)
                val textRes = getLoadingTextRes(index)
                if (++index > 2) {
                    index = 0
                }
                progressState.setValue(progressState.value?.copy(loadingTip = textRes))
            }
        }
    }

    /**
     * Any index outside 0 to 2 falls back to the first tip.
     */
    private fun getLoadingTextRes(index: Int): Int {
        return when (index) {
            0 -> ResourceIds.loadingTipFirst
            1 -> ResourceIds.loadingTipSecond
            2 -> ResourceIds.loadingTipThird
            else -> ResourceIds.loadingTipFirst
        }
    }

    private fun stopLoadingAnimationProgress() {
        loadingAnimationJob?.cancel()
        loadingAnimationJob = null
    }

    /**
     * True only for an ended shift that has no rental UI data and is not eligible for start. Such
     * shifts are left out of the list.
     */
    private fun isEndedWithoutRental(shiftState: ShiftState?, rentalUiData: RentalUiData?, isShiftEligibleToStart: Boolean): Boolean {
        return shiftState == ShiftState.ENDED && rentalUiData == null && !isShiftEligibleToStart
    }

    private fun countShiftsWithoutStartDate(activeShifts: List<DayPlanUiData.DayPlanShiftUiData>): Int {
        return activeShifts.count { shiftData ->
            shiftData.shiftStartDateText == null
        }
    }

    /**
     * A single prebooked shift makes the whole set PREBOOKED. Any other mix, including an empty
     * list, counts as FIXED_LINE.
     */
    private fun determineShiftType(futurePlannedShiftsData: List<FuturePlannedShiftsData>): ShiftType {
        return if (futurePlannedShiftsData.any { it.type == ShiftType.PREBOOKED }) {
            ShiftType.PREBOOKED
        } else {
            ShiftType.FIXED_LINE
        }
    }

    /**
     * For each input shift, builds a card and files it as active, enabled or disabled. It then
     * assembles titles, the optional spontaneous card, the no-shifts item and the header, logs the
     * display, and publishes through updateTripsWithStopsData.
     */
    private fun createFuturePlannedShiftsUiData(futurePlannedShiftsData: List<FuturePlannedShiftsData>) {
        if (shouldIgnoreAvailableShifts) {
            Timber.i("we left day plan screen, ignoring new available shift data")
            return
        }

        val dayPlanActiveShiftData = mutableListOf<DayPlanUiData.DayPlanShiftUiData>()
        val dayPlanEnabledShiftData = mutableListOf<DayPlanUiData.DayPlanShiftUiData>()
        val dayPlanDisabledShiftData = mutableListOf<DayPlanUiData.DayPlanShiftUiData>()
        val spontaneousShiftsData = mutableListOf<DayPlanUiData>()

        // This local comes from isSpontaneousShiftEnabled. config.viaCalEnabled, used further
        // down, is a separate config value.
        val viaCalEnabled = config.isSpontaneousShiftEnabled

        futurePlannedShiftsData.forEach { shiftData ->
            val isCurrentShift = isCurrentShift(shiftData)

            // Rebuilt from the whole input list on every pass, so each buildRentalUiState call
            // receives every shift's rental data.
            futureRentalShifts = futurePlannedShiftsData.map { shift -> shift.toRentalShiftData() }.filterNotNull()
            val rentalData: RentalData? = shiftData.rentalData
            val rentalState = rentalData?.let { it.rentalStatus.toRentalState(it.isWebviewReady) }
            // Cleared for each shift so that one shift's rental UI data never carries over to the
            // next shift.
            currentRentalUiData = null

            // Rental UI data is built only when there is rental data, its status maps to a state,
            // and a provider is set.
            if (rentalData != null && rentalState != null && rentalData.rentalProvider != null) {
                currentRentalUiData = rentalUiDataMapper.buildRentalUiState(rentalData, futureRentalShifts, isOnShift = isCurrentShift)
            }

            if (isEndedWithoutRental(shiftData.shiftState, currentRentalUiData, shiftData.isShiftEligibleForStart)) {
                Timber.i("Shift id: ${shiftData.shiftId} has ended and don't have rental data, ignoring")
                return@forEach
            }

            // Only ever turned on here. Hiding happens in resetViewState when the shift ends.
            if (isCurrentShift && onShiftVisibleState.value != true) {
                setOnShiftVisible(true)
            }

            // The current shift shows a fixed "starts in" text. Other shifts show a countdown, or
            // null once their start time has passed.
            val startsIn = if (isCurrentShift) {
                getString(ResourceIds.currentShiftStartsIn)
            } else {
                getShiftStartCountdown(shiftData.startShiftPlannedTs)
            }

            val startAndEndDates = "${TimeUtil.formatDateTime(shiftData.startShiftPlannedTs)} - ${TimeUtil.formatDateTime(shiftData.endShiftPlannedTs)}"
            val vanVisualId = shiftData.vanVisualId?.let { String.format(getString(ResourceIds.vanVisualIdFormat), "#$it") } ?: ""
            val shiftStartDate = TimeUtil.formatDayLabel(shiftData.startShiftPlannedTs)

            // A STARTED shift always goes to the active section. Other shifts go there only when
            // their rental UI data is in an active state.
            val isActiveRental = if (shiftData.shiftState != ShiftState.STARTED) {
                currentRentalUiData?.isActiveState == true
            } else true

            // Off shift, a card needs a license plate and start eligibility. On shift, only the
            // current shift can be enabled, unless isStartBlocked says otherwise, so every other
            // card is disabled.
            val isEnabled = if (!shiftStatus.isOnShift) {
                !shiftData.licensePlate.isNullOrEmpty() && shiftData.isShiftEligibleForStart
            } else {
                isCurrentShift(shiftData) && !isStartBlocked(shiftData)
            }

            val rentalForShift = shiftData.rentalData
            // The resume button shows for an ended but eligible shift whose rental is active or
            // absent.
            val isDisplayOnlyButton = shiftData.shiftState == ShiftState.ENDED &&
                    shiftData.isShiftEligibleForStart &&
                    ((rentalForShift != null && rentalForShift.isRentalActive()) || shiftData.rentalData == null)

            val startButtonText = getShiftButtonText(currentRentalUiData, shiftData.type, shiftData.runName)

            val shiftBadgeChipText = when (shiftData.type) {
                ShiftType.FIXED_LINE -> String.format(context.getString(ResourceIds.fixedLineRunChip), shiftData.runName)
                ShiftType.PREBOOKED -> getString(ResourceIds.prebookedChip)
                else -> {
                    Timber.e("Wrong shift type when setting button text " + shiftData.type)
                    ""
                }
            }

            // Builds the full ordered list of breaks and trips. isEnabled decides whether the
            // first item is flagged as up next.
            val plannedTripsUiData = createPlannedItems(
                shiftData.runId,
                shiftData.plannedTrips,
                shiftData.plannedShiftBreaks,
                shiftData.shiftId ?: "",
                isEnabled,
                isCurrentShift,
                shiftData.runName,
                shiftData.type
            )

            // The card's collapsed view: a title, the first two items and an optional "more" item.
            val tripsAndBreaksSummary = createTripsAndBreaksSummary(plannedTripsUiData)
            val shiftTitle = shiftData.lineName ?: ""

            val dayPlanShiftItemData = DayPlanUiData.DayPlanShiftUiData(
                shiftId = shiftData.shiftId,
                shiftStartsIn = startsIn,
                shiftTime = startAndEndDates,
                licensePlate = shiftData.licensePlate,
                enabled = isEnabled,
                isLiveIconVisible = isCurrentShift,
                payment = null,
                lineName = shiftTitle,
                vanVisualId = vanVisualId,
                startPoint = shiftData.startShiftLocation?.placeOfBusiness ?: shiftData.startShiftLocation?.description,
                endPoint = shiftData.endShiftLocation?.placeOfBusiness ?: shiftData.endShiftLocation?.description,
                shiftType = shiftData.type,
                isOnShift = isCurrentShift,
                isInProgress = false,
                plannedTripsAndBreaks = plannedTripsUiData,
                tripsList = tripsAndBreaksSummary,
                runId = shiftData.runId,
                startShiftButtonText = startButtonText.value,
                endShiftButtonText = getString(shiftData.type.endShiftText),
                runName = shiftData.runName,
                rentalUiData = currentRentalUiData,
                shiftState = shiftData.shiftState,
                isActiveShift = isActiveRental,
                endRentalInProgress = false,
                isResumeShiftButtonVisible = isDisplayOnlyButton,
                shiftStartDateText = shiftStartDate
            )

            // The active bucket takes precedence. The rest split on the enabled flag computed
            // above.
            if (dayPlanShiftItemData.isActiveShift) {
                dayPlanActiveShiftData.add(dayPlanShiftItemData)
            } else {
                if (dayPlanShiftItemData.enabled) {
                    dayPlanEnabledShiftData.add(dayPlanShiftItemData)
                } else {
                    dayPlanDisabledShiftData.add(dayPlanShiftItemData)
                }
            }
        }

        var list: MutableList<DayPlanUiData> = mutableListOf()
        val hasActiveShift = dayPlanActiveShiftData.isNotEmpty()
        val hasEnabledShifts = dayPlanEnabledShiftData.isNotEmpty()
        val hasDisabledShifts = dayPlanDisabledShiftData.isNotEmpty()
        val disabledShiftsCount = dayPlanDisabledShiftData.size
        // Both counts equal the disabled bucket's size. allShiftsEnd is true only when exactly one
        // disabled shift exists.
        val endedShiftsCount = disabledShiftsCount
        val allShiftsEnd = disabledShiftsCount == 1

        // True when every input shift was skipped or the input was empty.
        val allLater = !hasEnabledShifts && !hasDisabledShifts && !hasActiveShift
        val somePrebooked = !hasEnabledShifts && !hasActiveShift && allShiftsEnd && config.viaCalEnabled
        val showReserveCard = !hasActiveShift && !hasEnabledShifts && config.viaCalEnabled

        // Example: no active and no enabled shifts, with both flags on, adds the card with
        // hasAvailableShifts false. An empty input with the reserve flag off adds nothing.
        if (viaCalEnabled && (!allLater || showReserveCard)) {
            val hasAvailableShifts = hasEnabledShifts || hasActiveShift
            spontaneousShiftsData.add(DayPlanUiData.DayPlanSpontaneousShiftUiData(hasAvailableShifts))
        }

        val hasSpontaneousCard = spontaneousShiftsData.isNotEmpty()
        // Section order: active, enabled, the spontaneous card (only when there are no active or
        // enabled shifts), then disabled. Only the first title added gets isFirstTitle set.
        if (hasEnabledShifts || hasDisabledShifts || hasActiveShift || hasSpontaneousCard) {
            var titleFirstItem = false

            if (hasActiveShift) {
                list.add(DayPlanUiData.DayPlanShiftTitleUiData(true, true, isFirstTitle = true))
                list = (list + dayPlanActiveShiftData).toMutableList()
                titleFirstItem = true
            }

            if (hasEnabledShifts) {
                list.add(DayPlanUiData.DayPlanShiftTitleUiData(true, isFirstTitle = !titleFirstItem))
                list = (list + dayPlanEnabledShiftData).toMutableList()
                titleFirstItem = true
            }
            if (hasSpontaneousCard && !hasActiveShift && !hasEnabledShifts) {
                if (titleFirstItem) {
                    list.add(DayPlanUiData.DayPlanSeparatorUiData(true, false))
                }
                list = (list + spontaneousShiftsData).toMutableList()
                titleFirstItem = true
            }
            if (hasDisabledShifts) {
                list.add(DayPlanUiData.DayPlanShiftTitleUiData(false, isFirstTitle = !titleFirstItem))
                list = (list + dayPlanDisabledShiftData).toMutableList()
            }
        }

        // The no-shifts item is added when there are no shifts at all, or under the
        // single-disabled-shift reserve case. A separator goes before it unless it is the only
        // kind of content.
        if (allLater || somePrebooked) {
            val isNoShiftsOnly = allLater && (!hasSpontaneousCard || !config.viaCalEnabled)
            if (!isNoShiftsOnly) {
                list.add(DayPlanUiData.DayPlanSeparatorUiData(false, true))
            }

            val canShowSpontaneousNoShifts = config.viaCalEnabled
            list.add(DayPlanUiData.DayPlanNoShiftsUiData(canShowSpontaneousNoShifts, viaCalEnabled, isNoShiftsOnly))
        }

        // Example: one active card without start date text, 2 disabled and 1 enabled gives 1 + 2 +
        // 1 = 4.
        val numOfShifts = countShiftsWithoutStartDate(dayPlanActiveShiftData) + endedShiftsCount + dayPlanEnabledShiftData.size
        val shiftType = determineShiftType(futurePlannedShiftsData)
        val title = getGreetingText()
        val subtitle = getShiftsSubtitle(numOfShifts, shiftType, endedShiftsCount, hasSpontaneousCard)
        headerState.setValue(DayPlanTitleUiData(title, subtitle))

        Timber.d("createFuturePlannedShiftsUiData finished, opening dayPlan")
        // The loaded event is posted before the list is published, because the list reaches
        // dayPlanItems only through updateTripsWithStopsData below.
        shiftsLoadedEvent.postNullValue()
        logShiftsDisplay(list)
        // With no stored map, an empty map is passed and stored. While on shift this removes every
        // planned trip from the current card, since none has stops.
        updateTripsWithStopsData(list, tripsWithStops ?: emptyMap())
    }

    /**
     * Compares a start time in seconds with the current time in seconds. For example, 1000 against
     * 400 gives 600 s, formatted as a countdown. A negative difference returns null.
     */
    private fun getShiftStartCountdown(shiftStartTime: Double): String? {
        val duration = (shiftStartTime - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        return if (duration >= 0.0) {
            String.format(getString(ResourceIds.shiftStartsInFormat), TimeUtil.formatDurationSeconds(duration))
        } else {
            null
        }
    }

    /**
     * Copies the list but not its items: setUpcomingTitle changes the existing trip and break
     * objects. The first item gets "current" if eligible and "next" otherwise. The second is
     * labeled only when eligible.
     */
    private fun applyTripLoadingLabels(isEligibleToStart: Boolean, plannedTripsAndBreaks: List<DayPlanItem>): List<DayPlanItem> {
        val mutableList = plannedTripsAndBreaks.toMutableList()
        val firstTitle = if (isEligibleToStart) getString(ResourceIds.currentItemTitle) else getString(ResourceIds.nextItemTitle)
        when (val first = mutableList.getOrNull(0)) {
            is DayPlanItem.PlannedTripsUiData -> first.setUpcomingTitle(firstTitle)
            is DayPlanItem.PlannedBreakUiData -> first.setUpcomingTitle(firstTitle)
            else -> {}
        }

        if (isEligibleToStart) {
            when (val second = mutableList.getOrNull(1)) {
                is DayPlanItem.PlannedTripsUiData -> second.setUpcomingTitle(getString(ResourceIds.nextItemTitle))
                is DayPlanItem.PlannedBreakUiData -> second.setUpcomingTitle(getString(ResourceIds.nextItemTitle))
                else -> {}
            }
        }
        return mutableList
    }

    /**
     * Converts a count of trips and breaks into a user-friendly summary string.
     */
    private fun formatTripsBreaksCount(tripsCount: Int, breaksCount: Int): String {
        // For example, 3 trips and 1 break give the trips plural, the separator, then the breaks
        // plural. Zero of both gives an empty string.
        return when {
            tripsCount > 0 && breaksCount > 0 -> {
                val tripsStr = getQuantityString(TextRes.tripsCount, tripsCount, tripsCount)
                val breaksStr = getQuantityString(TextRes.breaksCount, breaksCount, breaksCount)
                "$tripsStr ${getString(ResourceIds.tripsAndBreaksSeparator)} $breaksStr"
            }

            tripsCount > 0 -> getQuantityString(TextRes.tripsCount, tripsCount, tripsCount)
            breaksCount > 0 -> getQuantityString(TextRes.breaksCount, breaksCount, breaksCount)
            else -> ""
        }
    }

    // Resets the state of the last processed stop point.
    private fun resetLastStopTripId() {
        // After this reset, the next stop change only records its trip and raises no trip-ended
        // banner.
        lastStopTripId = NO_TRIP_ID
    }

    /**
     * Default CurrentShiftData, read as off shift by the rest of this class.
     */
    private fun resetShiftStatus() {
        shiftStatus = CurrentShiftData()
    }

    /**
     * Resets the complete view to the initial state.
     */
    private fun resetViewState() {
        // Checks the ignore flag before resetting shiftStatus. The flag can only be true while on
        // shift, so a refresh may be skipped here. The loading state shows in either case.
        clearDayPlanItems()
        showLoadingState()

        if (!shouldIgnoreAvailableShifts) {
            fetchShifts(isAutoRefresh = true)
        }

        setOnShiftVisible(false)
        resetShiftStatus()

        resetLastStopTripId()

        clearTripsWithStops()
    }

    private fun clearTripsWithStops() {
        tripsWithStops = null
    }

    /**
     * A null list leaves the selection as it is. Missing upcoming data, or no card with its shift
     * id, sets the selection to null.
     */
    private fun updateUpcomingRunData(dayPlanData: List<DayPlanUiData>?, upcomingTrips: UpcomingTripsUiData?) {
        dayPlanData?.let { dayPlan ->
            val plannedTodayItem = upcomingTrips?.shiftId?.let { currentUpcomingShiftId ->
                dayPlan.firstOrNull { it is DayPlanUiData.DayPlanShiftUiData && it.shiftId == currentUpcomingShiftId }
            } as? DayPlanUiData.DayPlanShiftUiData
            selectedShiftState.setValue(plannedTodayItem)
        }
    }

    /**
     * isTripActive compares with lastStopTripId at build time. Colors come from resources rather
     * than from the trip's own line colors, which are passed as strings.
     */
    private fun createPlannedTripUiData(
        runId: String?,
        data: PlannedTripsData,
        shiftId: String?,
        isShiftActive: Boolean,
        runName: String?,
        shiftType: ShiftType?
    ): DayPlanItem.PlannedTripsUiData {
        val iconBackground = context.getColor(ColorRes.tripIconBackground)
        val iconTintColor = context.getColor(ColorRes.tripIconTint)

        return DayPlanItem.PlannedTripsUiData(
            runId = runId,
            runName = runName,
            tripId = data.tripId,
            isOutboundDirection = data.isOutboundDirection,
            endTripLocation = data.endTripLocation,
            endTripTs = data.endTripTs,
            isTripActive = data.tripId == lastStopTripId,
            startTripLocation = data.startTripLocation,
            startTripTs = data.startTripsTs,
            lineColorStr = data.lineColor,
            lineTextColorStr = data.lineTextColor,
            tripLongName = data.tripLongName ?: "",
            tripShortName = data.tripShortName ?: "",
            shiftId = shiftId,
            shiftType = shiftType,
            defaultTextColor = iconTintColor,
            defaultLineColor = iconBackground,
            isShiftActive = isShiftActive,
            tripIdForSortingStops = data.tripIdForSortingStops
        )
    }

    /**
     * Breaks and trips are concatenated, then ordered by StartTimeComparator. When the shift is
     * eligible, only the first resulting item is flagged as up next.
     */
    private fun createPlannedItems(
        runId: String?,
        plannedTrips: List<PlannedTripsData>?,
        plannedShiftBreaks: List<PlannedShiftBreaksData>?,
        shiftId: String?,
        isEligibleToStart: Boolean,
        isOnShift: Boolean,
        runName: String?,
        shiftType: ShiftType?
    ): List<DayPlanItem> {
        val breakUiData = createBreakUiData(plannedShiftBreaks, shiftId, shiftType)
        val tripUiData = createTripUiData(runId, plannedTrips, shiftId, isOnShift, runName, shiftType)
        val combinedList = (breakUiData + tripUiData).sortedWith(StartTimeComparator(6.4090615235E10)).toMutableList()

        if (isEligibleToStart) {
            when (combinedList.firstOrNull()) {
                is DayPlanItem.PlannedTripsUiData -> (combinedList.first() as DayPlanItem.PlannedTripsUiData).setUpNext(true)
                is DayPlanItem.PlannedBreakUiData -> (combinedList.first() as DayPlanItem.PlannedBreakUiData).setUpNext(true)
                else -> {}
            }
        }

        return combinedList
    }

    /**
     * A null break list yields no items. A null shift id becomes an empty string on each break.
     */
    private fun createBreakUiData(plannedShiftBreaks: List<PlannedShiftBreaksData>?, shiftId: String?, shiftType: ShiftType?): List<DayPlanItem.PlannedBreakUiData> {
        return plannedShiftBreaks.orEmpty().map { breakData ->
            DayPlanItem.PlannedBreakUiData(
                breakId = breakData.breakId,
                startBreakTs = breakData.startBreakTs,
                endBreakTs = breakData.endBreakTs,
                shiftId = shiftId.orEmpty(),
                shiftType = shiftType
            )
        }
    }

    /**
     * A null trip list yields no items. Every trip shares the shift's run, shift id and active
     * flag.
     */
    private fun createTripUiData(runId: String?, plannedTrips: List<PlannedTripsData>?, shiftId: String?, isShiftActive: Boolean, runName: String?, shiftType: ShiftType?): List<DayPlanItem.PlannedTripsUiData> {
        return plannedTrips.orEmpty().map { trip ->
            createPlannedTripUiData(
                runId = runId,
                data = trip,
                shiftId = shiftId,
                isShiftActive = isShiftActive,
                runName = runName,
                shiftType = shiftType,
            )
        }
    }

    /**
     * An empty input is returned without a title. Example: 5 items (3 trips, 2 breaks) where the
     * first two are a trip and a break leave 2 trips and 1 break in the count text and add a
     * "more" item.
     */
    private fun createTripsAndBreaksSummary(plannedTripsAndBreaks: List<DayPlanItem>): List<DayPlanItem> {
        if (plannedTripsAndBreaks.isEmpty()) return plannedTripsAndBreaks

        val firstItem = plannedTripsAndBreaks.firstOrNull { it is DayPlanItem.PlannedTripsUiData || it is DayPlanItem.PlannedBreakUiData }
        val shiftId = when (firstItem) {
            is DayPlanItem.PlannedTripsUiData -> firstItem.shiftId
            is DayPlanItem.PlannedBreakUiData -> firstItem.shiftId
            else -> ""
        }
        // The title uses the first item's shift type and falls back to FIXED_LINE.
        val shiftType = when (firstItem) {
            is DayPlanItem.PlannedTripsUiData -> firstItem.getShiftType()
            is DayPlanItem.PlannedBreakUiData -> firstItem.getShiftType()
            else -> ShiftType.FIXED_LINE
        }

        val visibleItems = mutableListOf<DayPlanItem>()
        visibleItems.add(DayPlanItem.DayPlanTripsTitleUiData(
            title = getString(if (shiftType == ShiftType.PREBOOKED) ResourceIds.prebookedTripsTitle else ResourceIds.fixedLineTripsTitle)
        ))
        visibleItems.addAll(plannedTripsAndBreaks.take(2))

        val remainingItems = plannedTripsAndBreaks.drop(2)
        val (remainingTripsCount, remainingBreaksCount) = remainingItems.fold(Pair(0, 0)) { (tripsCount, breaksCount), item ->
            when (item) {
                is DayPlanItem.PlannedTripsUiData -> Pair(tripsCount + 1, breaksCount)
                is DayPlanItem.PlannedBreakUiData -> Pair(tripsCount, breaksCount + 1)
                else -> Pair(tripsCount, breaksCount)
            }
        }

        val tripsBreaksCountText = formatTripsBreaksCount(remainingTripsCount, remainingBreaksCount)
        return visibleItems.apply {
            // With two items or fewer, a "more" item with empty count text is still added when a
            // trip has stored stops, so the stops stay reachable.
            if (remainingItems.isNotEmpty() || hasTripsWithStops(plannedTripsAndBreaks)) {
                add(DayPlanItem.MoreTripsAndBreaksUiData(tripsBreaksCountText, shiftId))
            }
        }
    }

    /**
     * False while no stops map is stored, or when every listed trip has no stops or an empty stop
     * list.
     */
    private fun hasTripsWithStops(plannedTripsAndBreaks: List<DayPlanItem>): Boolean {
        return plannedTripsAndBreaks.any { it is DayPlanItem.PlannedTripsUiData && (tripsWithStops?.get(it.tripId)?.isNotEmpty() ?: false) }
    }

    /**
     * Logs the empty-list event, carrying the reserve flag, when no shift cards exist. Otherwise
     * it logs one analytics entry per card.
     */
    private fun logShiftsDisplay(dayPlanList: List<DayPlanUiData>) {
        val shiftsData = dayPlanList
            .filterIsInstance<DayPlanUiData.DayPlanShiftUiData>()
            .map { shift ->
                val rentalProviderName = shift.rentalUiData?.rentalProvider
                DayPlanShiftAnalyticsData(
                    shift.shiftId ?: "",
                    shift.licensePlate ?: "",
                    shift.enabled,
                    shift.hasRentalUiData(),
                    shift.shiftStartsIn,
                    rentalProviderName
                )
            }

        if (shiftsData.isEmpty()) {
            logEvent(DayPlanShiftsListEmpty(config.viaCalEnabled))
        } else {
            logEvent(DayPlanShiftsDisplay(shiftsData))
        }
    }

    /**
     * The getters from here on expose the rental state, mapper and repositories to collaborators
     * outside this class.
     */
    val CurrentRentalUiData get() = currentRentalUiData
    val RentalUiDataMapper get() = rentalUiDataMapper

    fun setCurrentRentalUiData(rentalUiData: RentalUiData?) {
        currentRentalUiData = rentalUiData
    }

    fun getShiftRepository() = shiftRepository
    fun getRentalRepository() = rentalRepository
    fun getPlanAndRouteRepository() = planAndRouteRepository

    /**
     * Lets subclasses write the list directly, bypassing the merging in updateTripsWithStopsData.
     */
    protected fun getMutableDayPlanItems(): MutableLiveData<List<DayPlanUiData>> = dayPlanItems

    /**
     * Returns the first enabled shift card in list order, or null.
     */
    fun getFirstEnabledShift(): DayPlanUiData.DayPlanShiftUiData? {
        return dayPlanItems
            .value
            ?.find { it is DayPlanUiData.DayPlanShiftUiData && it.enabled }
            .let { it as? DayPlanUiData.DayPlanShiftUiData }
    }

    fun setOnShiftVisible(isVisible: Boolean) {
        onShiftVisibleState.setValue(isVisible)
    }

    /**
     * Recomputes the action flag at once, treating a missing progress value as false.
     */
    fun setAtTopPosition(isAtTopPosition: Boolean) {
        this.isAtTopPosition = isAtTopPosition
        updateActionEnabled(progressVisibleState.value ?: false)
    }

    /**
     * postValue applies the result asynchronously on the main thread.
     */
    private fun updateActionEnabled(isInProgress: Boolean) {
        actionEnabledState.postValue(!isInProgress && isAtTopPosition)
    }

    /**
     * Skips writes that would not change the value, so the mediator does not recompute without
     * need.
     */
    fun setProgressVisible(showProgress: Boolean) {
        if (progressVisibleState.value != showProgress) {
            progressVisibleState.setValue(showProgress)
        }
    }

    /**
     * Sets endRentalInProgress on the matching card. The list is republished only when a card
     * actually changed.
     */
    fun updateShiftEndBreak(shiftId: String?, isInProgress: Boolean) {
        if (shiftId != null) {
            dayPlanItems.value?.let { items ->
                var isUpdated = false
                val updated = items.map { item ->
                    if (
                        item is DayPlanUiData.DayPlanShiftUiData &&
                        item.shiftId == shiftId &&
                        item.endRentalInProgress != isInProgress
                    ) {
                        isUpdated = true
                        item.copy(endRentalInProgress = isInProgress)
                    } else item
                }
                if (isUpdated) {
                    dayPlanItems.setValue(updated)
                }
            }
        }
    }

    /**
     * Works only when rental UI data with a shift id is held. The matching card is updated only
     * when its rental state differs: the button text is recomputed, and the copied rental data
     * records both its text and analytics name.
     */
    fun updateShiftRentalButton() {
        val rentalUiData = currentRentalUiData
        val rentalShiftId = rentalUiData?.shiftId
        if (currentRentalUiData != null && !rentalShiftId.isNullOrEmpty()) {
            var isUpdated = false
            val updated = dayPlanItems.value?.map { item ->
                if (item is DayPlanUiData.DayPlanShiftUiData && item.shiftId == rentalShiftId) {
                    if (item.rentalUiData?.rentalState != currentRentalUiData?.rentalState) {
                        val buttonText = getShiftButtonText(currentRentalUiData, item.shiftType, item.runName)
                        val updatedRentalUiData = currentRentalUiData?.copy(
                            startButtonText = buttonText.value,
                            startButtonResName = buttonText.stringAnalyticsName
                        )
                        isUpdated = true
                        item.copy(startShiftButtonText = buttonText.value, rentalUiData = updatedRentalUiData)
                    } else item
                } else item
            }
            if (isUpdated) {
                dayPlanItems.setValue(updated)
            }
        }
    }

    /**
     * A card in progress is also disabled. For example, true sets isInProgress true and enabled
     * false. The list is republished only if it differs from the current one. The progress flag is
     * updated even for a null shift id.
     */
    fun updateShiftOnTrip(shiftId: String?, isInProgress: Boolean) {
        val newEnabled = !isInProgress

        shiftId?.let { selectedShiftId ->
            dayPlanItems.value?.let { items ->
                val updated = items
                    .map { item ->
                        if (
                            item is DayPlanUiData.DayPlanShiftUiData &&
                            item.shiftId == selectedShiftId &&
                            item.isInProgress != isInProgress
                        ) {
                            item.copy(isInProgress = isInProgress, enabled = newEnabled)
                        } else item
                    }
                if (updated != items) {
                    dayPlanItems.setValue(updated)
                }
            }
        }

        setProgressVisible(isInProgress)
    }

    /**
     * A null value counts as not visible.
     */
    fun isOnShiftVisible(): Boolean {
        return onShiftVisibleState.value == true
    }

    fun getFutureRentalShifts(): List<RentalShiftData>? = futureRentalShifts

}
