package via.driver.v2.navigation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import app.dismissal.SubServiceNotificationUiData
import app.extensions.nowPlusSeconds
import app.extensions.taskTypeOfStop
import app.model2.SpontaneousBreakUiData
import app.navigation.ui.AdvancedAutoImHereStatus
import app.navigation.ui.DistanceData
import app.navigation.ui.RoutePointsUiData
import app.navigation.ui.SendingLiveLocationUiData
import app.navigation.ui.isCompleted
import app.plan.changes.PlanType
import app.res.ResourceIds
import app.res.ResourceIds2
import app.sheets.Transition
import app.shift.ui.ShiftStatusUIData
import snapping.SnappedLocationData
import app.util4.SingleLiveEvent
import autoswitch.NotificationContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import maps.overlays.LatLngBearing
import timber.log.Timber
import via.driver.analytics.event.AutoImHereReason
import via.driver.analytics.event.AutoImHereTriggered
import via.driver.analytics.event.BlockEarlyImHereTriggered
import via.driver.analytics.event.ImHereBaseEvent
import via.driver.analytics.event.NearStopPointHandled
import via.driver.analytics.event.NearStopPointTriggered
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.model.navigation.InstructionTypeUiData
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.getFirstStopPoint
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.ImHereState
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointEtaData
import via.driver.v2.stops.StopRole
import javax.inject.Inject
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Receives the application and the repository by injection; the repository is the only source of
 * the current stop and of the shift status, both collected in init.
 */
class NavigationViewModel @Inject constructor(
    application: Application,
    private val planAndRouteRepository: PlanAndRouteRepository
) : ViaAndroidViewModel(application) {
    /**
     * Set once the empty-plan banner was shown and never cleared here, so refreshEmptyPlanState
     * keeps the banner part false for the life of this view model.
     */
    private var emptyPlanShown = false
    /**
     * The periodic ETA loop; startEtaUpdatingIfNotRunning launches a new one only when this is
     * null or no longer active.
     */
    private var etaUpdateJob: Job? = null
    /**
     * Set by onRoutePlanChanged and cleared by flushPendingEtaUpdate, so a plan change gets one
     * immediate ETA pass on the next snapped location instead of waiting out the loop's delay.
     */
    private var etaUpdatePending: Boolean = false
    private var shiftStatus: ShiftStatusUIData? = null
    /**
     * Cached arrival check from the arrivalUiState source; the overlay sources reuse it because
     * they do not see the arrival instruction themselves.
     */
    private var stopArrived: Boolean = false
    private val routePlanData = MutableLiveData<RoutePointsUiData?>()
    /**
     * Last value passed to onSnappedLocation; the ETA update, the voice step and the analytics
     * read it, so they must run only after the first location was stored, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lastSnappedData: SnappedLocationData
    /**
     * Assigned only through setCurrentStopAndSync, which keeps currentStopState, the instruction
     * flags and the empty-plan state in step with it.
     */
    private var currentStop: StopPointData? = null
    /**
     * Passed to playVoiceInstructionsIfNeeded as its advanced and immediate played-point sets;
     * clearStopIdSets empties both on every snapshot reset.
     */
    private val trackedStopIds = HashSet<String>()
    private val nearStopIds = HashSet<String>()
    val imHereEnabled = MutableLiveData<Boolean>()
    private val imHereUiState = MutableLiveData<NavigationInstructionUiData>()
    private val arrivalUiState = MutableLiveData<NavigationInstructionUiData>()
    /**
     * One mutable instance, updated in place with aerial and route distance and set again on
     * snappedLocationLiveData for each location with a route, so observers always receive the same
     * object.
     */
    private val snappedLocationState = DistanceData()
    private val snappedLocationLiveData = MutableLiveData<DistanceData>()
    /**
     * True only when no overlay is shown, the cached stopArrived is true and imHereEnabled is
     * true; it is recomputed only when one of the four sources added in init emits.
     */
    private val imHereVisibility = MediatorLiveData<Boolean>()
    /**
     * A plain field, not LiveData; a change here reaches imHereVisibility only at the next
     * emission of one of its sources.
     */
    private var panelVisible = false
    private var blockEarlyImHereSent = false
    private val spontaneousBreakVisible = MutableLiveData<Boolean>()
    private val bannerVisible = MutableLiveData<Boolean>()
    /**
     * ETA entries for the plan's live stop points, rebuilt by updateEtaStopPoints and refreshed by
     * updateStopEtaList; null when no plan was given.
     */
    private val etaStopPoints = MutableLiveData<List<StopPointEtaData>?>()
    private val autoSwitchShiftVisible = MutableLiveData<Boolean>()
    private val toastEvent = MutableLiveData<Transition>()
    private val eventSource = ResourceIds.navigationLayout
    private val subServiceVisible = MutableLiveData<Boolean>()
    private var currentStopState: AdvancedAutoImHereStatus? = null
    private val switchEnabled = MutableLiveData<Boolean>()
    private val emptyPlanState = MutableLiveData<SendingLiveLocationUiData>()
    /**
     * Set from outside through setImHereStateValue; its time window supplies the earliness figures
     * for the blocked-early analytics.
     */
    private var imHereState: ImHereState? = null
    private val currentRoutePoint = MutableLiveData<RoutePointUiData?>()
    /**
     * Public and mutable; checkNearStopPoint sets it true and onNearStopPointHandled sets it back
     * to false.
     */
    val nearStopPointTriggered = MutableLiveData(false)
    private val stopIdEvent = SingleLiveEvent<String>()
    /**
     * Armed by setNearCurrentStopPoint and disarmed once the near-stop event is handled; while
     * false, checkNearStopPoint returns at once.
     */
    private var nearStopTriggerArmed = false

    fun getStopIdEvent(): SingleLiveEvent<String> = stopIdEvent

    init {
        viewModelScope.launch {
            planAndRouteRepository.getStopsFlow().collect { planData ->
                val stopsPlan = planData.stops

                // Only a STOPS_WITH_TASKS plan moves the current stop to its first stop and a null
                // plan clears it; a plan of any other type leaves the current stop as it was.
                when {
                    stopsPlan?.type == PlanType.STOPS_WITH_TASKS -> {
                        // Null when the plan has no stops list or an empty one, which clears the
                        // current stop.
                        val currentStopNullable = stopsPlan.stops?.firstOrNull()
                        setCurrentStopAndSync(currentStopNullable)
                    }

                    stopsPlan == null -> setCurrentStopAndSync(null)
                }
            }
        }

        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { shiftStatus ->
                updateShiftStatus(shiftStatus)
            }
        }

        // Arrival counts when the arrival instruction shows the next turn, or when it has a
        // subtitle and the current stop exists, is not arrived or pending and has rider tasks.
        imHereVisibility.addSource(arrivalUiState) { arrivalUiState ->
            stopArrived = arrivalUiState.isNextTurnVisible || (!arrivalUiState.isSubtitleEmpty() && isCurrentStopEligible())
            imHereVisibility.value = !isAnyOverlayVisible() && stopArrived && imHereEnabled.value == true
        }

        // The overlay sources recompute with the cached stopArrived only; for example, showing the
        // break notice makes isAnyOverlayVisible true and hides the button until the notice goes
        // away.
        imHereVisibility.addSource(spontaneousBreakVisible) {
            imHereVisibility.value = !isAnyOverlayVisible() && stopArrived && imHereEnabled.value == true
        }

        imHereVisibility.addSource(bannerVisible) {
            imHereVisibility.value = !isAnyOverlayVisible() && stopArrived && imHereEnabled.value == true
        }

        imHereVisibility.addSource(autoSwitchShiftVisible) {
            imHereVisibility.value = !isAnyOverlayVisible() && stopArrived && imHereEnabled.value == true
        }
    }

    /**
     * Hard reset of all snapshot state.
     */
    private fun resetSnapshotState() {
        // Every snapshot reset enables the switch again, undoing disableSwitch.
        switchEnabled.value = true
        // Only the route distance is cleared; the aerial distance stays until the next snapped
        // location sets it.
        snappedLocationState.routeDistance = null
        currentRoutePoint.value = null
        clearStopIdSets()
    }

    /**
     * Clears the I'm Here states and the snapshot state.
     */
    private fun resetAllState() {
        clearImHereStates()
        resetSnapshotState()
    }

    /** The map is reset (shift over): I'm Here and the route snapshot start over. */
    fun reset() {
        resetAllState()
    }

    private fun disarmNearStopTrigger() {
        nearStopTriggerArmed = false
    }

    private fun clearImHereStates() {
        // Cleared before the two instructions, so the imHereVisibility source fired by the new
        // arrivalUiState value already reads false and hides the button.
        imHereEnabled.value = false
        imHereUiState.value = NavigationInstructionUiData()
        arrivalUiState.value = NavigationInstructionUiData()
    }

    private fun syncCurrentStopState() {
        val stop = currentStop

        // A new stop id gets a fresh status, no stop drops it, and the same id keeps the existing
        // status; for example, stop A then A again keeps A's status, while A then B starts a new
        // one.
        currentStopState = when {
            stop != null && currentStopState?.stopId != stop.id -> AdvancedAutoImHereStatus(stopId = stop.id)
            stop == null -> null
            else -> currentStopState
        }
    }

    private fun clearStopIdSets() {
        trackedStopIds.clear()
        nearStopIds.clear()
    }

    private fun updateDataOnSnappedLocation(
        routePoints: List<RoutePointUiData>?,
        index: Int?,
        snappedLocationData: SnappedLocationData,
        currentSnappedLocation: LatLngBearing
    ) {
        // Callers pass the cached plan's route points, not those of the location, so without a
        // plan nothing below runs; the index still comes from the location's route progress.
        if (routePoints == null) return

        viewModelScope.launch {
            // 1. Determine next runnable navigation point if any
            val firstStopPoint = routePlanData.value?.allRoutePoints?.getFirstStopPoint()
            val stop = getCurrentStop()
            val currentOrNextRoutePoint = when {
                // An arrived or pending stop pins the current route point to the first stop point;
                // otherwise the next point with an instruction after the index is used, and when
                // neither exists all state is cleared.
                stop?.isArrivedOrPending == true -> firstStopPoint
                else -> getNextRoutePointWithNavigationInstruction(routePoints, index)
            } ?: return@launch resetAllState()
            currentRoutePoint.value = currentOrNextRoutePoint

            // 2. Refresh ETA list periodically based on location updates
            startEtaUpdatingIfNotRunning()
            // Covers the case where the loop is already running and waiting in its delay, when a
            // plan change would otherwise wait up to one full interval.
            flushPendingEtaUpdate()

            // 3. Evaluate current stop
            val currentStop = getCurrentStop() ?: return@launch resetAllState()

            // 4. Handle stops that are already handled
            if (currentStop.isStopHandled) {
                resetSnapshotState()
                if (currentStop.isStopComplete) {
                    clearImHereStates()

                    return@launch
                }

                if (currentStop.isHiddenShiftStop()) {
                    imHereUiState.value = NavigationInstructionUiData(
                        title = getString(ResourceIds2.hiddenShiftStopTitle),
                        instructionType = InstructionTypeUiData.DEFAULT
                    )
                    return@launch
                }

                // Handled stops that are neither complete nor hidden shift stops end here with
                // both instruction states left as they were.
                return@launch
            }

            // 5. Compute distance and update snapped state
            val distanceToStopPoint = getRouteDistanceToCurrentStopPoint(
                snappedLocationData,
                firstStopPoint
            )
            // Read from the shared snapshot, which onSnappedLocation fills before this work is
            // launched.
            val prevAreal = snappedLocationState.arealDistance
            snappedLocationState.routeDistance = distanceToStopPoint

            // 6. I'm Here button state is calculated before the navigation instruction
            buildImHereState(
                nextRoutePoint = currentOrNextRoutePoint,
                snappedLocation = currentSnappedLocation,
                taskType = currentStop.stopType,
                isCurrentStopArrived = currentStop.isArrivedOrPending
            )

            // 7. Update navigation UI
            updateUpcomingTurn(
                routePoints = routePoints,
                nextRoutePoint = currentOrNextRoutePoint,
                snappedLocation = currentSnappedLocation,
                taskType = currentStop.stopType
            )

            // 8. Voice instructions
            playVoiceInstructionsIfNeeded(
                context = context,
                advancedPlayedRoutePointsSet = trackedStopIds,
                immediatePlayedRoutePointsSet = nearStopIds,
                nextRoutePoint = currentOrNextRoutePoint,
                snappedLocation = currentSnappedLocation,
                currentLocation = lastSnappedData.location,
                aggregatedInstruction = arrivalUiState.value?.instruction
            )

            // Runs last, after both instruction states were built for this location; it gets the
            // snapshot's aerial distance and the route distance computed above.
            evaluateAutoImHere(
                stopPoint = firstStopPoint,
                snappedLocationData = snappedLocationData,
                routeDistanceToCurrentStopPoint = distanceToStopPoint,
                aerialDistanceToCurrentStop = prevAreal
            )
        }
    }

    private fun flushPendingEtaUpdate() {
        if (!etaUpdatePending) return

        // The flag is cleared after the update even when the update returned early for lack of a
        // plan.
        updateStopEtaList()
        etaUpdatePending = false
    }

    fun getCurrentRoutePointLiveData(): LiveData<RoutePointUiData?> {
        return currentRoutePoint
    }

    fun getCurrentRoutePointOrNull(): RoutePointUiData? {
        return currentRoutePoint.value
    }

    fun getSnappedLocationLiveData(): LiveData<DistanceData> {
        return snappedLocationLiveData
    }

    val nearStopPointTriggeredLive: LiveData<Boolean> = nearStopPointTriggered

    fun getPlanAndRouteRepository() = planAndRouteRepository

    private fun refreshImHereVisibility() {
        val isStopHandled = currentStop?.isStopHandled ?: false
        val isStopComplete = currentStop?.isStopComplete ?: false
        val visible = isAutoImHereAllowed(routePlanData.value, shiftStatus)
        val keepSnapshot = visible && !isStopHandled
        val keepImHere = visible && !isStopComplete

        // The navigation-instructions feature flag gates the enabled value but does not trigger
        // any clearing; only a disallowed plan or shift, a handled stop or a completed stop do.
        imHereEnabled.value = keepImHere && isNavigationInstructionsEnabled
        if (!keepSnapshot) {
            resetSnapshotState()
        }
        if (!keepImHere) {
            clearImHereStates()
        }
    }

    private fun computeDistanceToStop(locationData: SnappedLocationData): Float? {
        val stopPoint = routePlanData.value?.allRoutePoints?.getFirstStopPoint()

        return distanceToCurrentStop(
            locationData = locationData,
            currentStopRoutePoint = stopPoint,
            currentStopPointData = currentStop
        )
    }

    fun getRoutePlanData(): LiveData<RoutePointsUiData?> {
        return routePlanData
    }

    private fun syncImHereArrivedFlag() {
        // True only when a current stop exists and is not arrived or pending.
        val arrived = currentStop?.isArrivedOrPending == false
        val state = imHereUiState.value

        // The held instruction is changed in place and set again as the same instance so observers
        // are notified; nothing is emitted when no instruction exists or the flag already matches.
        if (state != null && state.isNextTurnVisible != arrived) {
            state.isNextTurnVisible = arrived
            imHereUiState.value = state
        }
    }

    private suspend fun buildImHereState(
        nextRoutePoint: RoutePointUiData,
        snappedLocation: LatLngBearing,
        taskType: StopRole,
        isCurrentStopArrived: Boolean
    ) {
        // True only for an existing stop that is not arrived or pending, so a null stop gives
        // false here, unlike updateUpcomingTurn.
        val stopArrivedOrPending = currentStop?.isArrivedOrPending == false

        imHereUiState.value = buildNavigationInstruction(
            routePoint = nextRoutePoint,
            currentLocation = snappedLocation,
            iconType = NavigationInstructionUiData.IconType.DEFAULT,
            currentTaskType = taskType,
            isNextTurnVisible = stopArrivedOrPending,
            isCurrentStopArrived = isCurrentStopArrived
        )
    }

    fun getEmptyPlanState(): LiveData<SendingLiveLocationUiData> = emptyPlanState
    /**
     * Linear search of the current ETA list by id; null when the list is missing or has no such
     * id.
     */
    fun findEtaStopPoint(stopId: String): StopPointEtaData? = etaStopPoints.value?.find { it.id == stopId }
    fun getEtaStopPoints(): LiveData<List<StopPointEtaData>?> = etaStopPoints
    fun getToastEvent(): LiveData<Transition> = toastEvent
    private fun refreshEmptyPlanState() {
        // Recomputed on every stop and shift change; once onEmptyPlanShown has run the banner part
        // stays false, while line info can still be shown.
        val shouldShowSentLiveLocationBanner = currentStop == null &&
            shiftStatus?.isActive == true &&
            !emptyPlanShown &&
            ViaDriverApp.getConfigStore().config.features.inShift.emptyPlan.displaySendingLiveLocationBanner

        val shouldShowShiftLineInfo =
            ViaDriverApp.getConfigStore().config.features.inShift.emptyPlan.displayLineInfo && shiftStatus?.lineName != null
        val lineInfo = shiftStatus?.lineName

        emptyPlanState.value = SendingLiveLocationUiData(
            shouldShowSentLiveLocationBanner,
            lineInfo,
            shouldShowShiftLineInfo
        )
    }

    // Update the ETA of every item in the current eta list
    private fun updateStopEtaList() {
        Timber.d("Updating stop points ETA")

        // Without a plan or its route points the ETA list keeps its old values.
        val routePoints = routePlanData.value ?: return
        val allRoutePoints = routePoints.allRoutePoints ?: return

        // The reference point is the one right after the last location's index on the route.
        val nextRoutePoint = findRoutePointAfter(
            allRoutePoints,
            lastSnappedData.routeProgress.indexOnRoute
        )
        etaStopPoints.value = etaStopPoints.value?.map { etaData ->
            allRoutePoints.find { it.id == etaData.id }?.let { routePoint ->
                val distanceToEtaPoints =
                    routePoint.etaSecondsTs?.let { ts -> nextRoutePoint?.etaSecondsTs?.let { ts - it } }
                if (distanceToEtaPoints != null) {
                    etaData.copy(
                        secondsToEta = distanceToEtaPoints,
                        serverTs = currentStop?.planServerTsDeltaFromUserTsSeconds.nowPlusSeconds()
                    )
                } else {
                    etaData
                }
            } ?: etaData
        }
    }

    private fun isAnyOverlayVisible(): Boolean {
        // panelVisible is the only one of the five that is a plain field rather than LiveData.
        return spontaneousBreakVisible.value == true
            || bannerVisible.value == true
            || panelVisible
            || autoSwitchShiftVisible.value == true
            || subServiceVisible.value == true
    }

    private suspend fun updateUpcomingTurn(
        routePoints: List<RoutePointUiData>,
        nextRoutePoint: RoutePointUiData,
        snappedLocation: LatLngBearing,
        taskType: StopRole
    ) {

        // A null stop counts as not arrived here, so the next turn stays visible.
        val isCurrentStopArrived = currentStop?.isArrivedOrPending == true
        val isNextTurn = !isCurrentStopArrived

        // A null result leaves the previous arrival instruction in place.
        getNavigationInstructionUiData(
            routePoints = routePoints,
            nextRoutePoint = nextRoutePoint,
            snappedLocation = snappedLocation,
            currentTaskType = taskType,
            isNextTurnVisible = isNextTurn,
            isCurrentStopArrived = isCurrentStopArrived
        )?.let { updatedState ->
            arrivalUiState.value = updatedState
        }
    }

    private fun findRoutePointAfter(route: List<RoutePointUiData>, indexOnRoute: Int?): RoutePointUiData? {
        // A null index counts as 0; for example, index 3 gives the point at 4, and an index on the
        // last point gives null.
        return route.getOrNull((indexOnRoute ?: 0) + 1)
    }

    val imHereStateLive: LiveData<NavigationInstructionUiData> = imHereUiState
    val arrivalStateLive: LiveData<NavigationInstructionUiData> = arrivalUiState

    val isNavigationInstructionsEnabled: Boolean get() = FeatureFlags.isNavigationInstructionsShown()
    val imHereVisibilityLive: LiveData<Boolean> get() = imHereVisibility
    val imHereEnabledLive: LiveData<Boolean> get() = imHereEnabled
    private fun updateEtaStopPoints(routePoints: RoutePointsUiData?) {
        // Rebuilt from the live stop points, carrying over secondsToEta for ids already listed;
        // new ids start with null seconds until updateStopEtaList fills them, and a null plan
        // makes the whole list null.
        etaStopPoints.value = routePoints?.liveStopPoints?.map {
            StopPointEtaData(
                it.id,
                etaStopPoints.value?.find { etaData -> etaData.id == it.id }?.secondsToEta,
                currentStop?.planServerTsDeltaFromUserTsSeconds.nowPlusSeconds()
            )
        }
    }

    private fun isCurrentStopEligible(): Boolean {
        // A null stop gives false.
        return currentStop?.isArrivedOrPending == false && currentStop?.hasRiderTasks() == true
    }

    fun disableSwitch() {
        // Stays disabled until the next snapshot reset sets it back to true.
        this.switchEnabled.value = false
    }

    private fun updateShiftStatus(shiftStatusUIData: ShiftStatusUIData) {
        // Stored first because both refreshes read it.
        this.shiftStatus = shiftStatusUIData
        refreshImHereVisibility()
        refreshEmptyPlanState()
    }

    private fun setCurrentStopAndSync(newCurrentStop: StopPointData?) {
        if (currentStop?.id != newCurrentStop?.id) {
            blockEarlyImHereSent = false
        }
        currentStop = newCurrentStop
        // The status sync runs after the assignment because it reads currentStop; the two flag
        // syncs then align both instructions with the new stop's arrival state.
        syncCurrentStopState()
        syncImHereArrivedFlag()
        syncArrivalUiFlag()
        refreshEmptyPlanState()
    }

    fun setImHereStateValue(imHereState: ImHereState?) {
        this.imHereState = imHereState
    }

    private fun syncArrivalUiFlag() {
        val arrived = currentStop?.isArrivedOrPending == false
        val state = arrivalUiState.value

        if (state != null && state.isNextTurnVisible != arrived) {
            state.isNextTurnVisible = arrived
            arrivalUiState.value = state
        }
    }

    fun getSwitchEnabled(): LiveData<Boolean> = this.switchEnabled

    fun onSnappedLocation(snappedLocationData: SnappedLocationData) {
        val currentLocation = snappedLocationData.snappedPosition
        val routePoints = snappedLocationData.routeProgress.route
        val index = snappedLocationData.routeProgress.indexOnRoute

        // Computed from the cached plan before the location is stored, and kept in the shared
        // snapshot for the UI and for evaluateAutoImHere.
        snappedLocationState.arealDistance = computeDistanceToStop(snappedLocationData)

        // Stored before any branch so the ETA loop, the voice step and the analytics read this
        // location.
        lastSnappedData = snappedLocationData

        if (routePoints == null) {
            // Clear UI/overlay when route becomes null
            resetAllState()

            // Evaluate ImHere with distance-to-stop only
            val stop = getCurrentStop()
            if (stop != null) {
                // Same rule as syncCurrentStopState: a new stop id gets a fresh status before the
                // evaluation reads it.
                if (currentStopState?.stopId != stop.id) {
                    currentStopState = AdvancedAutoImHereStatus(stopId = stop.id)
                }
                val stopRoutePoint = RoutePointUiData(
                    id = stop.id,
                    location = stop.location,
                    isStopPoint = true,
                    etaSecondsTs = null,
                    instruction = null,
                    stopState = stop.state,
                    isHidden = false,
                    routeEstimatedTimes = null
                )
                // Straight-line distance only; the route distance passed below is null.
                val areal = distanceBetween(currentLocation, stop.location)
                evaluateAutoImHere(
                    stopPoint = stopRoutePoint,
                    snappedLocationData = snappedLocationData,
                    routeDistanceToCurrentStopPoint = null,
                    aerialDistanceToCurrentStop = areal
                )
            }

            return
        }

        refreshImHereVisibility()

        updateDataOnSnappedLocation(
            routePoints = routePlanData.value?.allRoutePoints,
            index = index,
            snappedLocationData = snappedLocationData,
            currentSnappedLocation = currentLocation
        )

        // Drive DistanceData for UI
        snappedLocationLiveData.value = snappedLocationState

        // The near-stop check uses the location's own route, not the cached plan, and runs in its
        // own coroutine apart from the update above.
        viewModelScope.launch {
            val stopRoutePoint = routePoints.allRoutePoints.getFirstStopPoint()
            val routeDistanceToCurrentStopPoint = getRouteDistanceToCurrentStopPoint(
                snappedLocationData,
                stopRoutePoint
            )

            checkNearStopPoint(
                routeDistanceToCurrentStopPoint = routeDistanceToCurrentStopPoint,
                aerialDistanceToCurrentStop = stopRoutePoint?.let {
                    distanceBetween(currentLocation, it.location)
                }
            )
        }
    }

    // Triggers while armed and close enough to the stop point
    private fun checkNearStopPoint(
        routeDistanceToCurrentStopPoint: Float?,
        aerialDistanceToCurrentStop: Float?
    ) {
        if (!nearStopTriggerArmed) return

        // Route distance wins when present; for example, route null and aerial 80 tests 80 meters
        // against the configured return-to-app threshold.
        val routeDistance = routeDistanceToCurrentStopPoint ?: aerialDistanceToCurrentStop

        if (isWithinThreshold(
                routeDistance,
                ViaDriverApp.getConfigStore().config.features.ride.externalNavigation.distanceThresholdToReturnToAppInMeters
            )
        ) {
            Timber.i("Near stop point triggered")
            logEvent(NearStopPointTriggered())
            // Posted again on every location while armed and in range; only onNearStopPointHandled
            // disarms it.
            nearStopPointTriggered.postValue(true)
        }
    }

    fun onNearStopPointHandled() {
        Timber.i("Near stop point handled")
        logEvent(NearStopPointHandled())
        // Reset and disarmed together, so setNearCurrentStopPoint must arm the trigger again
        // before it can fire.
        nearStopPointTriggered.value = false
        disarmNearStopTrigger()
    }

    fun updateTripBannerVisible(isVisible: Boolean) {
        bannerVisible.value = isVisible
    }

    fun setPanelVisible(isVisible: Boolean) {
        panelVisible = isVisible
    }

    private fun emitToggleEvent(toEnd: Boolean) {
        toastEvent.value = Transition(
            eventSource,
            ResourceIds.autoSwitchShiftTransition,
            toEnd
        )
    }

    private fun emitSpontaneousBreakEvent(toEnd: Boolean) {
        toastEvent.value = Transition(
            eventSource,
            ResourceIds.spontaneousBreakTransition,
            toEnd
        )
    }

    private fun updateSpontaneousBreakVisible(isVisible: Boolean) {
        spontaneousBreakVisible.value = isVisible
    }

    private fun updateSubServiceVisible(isVisible: Boolean) {
        subServiceVisible.value = isVisible
    }

    /**
     * Caches the new route plan, updates UI flags and schedules an ETA refresh.
     * @param routePoints Latest route plan data.
     */
    fun onRoutePlanChanged(routePoints: RoutePointsUiData?) {
        // Set first because the visibility refresh and the ETA rebuild both read routePlanData.
        this.routePlanData.value = routePoints

        refreshImHereVisibility()

        updateEtaStopPoints(routePoints)
        // Defers the ETA recomputation to the next snapped location, which also brings the route
        // index that updateStopEtaList needs.
        this.etaUpdatePending = true
    }

    fun onSpontaneousBreakChanged(spontaneousBreakUiData: SpontaneousBreakUiData) {
        // The transition follows whether a request is pending, while overlay visibility follows
        // isVisible and recomputes imHereVisibility.
        emitSpontaneousBreakEvent(spontaneousBreakUiData.isRequestPending)
        updateSpontaneousBreakVisible(spontaneousBreakUiData.isVisible)
    }

    fun onSubServiceChanged(SubServiceNotificationUiData: SubServiceNotificationUiData) {
        // Sub-service visibility is read by isAnyOverlayVisible but is not one of
        // imHereVisibility's sources.
        updateSubServiceVisible(SubServiceNotificationUiData.isVisible)
    }

    fun onEmptyPlanShown() {
        // refreshEmptyPlanState checks this flag, so later refreshes never bring the banner back.
        emptyPlanShown = true

        emptyPlanState.value = SendingLiveLocationUiData(false, null, false)
    }

    fun onAutoSwitchShiftChanged(autoSwitchShiftUiData: NotificationContent) {
        emitToggleEvent(autoSwitchShiftUiData.isRequestPending)
        updateAutoSwitchShiftVisible(autoSwitchShiftUiData.isVisible)
    }

    fun updateTripBannerVisibleState(isVisible: Boolean) {
        // Unlike the break and shift-switch transitions, the trip banner's transition follows its
        // visibility.
        toastEvent.value = Transition(eventSource, ResourceIds.tripBannerTransition, isVisible)
        updateTripBannerVisible(isVisible)
    }

    private fun updateAutoSwitchShiftVisible(isVisible: Boolean) {
        autoSwitchShiftVisible.value = isVisible
    }

    // Arm the near-stop-point trigger while away from the current stop and it isn't arrived
    fun setNearCurrentStopPoint(isNearCurrentStopPoint: Boolean) {
        // Armed only when away from the stop and the stop is not arrived or pending; a null stop
        // counts as not arrived, so it arms.
        nearStopTriggerArmed = !isNearCurrentStopPoint && currentStop?.isArrivedOrPending != true
    }

    private fun startEtaUpdatingIfNotRunning() {
        if (etaUpdateJob?.isActive != true) {
            Timber.d("Starting stop points ETA updates")
            etaUpdateJob = viewModelScope.launch {
                // Ends when the plan is cleared or completed; the next snapped location with route
                // points starts a new loop.
                while (true) {
                    val routePlan = routePlanData.value
                    if (routePlan == null || routePlan.isCompleted()) break
                    updateStopEtaList()
                    // The configured seconds are turned into milliseconds; for example, 30 gives a
                    // 30000 ms delay.
                    delay(TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().config.features.ride.eta.locationBasedEtaUpdateRatioSeconds))
                }
                Timber.d("Stopping stop points ETA updates")
            }
        }
    }

    private fun evaluateAutoImHere(
        stopPoint: RoutePointUiData?,
        snappedLocationData: SnappedLocationData,
        routeDistanceToCurrentStopPoint: Float?,
        aerialDistanceToCurrentStop: Float?
    ) {
        val stopInfo = getCurrentStop()

        // Nothing to do once the stop is arrived
        if (stopInfo?.isArrivedOrPending == true) {
            return
        }

        // Once early I'm Here was blocked for this stop, skip any further processing
        if (blockEarlyImHereSent == true) {
            return
        }

        val result = createImHereRequest(
            stop = stopPoint,
            snappedLocationData = snappedLocationData,
            routeDistanceToCurrentStopPoint = routeDistanceToCurrentStopPoint,
            aerialDistanceToCurrentStop = aerialDistanceToCurrentStop,
            advancedAutoImHereStatus = currentStopState,
            imHereState = imHereState
        )

        // The result must be for the current stop; a null result id with no current stop passes
        // here and is stopped by the check below.
        if (result.stopId == getCurrentStop()?.id) {
            if (result.shouldPerform) {
                if (getCurrentStop() == null) return

                // Emits the current stop id on stopIdEvent; the analytics event is logged only
                // when the result carries a distance.
                stopIdEvent.value = getCurrentStop()!!.id

                // Report the automatic I'm Here
                result.analyticsDistance?.let { distance ->
                    logAutoImHereEvent(
                        taskType = getCurrentStop()!!.taskTypeOfStop(),
                        distance = distance,
                        lastAccuracy = lastSnappedData.accuracy,
                        stopId = getCurrentStop()!!.id,
                        tasksId = getCurrentStop()!!.taskIds,
                        isShiftSwitchStop = getCurrentStop()!!.isShiftSwitchStop,
                        reason = result.reason
                    )
                }
            } else if (result.isPreventedByEarliness) {
                // howEarlyInSeconds is the earliest allowed local time minus now in seconds; for
                // example, 1060 and 1000 give 60.
                result.analyticsDistance?.let { distance ->
                    val blockEvent = BlockEarlyImHereTriggered(
                        stopId = getCurrentStop()?.id,
                        howEarlyInSeconds = imHereState?.validByTime?.earliestWaitUntilInLocalTime?.minus(
                            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                        ),
                        taskIds = imHereState?.validByTime?.taskIdsForAnalytics,
                        distanceFromStopPointM = distance.toInt(),
                        gpsAccuracy = snappedLocationData.accuracy
                    )
                    logEvent(blockEvent)
                }
                blockEarlyImHereSent = true
            }
        }
    }

    /**
     * The task list state is always reported as collapsed and the distance is cut to whole meters.
     */
    private fun logAutoImHereEvent(
        taskType: ImHereBaseEvent.TaskType,
        distance: Float,
        lastAccuracy: Float,
        stopId: String,
        tasksId: List<String>,
        isShiftSwitchStop: Boolean,
        reason: AutoImHereReason?,
    ) = logEvent(
        AutoImHereTriggered(
            stopId = stopId,
            taskIds = tasksId,
            reason = reason,
            taskType = taskType,
            taskListState = ImHereBaseEvent.TaskListState.COLLAPSED,
            distanceFromStopPointM = distance.toInt(),
            gpsAccuracy = lastAccuracy,
            isShiftSwitchStop = isShiftSwitchStop
        )
    )

    fun getCurrentStop(): StopPointData? {
        return currentStop
    }

    private val waitNotificationVisible = MutableLiveData<Boolean>()
    val waitNotificationVisibleLive: LiveData<Boolean> get() = waitNotificationVisible

    fun setWaitNotification(show: Boolean) {
        waitNotificationVisible.value = show
    }

    /**
     * The no-show of the current stop was handled. The navigation keeps no no-show state of its own, and
     * stopIdEvent is the automatic arrival at the current stop, which a no-show does not touch.
     */
    fun clearNoShowState() {
    }

    /** The route plan is applied again when it is for the current stop. */
    fun updateRoute(stopId: String?) {
        // Re-applying the cached plan rebuilds the ETA list and marks an ETA update as pending;
        // other stop ids are ignored.
        if (stopId != null && stopId == currentStop?.id) {
            onRoutePlanChanged(routePlanData.value)
        }
    }
}
