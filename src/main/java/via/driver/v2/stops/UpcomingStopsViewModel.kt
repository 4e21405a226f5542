/*
 * Turns the repository's stop stream into rows for an upcoming-stops list, alternates each row's
 * time between ETA and scheduled time, and, for fixed-line shifts with the day plan enabled,
 * narrows the list to the stops of one selected trip. The init block collects shift state into
 * setShiftDetails and stop lists through excludeCancelledStops into updateUpcomingStops. That
 * fills upcomingStopsLive and _tripsByIdLive, the rows grouped by tripIdForSortingStops.
 * selectTrip sets _selectedTripLive, and the mediator combines it with _tripsByIdLive in
 * applyTripsFilter. isClickable, shiftDetails and stopsEtaData are shared state that every later
 * rebuild reads.
 */
package via.driver.v2.stops

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.StringHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.ColorRes
import app.res.DrawableIds
import res.StringIds
import app.shift.ui.ShiftStatusUIData
import app.storage.getEtaDisplayMode
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.UpcomingStopsAnalyticsData
import via.driver.v2.analytics.events.UpcomingStopsScreenDismissed
import via.driver.v2.analytics.events.UpcomingStopsScreenDisplayed
import via.driver.v2.dayplan.DayPlanItem
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.plan.PlanAndRouteRepository

class UpcomingStopsViewModel @Inject constructor(
    application: Application,
    val planAndRouteRepository: PlanAndRouteRepository,
    private val config: UpcomingStopsViewModelConfig,
) : ViaAndroidViewModel(application) {

    /**
     * Only one alternation loop is kept here; startSwitchTimeJob replaces it, and
     * updateUpcomingStops cancels it when no row needs a timer.
     */
    private var switchTimeJob: Job? = null
    /**
     * The setter gets another JVM name because the property's default setter would have the same
     * JVM signature as setSelectedStopId(String).
     */
    @set:JvmName("assignSelectedStopId")
    var selectedStopId: String? = null

    /**
     * Kept so that rows rebuilt from a later stop list still pick up the last ETA data.
     */
    private var stopsEtaData: List<StopPointEtaData>? = null

    private var shiftDetails: ShiftStatusUIData? = null
    /**
     * True only when the day plan is enabled and the shift type is FIXED_LINE; it selects which
     * list tripsLive exposes.
     */
    private var isFixedLine: Boolean = false
    private val upcomingStopsLive = MutableLiveData<List<UpcomingStopPointUiData>>()
    /**
     * Has sources only while isFixedLine is true; otherwise it emits nothing new.
     */
    private val visibleTripsLive = MediatorLiveData<List<UpcomingStopPointUiData>>()
    /**
     * Stops without trip data are missing from this map.
     */
    private val _tripsByIdLive = MutableLiveData<Map<String, List<UpcomingStopPointUiData>>>()
    val tripsByIdLive: LiveData<Map<String, List<UpcomingStopPointUiData>>>
        get() = _tripsByIdLive
    val scrollToStopSignal = SingleLiveEvent<String>()
    /**
     * Forwards the expanded item's id to setSelectedStopId, which both scrolls and records the
     * selection.
     */
    val itemExpandAction: StopClickHandler by lazy { StopClickHandler { setSelectedStopId(it.id) } }
    private val _visibilityLive = MutableLiveData<Boolean>()
    val visibilityLive: LiveData<Boolean>
        get() = _visibilityLive
    private val _selectedTripLive = MutableLiveData<DayPlanItem.PlannedTripsUiData?>()
    val selectedTripLive: LiveData<DayPlanItem.PlannedTripsUiData?>
        get() = _selectedTripLive
    private val _showBackButtonLive = MutableLiveData(false)
    val showBackButtonLive: LiveData<Boolean>
        get() = _showBackButtonLive
    val collapseSignal = VoidSingleLiveEvent()

    /**
     * Holds the last value passed to selectTrip and is true until the first call.
     */
    private var isClickable: Boolean = true

    /**
     * Either source changing recomputes the filtered list; this must run only on transitions,
     * because adding the same source again with a new observer makes MediatorLiveData throw.
     */
    private fun setTripsObserving(shouldInit: Boolean) {
        if (shouldInit) {
            visibleTripsLive.addSource(_tripsByIdLive) { upcomingTrips ->
                applyTripsFilter(upcomingTrips, _selectedTripLive.value)
            }
            visibleTripsLive.addSource(_selectedTripLive) { tripData ->
                applyTripsFilter(_tripsByIdLive.value, tripData)
            }
        } else {
            visibleTripsLive.removeSource(_tripsByIdLive)
            visibleTripsLive.removeSource(_selectedTripLive)
        }
    }

    /**
     * Index 0 is the current stop: it gets the bottom-sheet icon, bold title and first-stop
     * colours. With numberOfStopsToShowIndication = 2, only indexes 0 and 1 are applicable for
     * timeliness.
     */
    private fun updateUpcomingStops(upcomingStops: List<StopPointData>) {
        val numberOfStopsToShowIndication = config.numberOfStopsToShowIndication
        upcomingStopsLive.value = upcomingStops.mapIndexed { index, stopPoint ->
            val markAsFirstStop = index == 0
            val stopId = stopPoint.id
            // Null until ETA data for this stop id has arrived.
            val etaData = stopsEtaData?.find { it.id == stopPoint.id }
            // Every rebuilt row starts in the stored display mode, so a rebuild resets any state
            // the switch loop had set.
            val destinationTimeMode = getEtaDisplayMode()
            // hasVisibleRiderTasks needs the isNotEmpty check because all() is true on an empty
            // list; hidden shift stops show a hidden-stop subtitle, no rider names and are never
            // clickable.
            UpcomingStopPointUiData(
                id = stopId,
                displayTimeState = destinationTimeMode,
                stopEtaData = etaData,
                tasksAmount = stopPoint.tasksAmount,
                isCurrentStopPoint = markAsFirstStop,
                hasBreakTasks = stopPoint.hasBreakTasks(),
                hasWaitTasks = stopPoint.hasWaitTasks(),
                address = stopPoint.address,
                state = stopPoint.state,
                scheduledForDataWindow = stopPoint.scheduledForDataWindow,
                location = stopPoint.location,
                hasVisibleRiderTasks = stopPoint.riderTasks.all { it.isKnownToUser } && stopPoint.riderTasks.isNotEmpty(),
                riderNamesString = buildStopsDescription(stopPoint),
                icon = if (markAsFirstStop) DrawableIds.ic_source_location_bottom_sheet else DrawableIds.ic_source_location,
                title = if (shiftDetails?.shiftType == ShiftType.FIXED_LINE) StringIds.IDS_FIXED_LINE_STOP else StringIds.IDS_STOP,
                subTitle = if (stopPoint.isHiddenShiftStop()) getString(StringIds.IDS_HIDDEN_STOP) else stopPoint.address,
                titleColor = if (markAsFirstStop) ColorRes.first_stop_icon_background else ColorRes.stop_background,
                isBoldTitles = markAsFirstStop,
                etaTextColor = if (markAsFirstStop) ColorRes.first_stop_eta_background else ColorRes.stop_background,
                scheduledForText = getString(StringIds.IDS_ACCESSIBILITY_ETA),
                plannedArrivalTime = stopPoint.plannedArrivalTs,
                isApplicableForTimeliness = numberOfStopsToShowIndication > index,
                isForceToWaitAtStop = stopPoint.isForceToWaitAtStop,
                tripData = buildTripData(stopPoint, shiftDetails),
                displayScheduledTimeForNextStopOnly = config.displayScheduledTimeForNextStopOnly,
                showScheduledTimeForDropoff = config.showScheduledTimeForDropoff,
                displayRiderNamesList = config.displayRiderNamesList && !stopPoint.isHiddenShiftStop(),
                isClickable = isClickable && !stopPoint.isHiddenShiftStop(),
                upcomingTitle = getStopIndicationText(index),
                shouldShowUpcomingTitle = config.dayPlanEnabled,
                isHidden = stopPoint.isHidden,
                hasRegulatedBreak = stopPoint.isLastBreakBlocking()
            )
        }

        // The loop is needed only if some row can alternate between ETA and scheduled time.
        val anyStopHasTimer = upcomingStopsLive.value?.any { it.isEtaOrScheduledEnabled } == true
        if (anyStopHasTimer) {
            // Restarts the loop on each stop update, so its delays begin again from zero.
            startSwitchTimeJob()
            _tripsByIdLive.value = groupByTrip(upcomingStopsLive.value ?: emptyList())
            return
        }

        // With no timed rows, a running loop is stopped; the grouping below is the same in both
        // branches.
        switchTimeJob?.cancel()
        _tripsByIdLive.value = groupByTrip(upcomingStopsLive.value ?: emptyList())
    }

    // Alternates the shown time between ETA and scheduled time while there are stops to show.
    private fun startSwitchTimeJob() {
        // Cancelling first keeps at most one loop writing upcomingStopsLive.
        if (switchTimeJob?.isActive == true) {
            switchTimeJob?.cancel()
        }
        switchTimeJob = viewModelScope.launch {
            // The condition is checked once per full cycle; an empty or null list ends the loop,
            // as does clearing viewModelScope.
            while (!upcomingStopsLive.value.isNullOrEmpty()) {
                // The seconds are read from config on every cycle, so a change applies from the
                // next wait; for example, 10 seconds waits 10000 ms before switching timed rows to
                // scheduled time.
                delay(TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().config.features.timeliness.timerDisplayTaskSummarySeconds.toLong()))
                upcomingStopsLive.value = upcomingStopsLive.value?.map {
                    if (it.isEtaOrScheduledEnabled) {
                        it.copy(displayTimeState = BasicStopUiData.EtaDisplayMode.SCHEDULED_FOR)
                    } else it

                }

                delay(TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().config.features.timeliness.timerDisplayScheduledTimeSeconds.toLong()))
                // Every row in SCHEDULED_FOR returns to ETA, including rows that entered that
                // state some other way.
                upcomingStopsLive.value = upcomingStopsLive.value?.map {
                    if (it.displayTimeState == BasicStopUiData.EtaDisplayMode.SCHEDULED_FOR) {
                        it.copy(displayTimeState = BasicStopUiData.EtaDisplayMode.ETA)
                    } else it
                }
            }
        }
    }

    /**
     * Returns null when the day plan is off or the stop has no tripsData; a missing run id or run
     * name becomes an empty string.
     */
    private fun buildTripData(
        stopPointData: StopPointData,
        shiftDetails: ShiftStatusUIData?,
    ): DayPlanItem.PlannedTripsUiData? {
        if (!config.dayPlanEnabled) {
            return null
        }
        val planedTripData = stopPointData.tripsData
        val runId = stopPointData.runId.orEmpty()
        val shiftId = shiftDetails?.shiftId
        // A null shift, or a null isActive, counts as inactive.
        val isActiveShift = shiftDetails?.isActive == true
        val runName = stopPointData.runName.orEmpty()
        return planedTripData?.let {
            DayPlanItem.PlannedTripsUiData(
                runId = runId,
                runName = runName,
                tripId = it.tripId,
                isOutboundDirection = it.isOutboundDirection,
                endTripLocation = it.endTripLocation,
                endTripTs = it.endTripTs,
                isTripActive = it.isTripActive,
                lineColorStr = it.lineColor,
                lineTextColorStr = it.lineTextColor,
                tripLongName = it.tripLongName.orEmpty(),
                tripShortName = it.tripShortName.orEmpty(),
                startTripLocation = it.startTripLocation,
                startTripTs = it.startTripsTs,
                defaultTextColor = context.getColor(ColorRes.trip_active),
                defaultLineColor = context.getColor(ColorRes.trip_inactive),
                shiftId = shiftId,
                isShiftActive = isActiveShift,
                tripIdForSortingStops = it.tripIdForSortingStops,
                shiftType = shiftDetails?.shiftType,
            )
        }
    }

    /**
     * Changes the current rows in place without setting a new value, so observers see it only on
     * their next emission or rebind.
     */
    private fun updateClickability() {
        upcomingStopsLive.value?.forEach {
            it.isClickable = isClickable && !it.isHidden()
        }
    }

    /**
     * Skips equal values so observers are not woken for no change.
     */
    private fun updateVisibility(isVisible: Boolean) {
        if (_visibilityLive.value != isVisible) {
            _visibilityLive.value = isVisible
        }
    }

    /**
     * Only the first two rows get a label, and only when the day plan is enabled.
     */
    private fun getStopIndicationText(index: Int) = if (config.dayPlanEnabled) {
        when (index) {
            0 -> getString(StringIds.IDS_NEXT_STOP)
            1 -> getString(StringIds.IDS_FOLLOWING_STOP)
            else -> ""
        }
    } else {
        ""
    }

    /**
     * Only in-progress rider tasks are named, ordered by isPickup; as a Boolean key false sorts
     * first, so riders B (drop-off) and A (pickup) give "B · A". Riders with an empty name get the
     * fallback text.
     */
    private fun buildStopsDescription(stopPointData: StopPointData): String {
        return stopPointData.riderTasks
            .filter { it.isInProgress() }
            .sortedBy { it.isPickup }
            .map {
                it.riderName.ifEmpty {
                    // The !! throws if the helper returns null for this id.
                    StringHelper.getString(context, StringIds.IDS_RIDER_NAME_FALLBACK)!!
                }
            }.joinToString(" · ")
    }

    /**
     * Removes a stop only when it is a hidden shift stop and its first wait task is skippable; a
     * hidden stop with no wait tasks stays.
     */
    private fun excludeCancelledStops(upcomingStops: List<StopPointData>) : List<StopPointData> {
        return upcomingStops.filterNot { stopPoint ->
            stopPoint.isHiddenShiftStop() &&
                    stopPoint.waitTasks.getOrNull(0)?.isSkippable == true
        }
    }

    private fun applyTripsFilter(
        upcomingTrips: Map<String, List<UpcomingStopPointUiData>>?,
        tripData: DayPlanItem.PlannedTripsUiData?,
    ) {
        // A null selection or an unknown trip id yields an empty list, not every stop.
        val stops = upcomingTrips?.get(tripData?.tripIdForSortingStops).orEmpty()
        // Clickability is refreshed here because isClickable may have changed since the rows were
        // built.
        stops.forEach {
            it.isClickable = isClickable && !it.isHidden()
        }
        visibleTripsLive.value = stops
    }

    /**
     * Keys follow first appearance: stops s1(t1), s2(t2), s3(t1), s4(no trip) give {t1: [s1, s3],
     * t2: [s2]}. distinctBy keeps one trip-less stop, which mapNotNull then drops.
     */
    private fun groupByTrip(upcomingStops: List<UpcomingStopPointUiData>) : Map<String, List<UpcomingStopPointUiData>> =
        upcomingStops
            .distinctBy { stop -> stop.tripData?.tripIdForSortingStops }
            .mapNotNull { it.tripData?.tripIdForSortingStops }
            .associateWith { tripId ->
                upcomingStops.filter { it.tripData?.tripIdForSortingStops == tripId }
            }

    /**
     * Built from the rows as they are now, or empty before the first stop list.
     */
    private fun buildAnalyticsData() : List<UpcomingStopsAnalyticsData> =
        upcomingStopsLive.value?.map {
            UpcomingStopsAnalyticsData(
                stopPointId = it.id,
                timelinessType = it.timeDisplay.timelinessType.analyticsValue,
                timeDifference = it.timeDisplay.getDifferenceInMinutes(),
                isApplicableForTimeliness = it.isApplicableForTimeliness,
            )
        } ?: emptyList()

    fun collapseAll() {
        collapseSignal.postNullValue()
    }

    val refreshSignal = VoidSingleLiveEvent()
    fun refreshTrips() {
        refreshSignal.postNullValue()
    }

    fun onScreenDismissed() {
        logEvent(UpcomingStopsScreenDismissed())
    }

    fun onScreenDisplayed() {
        logEvent(UpcomingStopsScreenDisplayed(stops = buildAnalyticsData()))
    }

    /**
     * Null clears the ETA on every current row, and rows are matched by id.
     */
    fun setStopsEtaData(stopsEtaData: List<StopPointEtaData>?) {
        this.stopsEtaData = stopsEtaData
        upcomingStopsLive.value?.let { upcomingStops ->
            upcomingStopsLive.value = upcomingStops.map { upcomingStop ->
                val relevantEtaData = stopsEtaData?.firstOrNull { upcomingStop.id == it.id }
                upcomingStop.copy(stopEtaData = relevantEtaData)
            }
        }
    }

    fun setShiftDetails(shiftDetails: ShiftStatusUIData?) {
        this.shiftDetails = shiftDetails
        // Both conditions are needed; a fixed-line shift with the day plan off is handled like any
        // other shift.
        val isFixedLine = config.dayPlanEnabled && shiftDetails?.shiftType == ShiftType.FIXED_LINE
        // Only a change in isFixedLine toggles the mediator sources, so repeated shift updates
        // don't add them twice.
        if (this.isFixedLine != isFixedLine) {
            this.isFixedLine = isFixedLine
            setTripsObserving(isFixedLine)
        }
    }

    fun setShowBackButton(shouldShowBackButton: Boolean) {
        if (_showBackButtonLive.value != shouldShowBackButton) {
            _showBackButtonLive.value = shouldShowBackButton
        }
    }

    /**
     * With the day plan off, no trip is found and the full list stays visible. A null or empty
     * tripId picks the first stop's row.
     */
    fun selectTrip(tripId: String?, isClickable: Boolean) {
        val trip: UpcomingStopPointUiData? =
            if (config.dayPlanEnabled) {
                if (tripId.isNullOrEmpty()) {
                    upcomingStopsLive.value?.firstOrNull()
                } else {
                    upcomingStopsLive.value?.firstOrNull { it.tripData?.tripId == tripId }
                }
            } else {
                null
            }
        this.isClickable = isClickable

        // The full list is hidden only for fixed-line shifts when the found row has a trip id.
        val stopListHide = trip != null && isFixedLine && trip.tripData?.tripId != null
        updateVisibility(!stopListHide);
        if(stopListHide.not()) {
            updateClickability()
        } else {
            // The first upcoming stop's trip counts as current. The trip is marked active only
            // when the given tripId equals that stop's tripIdForSortingStops.
            val selectedTripIdForSortingStop = upcomingStopsLive.value?.firstOrNull()?.tripData?.tripIdForSortingStops

            val isSelected = tripId == selectedTripIdForSortingStop
            val selectTrip = trip?.tripData?.copy(isTripActive = isSelected)

            // Setting this makes the mediator run applyTripsFilter, which fills visibleTripsLive.
            _selectedTripLive.value = selectTrip
        }
    }

    /**
     * The scroll signal is emitted before the id is stored.
     */
    fun setSelectedStopId(id: String) {
        scrollToStopSignal.value = id
        selectedStopId = id
    }

    /**
     * Evaluated on each read, so an observer attached before shift details arrive stays bound to
     * upcomingStopsLive.
     */
    val tripsLive: LiveData<List<UpcomingStopPointUiData>>
        get() = if (isFixedLine) visibleTripsLive else upcomingStopsLive

    val title: String get() = "${getString(StringIds.IDS_LIST_TITLE_CE_PICKUP_ORDER)} ${getString(StringIds.IDS_CANCEL_LIST_TITLE)}"

    /**
     * Wraps the expand callback so list items can trigger it without holding the view model.
     */
    class StopClickHandler(private val onExpandItem : (UpcomingStopPointUiData) -> Unit) {

        fun expand(item: UpcomingStopPointUiData) {
            onExpandItem(item)
        }
    }

    /**
     * Reports only the day plan flag from config.
     */
    fun isFeatureEnabled(): Boolean {
        return config.dayPlanEnabled
    }

    /**
     * The two collectors run independently. Stops that arrive before the shift state get the plain
     * stop title and trip data with no shift.
     */
    init {
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect {
                this@UpcomingStopsViewModel.setShiftDetails(it)
            }
        }

        viewModelScope.launch {
            planAndRouteRepository.getStopsFlow().collect { planStopState ->
                val upcomingStops = excludeCancelledStops(planStopState.stops?.stops ?: emptyList())
                // Each emission rebuilds all rows, the grouping and the timer state from scratch.
                updateUpcomingStops(upcomingStops)
            }
        }
    }
}
