/*
 * Drives the current stop's panel. From the base class's stop data and active break streams it
 * derives the action button's type and text, the scanner, stop-name, land-panel and pending-task
 * flags, and one-shot events for the UI. MediatorLiveData fields wired in init recompute whenever
 * either stream changes, and onActionButtonTapped acts on the last derived action type. Snapped
 * location updates and arrival state feed the auto-leave checks, which leave the station by
 * distance and speed or, once armed, by time. Wait-task timers combine the plan's remaining wait
 * with the animation play time the UI reports through setProgressTimer.
 */
package via.driver.v2.stops

import ui.joystick.RoutePath
import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.cityconfig.FeatureFlags
import app.maps.NavigationGeoUtils
import app.plan.changes.WaitTaskIdentification
import app.res.ResourceIds2
import app.res.TextRes
import app.settings.UserSettings
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import com.instabug.crash.CrashReporting
import com.instabug.crash.models.IBGNonFatalException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import via.driver.analytics.event.BreakEnded
import via.driver.analytics.event.EndBreakDialogDisplay
import via.driver.analytics.event.EndBreakSource
import via.driver.general.ViaDriverApp
import via.driver.model.settings.TextSize
import via.driver.network.response.config.features.AutoLeaveStation
import via.driver.network.response.config.features.LeaveStation
import via.driver.v2.analytics.events.AutoLeaveStationByTimeTriggered
import via.driver.v2.analytics.events.AutoLeaveStationTriggered
import via.driver.v2.analytics.events.CurrentStopPointChanged
import via.driver.v2.analytics.events.OpenUpcomingStopsButtonTapped
import via.driver.v2.analytics.events.ShowTasksButtonTapped
import via.driver.v2.model.PointState
import via.driver.v2.plan.PlanAndRouteRepository
import snapping.SnappedLocationData

/**
 * Extends SingleStopPointViewModel, whose stopPointUiDataLive, activeBreakTaskLive,
 * tasksUiDataLive and stopId hold the state read throughout. Its callbacks are overridden here to
 * add auto-leave, break and wait-task behaviour.
 */
class CurrentStopPointViewModel @Inject constructor(
    application: Application,
    planAndRouteRepository: PlanAndRouteRepository,
) : SingleStopPointViewModel(application, planAndRouteRepository) {

    val isPendingTasks: LiveData<Boolean> = stopPointUiDataLive.map {
        // The break state is read here, not observed, so a change to the break alone does not
        // recompute this value. Only a new stop value does.
        it?.pointState == PointState.PENDING_TASKS && !it.isTaskBlocked && !activeBreakTaskLive.value.isPresentAndActive
    }

    val headingTowards: LiveData<Boolean> = stopPointUiDataLive.map {
        // True only while heading towards the stop, the stop still needs im-here, and its tasks
        // are not blocked. A null stop gives false.
        it?.pointState == PointState.HEADING_TOWARDS && it.needsImHere && !it.isTaskBlocked
    }

    /**
     * End break is visible while the action type is END_BREAK.
     */
    val endBreakVisible: LiveData<Boolean> by lazy {
        // The lazy delegate defers this map over actionType, which is declared further down, until
        // the first read.
        actionType.map {
            it == StopPointActionType.END_BREAK
        }
    }

    val breakOngoing: LiveData<Boolean> = activeBreakTaskLive.map {
        // True for a break with no state while the end-break action is not shown. endBreakVisible
        // is read at the moment the break changes and is not observed.
        it?.hasNoState() == true && endBreakVisible.value != true
    }

    val breakInactive: LiveData<Boolean> =
        activeBreakTaskLive.map { it == null || it.tags == null || !it.isUncapped || !it.hasNoState() }

    private val actionType = MediatorLiveData<StopPointActionType>()
    private val isLandVisible = MediatorLiveData<Boolean>()
    private val isStopNameVisible = MediatorLiveData<Boolean>()
    private val isLargeText = MediatorLiveData<Boolean>()

    /**
     * Gate for the time-based auto-leave. setAutoLeaveArmed sets it, and onStopDataUpdated clears
     * it whenever the stop is neither arrived nor pending.
     */
    private var autoLeaveArmed = false
    val landPanelVisible: LiveData<Boolean> = isLandVisible
    val largeTextVisible: LiveData<Boolean> = isLargeText
    val actionTypeData: LiveData<StopPointActionType> = actionType

    /**
     * Last progress and play time reported by the UI's timer animation. computeWaitDurationMillis
     * subtracts its play time from the plan's wait, and resetProgressTimer replaces it with a
     * fresh instance.
     */
    private var currentProgressTimer: TimerProgressData = TimerProgressData()

    private val waitTaskTimerMillis = MutableLiveData<Long?>()
    val waitTaskTimer: LiveData<Long?> = waitTaskTimerMillis

    private val pendingWaitTask = MutableLiveData<WaitTaskData?>()

    private val selectedWaitTask = MutableLiveData<WaitTaskData?>()

    /**
     * False only while the stop's time display reports arrived and pending. A missing stop or time
     * display gives true.
     */
    val notTaskBlocked: LiveData<Boolean> =
        stopPointUiDataLive.map { it?.timeDisplay?.isArrivedAndPending() != true }


    private val autoLeaveEvent = VoidSingleLiveEvent()
    private val openUpcomingStopsEvent = VoidSingleLiveEvent()
    private val showTasksEvent = SingleLiveEvent<AutoOpenDetailsEvent>()

    /** Fired when the current stop is completed; the map closes the stop's screens on it. */
    val closeRequested = VoidSingleLiveEvent()

    /**
     * Both string resources are joined with a single space between them.
     */
    val headerText: String
        get() = "${getString(ResourceIds2.headerTextStart)} ${getString(ResourceIds2.headerTextEnd)}"

    private var currentWaitTask: WaitTaskIdentification? = null

    private val _scannerButtonVisible = MediatorLiveData<Boolean>()
    val scannerButtonVisible: LiveData<Boolean> = _scannerButtonVisible

    private val actionButtonText = MutableLiveData<String>()

    val stopNameVisible: LiveData<Boolean> = isStopNameVisible

    init {
        // The stop name depends on both the stop data and the arrival animation state, so either
        // source triggers a recompute with the other's latest value.
        isStopNameVisible.addSource(stopPointUiDataLive) {
            updateStopNameVisibility(imHereButtonState.value, it)
        }

        isStopNameVisible.addSource(imHereButtonState) {
            updateStopNameVisibility(it, stopPointUiDataLive.value)
        }

        isLandVisible.addSource(isStopNameVisible) {
            // The land panel follows stop-name visibility, but updateLandPanelVisibility hides it
            // during an active break.
            updateLandPanelVisibility(it, activeBreakTaskLive.value.isPresentAndActive)
        }

        isLandVisible.addSource(activeBreakTaskLive) {
            // during a break we don't want the land panel to be visible
            updateLandPanelVisibility(isStopNameVisible.value, it.isPresentAndActive)
        }

        // The text-size setting is read once, at construction. A later change to the setting does
        // not update this value.
        isLargeText.value = UserSettings.getInstance().textSize == TextSize.LARGE

        actionType.addSource(stopPointUiDataLive) {
            // The action type is recomputed from both streams whenever either changes, so the
            // button reflects the latest stop and break together.
            actionType.value = resolveActionType(it, activeBreakTaskLive.value)
        }
        actionType.addSource(activeBreakTaskLive) {
            actionType.value = resolveActionType(stopPointUiDataLive.value, it)
        }

        // Stop data and break changes both refresh scanner visibility and action button text.
        _scannerButtonVisible.addSource(stopPointUiDataLive) {
            updateScannerButton(it?.isArrivedOrPending == true)
        }
        _scannerButtonVisible.addSource(activeBreakTaskLive) {
            // On a break change, the arrived flag comes from the current stop value, because only
            // the break was delivered.
            updateScannerButton(stopPointUiDataLive.value?.isArrivedOrPending == true)
        }
    }

    override fun onSnappedLocationUpdated(snappedLocationData: SnappedLocationData?) {
        // The radius check runs first, so the distance-speed check reads stop data that already
        // carries any isAutoLeaveRadiusEntered update made for this same location.
        this.checkAutoLeaveRadius(snappedLocationData)
        this.checkDistanceSpeedAutoLeave(snappedLocationData)
    }


    /**
     * Logs the tap, then fires the one-shot event that the UI observes to open the upcoming stops.
     */
    fun onOpenUpcomingStopsTapped() {
        logEvent(OpenUpcomingStopsButtonTapped())
        openUpcomingStopsEvent.setNullValue()
    }

    @SuppressLint("BinaryOperationInTimber")
    private fun checkDistanceSpeedAutoLeave(snappedLocation: SnappedLocationData?) {
        // Runs only when the configured mode is DISTANCE_SPEED and the stop is both
        // arrival-tracked and arrival-detectable. A null stop or location does nothing.
        val config: LeaveStation = ViaDriverApp.getConfigStore().config.features.ride.leaveStation
        val stopData = stopPointUiDataLive.value
        if (stopData != null && snappedLocation != null && config.autoLeaveStation == AutoLeaveStation.DISTANCE_SPEED &&
            stopData.isArrivalTracked &&
            stopData.isArrivalDetectable
        ) {
            val distanceThresholdForAutoLeaveInMeter = config.distanceThresholdForAutoLeaveInMeter
            val autoLeaveRadiusInMeter = config.stopPointRadiusForAutoLeaveInMeter
            val speedThresholdForAutoLeaveInMeterPerSecond =
                config.speedThresholdForAutoLeaveInKmh / 3.6
            val distance =
                NavigationGeoUtils.distanceMeters(snappedLocation.snappedPosition, stopData.location)
            val isOutOfAutoLeaveRadius =
                stopData.isArrivedOrPending && !isWithinDistance(distance, autoLeaveRadiusInMeter.toDouble())
            val isAboveAutoLeaveDistanceThreshold =
                !isWithinDistance(distance, distanceThresholdForAutoLeaveInMeter.toDouble())

            Timber.d(
                "Checking auto-leave for stop ${stopData.stopId}, distance to stop  = $distance, speed = ${snappedLocation.location.speed}," +
                        " isOutOfAutoLeaveRadius = $isOutOfAutoLeaveRadius, isAboveAutoLeaveDistanceThreshold = $isAboveAutoLeaveDistanceThreshold"
            )

            // Either distance condition plus enough speed triggers the leave. For example, with
            // radius 50 m, threshold 200 m and speed limit 5 m/s, an arrived stop at 120 m and 6
            // m/s leaves. Before arrival, the same position stays, because 120 m is within 200 m.
            if ((isOutOfAutoLeaveRadius || isAboveAutoLeaveDistanceThreshold) &&
                snappedLocation.location.speed >= speedThresholdForAutoLeaveInMeterPerSecond
            ) {
                Timber.d("Auto-leave triggered")
                autoLeaveStation(
                    stopData.stopId,
                    distance,
                    snappedLocation.location.speed
                )
            }
        }
    }

    private fun checkAutoLeaveRadius(snappedLocationData: SnappedLocationData?) {
        val config: LeaveStation = ViaDriverApp.getConfigStore().config.features.ride.leaveStation
        val stopData = stopPointUiDataLive.value
        // Applies only before arrival, in DISTANCE_SPEED mode, to an arrival-tracked stop.
        if (snappedLocationData != null && stopData != null &&
            stopData.isArrivalTracked &&
            !stopData.isArrivedOrPending &&
            config.autoLeaveStation == AutoLeaveStation.DISTANCE_SPEED
        ) {
            val autoLeaveRadiusInMeter = config.stopPointRadiusForAutoLeaveInMeter
            val distance = NavigationGeoUtils.distanceMeters(
                snappedLocationData.snappedPosition,
                stopData.location
            )
            val isInsideAutoLeaveRadius =
                isWithinDistance(distance, autoLeaveRadiusInMeter.toDouble())
            if (isInsideAutoLeaveRadius) {
                Timber.d("Auto-leave radius entered, distance to stop  = $distance, radius = $autoLeaveRadiusInMeter")
                // Marks the radius as entered by writing a copy of the stop data back to the live
                // value. Each update inside the radius writes again.
                stopPointUiDataLive.value = stopData.copy(
                    isAutoLeaveRadiusEntered = true
                )
            }
        }
    }

    /**
     * Reached from onStopDataUpdated on arrival and from setAutoLeaveArmed. Because both paths
     * call it, the leave happens in whichever order arming and arrival come, once both hold and
     * the TIME mode is configured without a block on the stop.
     */
    private fun checkTimeAutoLeave() {
        val stopData = stopPointUiDataLive.value
        val config: LeaveStation = ViaDriverApp.getConfigStore().config.features.ride.leaveStation
        if (stopData != null &&
            stopData.isArrivalTracked &&
            stopData.isArrivalDetectable && autoLeaveArmed &&
            config.autoLeaveStation == AutoLeaveStation.TIME &&
            !stopData.isTimeAutoLeaveBlocked
        ) {
            logEvent(AutoLeaveStationByTimeTriggered(stopData.stopId))
            // The event is posted, so observers get it on a later main-thread pass, after
            // onLeaveStation has started.
            autoLeaveEvent.postNullValue()
            // The true argument marks the leave as automatic, the same as in the distance-speed
            // path.
            onLeaveStation(stopData.stopId, true)
        }
    }

    private fun autoLeaveStation(stopId: String, distance: Float, speed: Float) {
        // The analytics event carries the distance and speed that triggered the leave, and whether
        // this is the last stop point.
        logEvent(
            AutoLeaveStationTriggered(
                stopId,
                distance,
                speed,
                isShiftSwitchStop = isLastStopPoint
            )
        )
        autoLeaveEvent.postNullValue()
        onLeaveStation(stopId, true)
    }

    override fun onNoStopSelected() {
        // Clearing the stop data makes every mediator fed by stopPointUiDataLive recompute, for
        // example hiding the stop name.
        stopPointUiDataLive.value = null
    }


    override fun onStopDataUpdated(stopData: StopPointUiData?) {
        // Compares the stored stopId with the incoming one, so the change event is logged only
        // when they differ, including a change to or from no stop.
        val lastStopId = stopId
        val newStopId = stopData?.stopId
        if (lastStopId != newStopId) {
            logEvent(
                CurrentStopPointChanged(
                    newStopId,
                    stopData?.scheduledForDataWindow?.endTs?.toString()
                )
            )
        }

        if (stopData?.isArrivedOrPending == true) {
            checkTimeAutoLeave()
        } else {
            // Leaving the arrived or pending state disarms the time auto-leave. It must be armed
            // again through setAutoLeaveArmed for the next stop.
            autoLeaveArmed = false
        }
    }

    /**
     * Task lists need no handling here, so this override does nothing.
     */
    override fun onTasksUpdated(tasks: List<StopTask>) {
    }

    /**
     * Checked only for an active break whose task has no state. The break counts as removed if it
     * belongs to another stop, or if its id is missing from the current stop's new break list.
     * Only then is BreakEnded logged with source BREAK_REMOVED. activeBreakTaskLive itself is not
     * changed here.
     */
    override fun resetBreakState(breakTasks: List<StopTask.BreakTask2>) {
        activeBreakTaskLive.value?.let { breakTask ->
            if (breakTask.hasNoState()) {
                val isTaskRemoved =
                    if (breakTask.stopId == stopId) {
                        breakTasks.none { breakTask.id == it.id }
                    } else {
                        true
                    }

                if (isTaskRemoved) {
                    logEvent(
                        BreakEnded(
                            breakTask.stopId,
                            breakTask.id,
                            null,
                            breakTask.fixedDurationSec,
                            breakTask.actualStartTs,
                            EndBreakSource.BREAK_REMOVED,
                            breakTask.duration,
                            breakTask.analyticsTags,
                        )
                    )
                }
            }
        }
    }

    override fun onStartBreakTaskTapped(taskData: StopTask.BreakTask2) {
        // The base handling runs first, before the task card is opened.
        super.onStartBreakTaskTapped(taskData)
        val currentStop = stopPointUiDataLive.value
        if (currentStop != null) {
            // on the current stop the break task is opened directly, otherwise im-here is performed first
            if (currentStop.isArrivedOrPending) {
                onTaskCardTapped(taskData)
            } else {
                // Im-here is sent before the card opens, so the break task is opened on a stop
                // that has just been marked as reached.
                onImHereTapped()
                onTaskCardTapped(taskData)
            }
        }
    }

    /**
     * Only manual taps are logged. With no current stop, the early return in the constructor call
     * skips the event, after any log was already written.
     */
    private fun showTasks(isAuto: Boolean = false) {
        if (!isAuto) {
            logEvent(ShowTasksButtonTapped(stopId))
        }

        showTasksEvent.value = AutoOpenDetailsEvent(
            stopId ?: return,
            isAuto && FeatureFlags.isAddRiderEnabled()
        )
    }

    fun onActionButtonTapped() {
        // Dispatches on the last derived action type. Every other type, including NONE, ARRIVED
        // and IM_HERE, and a missing value, goes to onImHereTapped.
        when (actionTypeData.value) {
            StopPointActionType.VIEW_DETAILS -> showTasks()

            StopPointActionType.END_BREAK -> {
                val breakTask = activeBreakTaskLive.value
                if (breakTask != null && breakTask.isPresentAndActive) {
                    onEndBreakTaskTapped(breakTask)
                }
            }

            StopPointActionType.START_BREAK_ARRIVED, StopPointActionType.START_BREAK_NOT_ARRIVED -> {
                // Uses the first start-break task in the task list. The cast below holds because
                // the predicate already checked the type.
                val breakTask = tasksUiDataLive.value?.firstOrNull {
                    it is StopTask.BreakTask2 && it.isStartBreak
                }
                if (breakTask != null) {
                    onStartBreakTaskTapped(breakTask as StopTask.BreakTask2)
                } else {
                    Timber.d("Could not start the break because _tasks.value = null")
                }
            }

            else -> onImHereTapped()
        }
    }

    fun onEndBreakDialogDisplayed() {
        // The break is read three times. A null break gives null for all three fields.
        logEvent(
            EndBreakDialogDisplay(
                activeBreakTaskLive.value?.stopId,
                activeBreakTaskLive.value?.id,
                activeBreakTaskLive.value?.analyticsTags
            )
        )
    }

    fun setAutoLeaveArmed() {
        // The time check runs at once after arming, so an already arrived stop leaves immediately
        // when the other conditions hold.
        autoLeaveArmed = true
        checkTimeAutoLeave()
    }

    fun resetWaitTaskTimer() {
        // Clears the shown timer and replaces the animation progress, so the next computation
        // starts from a fresh TimerProgressData.
        waitTaskTimerMillis.value = null
        resetProgressTimer()
    }

    fun clearSelectedWaitTask() {
        selectedWaitTask.value = null
    }

    override fun onStopCompleted() {
        closeRequested.setNullValue()
    }

    /**
     * The plan's ETA of the current stop, an epoch time in seconds, becomes the shown stop's ETA
     * data: seconds left from now, counted from now.
     */
    fun updateEtaSeconds(etaSecondsTs: Double, currentStop: StopPointData?) {
        val stopId = currentStop?.id ?: return
        val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toDouble()
        // The ETA is passed as seconds remaining. For example, an ETA of 1000 s with now at 940 s
        // gives 60 s, with 940 as the reference time.
        onStopsEtaUpdated(listOf(StopPointEtaData(stopId, etaSecondsTs - nowSeconds, nowSeconds)))
    }

    /** The plan's remaining wait, in milliseconds, restarts the current wait task's timer. */
    fun handleWaitTask(waitMs: Long) {
        // Keeps the stored wait task, so the timer is not reset. For example, 90500 ms becomes
        // 90.5 s, which computeWaitDurationMillis truncates to 90000 ms.
        updateWaitTaskProgress(waitMs / 1000.0, currentWaitTask)
    }

    /** The stop's wait time ran out: its wait timer and selected wait task are cleared. */
    fun onStopExpired() {
        resetWaitTaskTimer()
        clearSelectedWaitTask()
    }

    override fun onArrivedAtStop() {
        // Details open automatically on arrival only when the feature flag is on and the stop is
        // dropoff-only in a city where im-here is not required there.
        if (FeatureFlags.isAutoOpenStopPointDetails()) {
            val stopPointUiData = stopPointUiDataLive.value
            if (
                stopPointUiData?.label is StopLabel.DropoffOnlyLabel &&
                ViaDriverApp.getConfigStore().config.features.ride.imHereNotRequiredForDropoffOnlyStops
            ) {
                showTasks(isAuto = true)
            }
        }
    }

    fun updateWaitTaskProgress(
        durationInSec: Double,
        currentWaitTask: WaitTaskIdentification?
    ) {
        Timber.i("current wait task $currentWaitTask and save wait task is ${this.currentWaitTask}")
        // The stored and incoming tasks are compared with equality; a change resets the animation
        // progress before the remaining time is computed.
        if (this.currentWaitTask != currentWaitTask) {
            // the wait task changed, so the timer starts over
            resetProgressTimer()
            this.currentWaitTask = currentWaitTask
        }

        val startDurationInMillis = computeWaitDurationMillis(durationInSec)
        // A result of zero or less leaves the previous timer value in place.
        if (startDurationInMillis > 0) {
            waitTaskTimerMillis.value = startDurationInMillis
        }
    }

    private fun computeWaitDurationMillis(durationInSec: Double): Long {
        // Fractional seconds are truncated. For example, 90.7 s becomes 90000 ms. With 30000 ms
        // already played, 60000 ms is returned.
        var startDurationInMillis = TimeUnit.SECONDS.toMillis(durationInSec.toLong())
        val remainingMillis = startDurationInMillis - currentProgressTimer.currentTimerAnimationPlayTime

        // If more time has played than the plan allows, for example 95000 ms against 90000 ms, the
        // case is logged, reported as a non-fatal error, and the progress timer is reset. The full
        // 90000 ms is then returned.
        if (remainingMillis < 0) {
            val timerAnimationPlayTime =
                currentProgressTimer.currentTimerAnimationPlayTime
            val errorMsg =
                "wait task timer is negative !!! startDurationInMillis = $startDurationInMillis, currentTimerAnimationPlayTime = $timerAnimationPlayTime last wait task data: id =  ${this.currentWaitTask?.id} planedEndTs = ${this.currentWaitTask?.planedEndTs}"
            Timber.e(errorMsg)
            (context as? ViaDriverApp)?.logException(StopsException(errorMsg))
            CrashReporting.report(IBGNonFatalException.Builder(StopsException(errorMsg)).build())
            resetProgressTimer()
        } else {
            startDurationInMillis = remainingMillis
        }
        return startDurationInMillis
    }


    private fun clearPendingWaitTask() {
        pendingWaitTask.value = null
    }

    fun selectWaitTask(waitTaskData: WaitTaskData) {
        // Selecting a task also clears the pending one, so only the selection remains.
        selectedWaitTask.value = waitTaskData
        clearPendingWaitTask()
    }

    /**
     * Returns the view-details text, with the dropoff count phrase in parentheses appended when
     * the scanner is visible and there are dropoffs. It falls back to the plain text when there is
     * no stop or task amount.
     */
    private fun buildViewDetailsText(isOpenScannerVisible: Boolean): String {
        // Start with the view details text
        var actionText = getString(StopPointActionType.VIEW_DETAILS.textRes)

        // Get the current stop point data
        val stopPointUiData = stopPointUiDataLive.value ?: return actionText

        // Get the task amounts, if any
        stopPointUiData.tasksAmount?.let { tasksAmount ->
            // Check if the scanner is visible and we have dropoffs
            val dropOffText = if (isOpenScannerVisible && tasksAmount.dropoffAmount > 0) {
                " (${
                    getQuantityString(
                        TextRes.dropoffCount,
                        tasksAmount.dropoffAmount,
                        tasksAmount.dropoffAmount
                    )
                })"
            } else {
                ""
            }

            actionText += dropOffText
        }

        return actionText
    }

    /**
     * The when branches are tried in order and the first match wins. An ongoing break always gives
     * END_BREAK or NONE, so the break hides the stop's own actions.
     */
    private fun resolveActionType(
        stopPointUiData: StopPointUiData?,
        breakTaskUiData: StopTask.BreakTask2?
    ): StopPointActionType {
        val isConfigPending =
            stopPointUiData?.pointState == PointState.PENDING_TASKS
        val isArrivedPending =
            stopPointUiData?.needsArrivalCheck(isHeliboundEnabled = false) == true
        val hasArrived = stopPointUiData?.isArrivedOrPending == true
        val isBreakTaskOngoing = breakTaskUiData.isPresentAndActive
        // True whenever the config lets drivers end breaks, whatever the break's own state.
        // Otherwise it needs an overdue or uncapped break.
        val isBreakTaskOverdue =
            ViaDriverApp.getConfigStore().config.features.ride.breakTask.allowDriverToEndBreak ||
                    breakTaskUiData?.isOverdue == true || breakTaskUiData?.isUncapped == true
        val neverIm = ViaDriverApp.getConfigStore().config.features.ride.imHereNotRequiredForDropoffOnlyStops
        val isImHerePending = stopPointUiData?.needsImHere == true
        val isTaskBlocked = stopPointUiData?.isArrivalTracked == true

        return when {
            isBreakTaskOngoing && isBreakTaskOverdue -> StopPointActionType.END_BREAK
            isBreakTaskOngoing && !isBreakTaskOverdue -> StopPointActionType.NONE
            !isBreakTaskOngoing && isArrivedPending && hasArrived -> StopPointActionType.START_BREAK_ARRIVED
            !isBreakTaskOngoing && isArrivedPending && isImHerePending -> StopPointActionType.START_BREAK_NOT_ARRIVED
            // After arrival, details are offered for an arrival-tracked stop whose tasks are not
            // blocked.
            hasArrived && isTaskBlocked && stopPointUiData?.isTaskBlocked != true -> StopPointActionType.VIEW_DETAILS
            isConfigPending && stopPointUiData?.isTaskBlocked != true -> StopPointActionType.VIEW_DETAILS
            !hasArrived && isImHerePending && (stopPointUiData?.label) is StopLabel.DropoffOnlyLabel &&
                    neverIm -> StopPointActionType.VIEW_DETAILS

            // ARRIVED replaces IM_HERE only while im-here is enabled and the arrival has not yet
            // been handled.
            !hasArrived && isImHerePending && imHereEnabled.value == true &&
                    stopPointUiData?.isArrivedHandled != true -> StopPointActionType.ARRIVED
            !hasArrived && isImHerePending -> StopPointActionType.IM_HERE
            else -> StopPointActionType.NONE
        }
    }

    private fun resetProgressTimer() {
        Timber.i("Resetting progress timer")
        currentProgressTimer = TimerProgressData()
    }

    /**
     * Read-only view of the text that updateActionButtonText sets.
     */
    fun getActionTypeText(): LiveData<String> = actionButtonText

    fun setPendingWaitTask(waitTask: WaitTaskData) {
        // postValue lets this be called off the main thread. The value lands on a later
        // main-thread pass.
        pendingWaitTask.postValue(waitTask)
    }

    fun getPendingWaitTask(): LiveData<WaitTaskData?> = pendingWaitTask

    fun getSelectedWaitTask(): LiveData<WaitTaskData?> = selectedWaitTask

    fun getProgressTimer(): TimerProgressData = currentProgressTimer

    /**
     * Called by the UI with its timer animation state, which computeWaitDurationMillis later
     * subtracts.
     */
    fun setProgressTimer(progress: Int, currentPlayTime: Long) {
        currentProgressTimer = TimerProgressData(progress, currentPlayTime)
    }

    fun getAutoLeaveEvent(): VoidSingleLiveEvent = autoLeaveEvent

    fun getOpenUpcomingStopsEvent(): VoidSingleLiveEvent = openUpcomingStopsEvent

    fun getShowTasksEvent(): SingleLiveEvent<AutoOpenDetailsEvent> = showTasksEvent


    private fun updateScannerButton(hasArrived: Boolean) {
        // The action type is recomputed from the current values, so the result does not depend on
        // whether actionType has already been updated for this change.
        val actionButtonType = resolveActionType(stopPointUiDataLive.value, activeBreakTaskLive.value)
        val isOpenScannerVisible =
            ViaDriverApp.getConfigStore().config.features.ride.performingTasks.calraTia.phoneScanningEnabled &&
                    hasArrived && actionButtonType == StopPointActionType.VIEW_DETAILS
        // The value is written only on change, to avoid re-notifying observers. The button text
        // below is refreshed every time.
        if (_scannerButtonVisible.value != isOpenScannerVisible) {
            _scannerButtonVisible.value = isOpenScannerVisible
        }
        updateActionButtonText(
            isOpenScannerVisible,
            actionButtonType
        )
    }

    private fun updateActionButtonText(
        isOpenScannerVisible: Boolean,
        actionButtonType: StopPointActionType
    ) {
        // NONE gives an empty label, VIEW_DETAILS may include the dropoff count, and every other
        // type uses its text resource.
        actionButtonText.value = when (actionButtonType) {
            StopPointActionType.VIEW_DETAILS -> {
                buildViewDetailsText(isOpenScannerVisible)
            }

            StopPointActionType.NONE -> {
                ""
            }

            else -> getString(actionButtonType.textRes)
        }
    }

    private fun updateStopNameVisibility(
        animationData: ArrivedAnimationData?,
        stopPointUiData: StopPointUiData?
    ) {
        // The name is hidden while the arrival animation is visible, when there is no stop, or
        // when the title is empty.
        isStopNameVisible.value = if ((animationData?.isVisible == true)) {
            false
        } else if (stopPointUiData == null) {
            false
        } else if (stopPointUiData.title.isNotEmpty()) {
            true
        } else {
            false
        }
    }

    private fun updateLandPanelVisibility(isVisibleLand: Boolean?, isDuringBreak: Boolean?) {
        // A null visibility counts as hidden, and a null break flag counts as no break.
        val isLandVis =
            isDuringBreak != true && isVisibleLand == true
        isLandVisible.value = isLandVis
    }

    val openRiderCounter = VoidSingleLiveEvent()
    val closeRiderCounter = VoidSingleLiveEvent()
    val plan = MutableLiveData<RoutePath?>()
    val stopsUpdates = VoidSingleLiveEvent()
    /**
     * Starts false, and onTaskSheetOpened sets it to true. taskSheetShown exposes it read-only.
     */
    private val taskSheetOpened = MutableLiveData(false)
    val taskSheetShown: LiveData<Boolean> get() = taskSheetOpened

    fun onTaskSheetOpened() {
        taskSheetOpened.value = true
    }

    override fun onStopPointsUpdate(
        stopPoints: List<StopPointData>,
        newStopPointId: String?,
        stopPointEtaData: StopPointEtaData?,
        lastInCallAdvancedTH: Boolean?
    ) {
        // The base update runs first, so observers of stopsUpdates see the state it produced.
        super.onStopPointsUpdate(stopPoints, newStopPointId, stopPointEtaData, lastInCallAdvancedTH)
        stopsUpdates.setNullValue()
    }
}
