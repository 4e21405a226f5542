package via.driver.v2.stops

import adapters.ReasonWrapper
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.sheets.createTaskItem
import app.cityconfig.FeatureFlags
import app.maps.NavigationGeoUtils
import app.storage.ImageUtils
import app.storage.PaymentTypeUiData
import app.storage.RideIndicationsFactory
import app.storage.getEtaDisplayMode
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import snapping.SnappedLocationData
import maps.overlays.LatLng2
import app.navigation.ui.DistanceData
import app.plan.changes.toUserTime
import via.driver.R
import app.shift.ui.ShiftStatusUIData
import timber.log.Timber
import app.extensions.nowPlusSeconds
import app.common.TimeUtil
import app.extensions.taskTypeOfRoute
import app.extensions.millisToSeconds
import via.driver.analytics.event.AutoEndBreak
import via.driver.analytics.event.AutoEndBreakReason
import via.driver.analytics.event.EndBreakDialogCancelTapped
import via.driver.analytics.event.EndBreakDialogConfirmTapped
import via.driver.analytics.event.EndBreakSource
import via.driver.analytics.event.EndBreakTaskButtonTap
import via.driver.analytics.event.ImHereBaseEvent
import via.driver.analytics.event.StartBreakTaskButtonTap
import via.driver.analytics.event.TaskImHereTapped
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.model.BaseModel
import via.driver.model.task.NoShowDetails
import via.driver.network.BaseError
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.response.config.features.AddRiderFlow
import via.driver.v2.analytics.events.UndoTimerEnd
import via.driver.v2.model.PointState
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.network.plan.DriverCallRiderRequestBody
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.ArrivedAnimationData.ArrivedNoneTerminalAnimationData
import via.driver.v2.stops.ArrivedAnimationData.ArrivedTerminalAnimationData
import via.driver.v2.stops.StopAction.EndBreakAction
import via.driver.v2.stops.StopAction.NoShowActionEnd
import via.driver.v2.stops.StopAction.NoShowActionStart
import via.driver.v2.stops.StopAction.PickupDropOffActionEnd
import via.driver.v2.stops.StopAction.PickupDropOffActionStart
import via.driver.v2.stops.StopAction.StartBreakAction
import via.driver.v2.stops.StopLabel.BreakPickupLabel
import via.driver.v2.stops.StopLabel.DropoffBreakLabel
import via.driver.v2.stops.StopLabel.DropoffBreakPickupLabel
import via.driver.v2.stops.StopLabel.DropoffOnlyLabel
import via.driver.v2.stops.StopLabel.DropoffPickupLabel
import via.driver.v2.stops.StopLabel.NoLabel
import via.driver.v2.stops.StopLabel.PickupOnlyLabel
import via.driver.v2.stops.StopLabel.WaitOrBreakOnlyLabel
import via.driver.v2.stops.StopPointTask.TaskStatus.BreakStatus2
import via.driver.v2.stops.StopPointTask.TaskStatus.ArrivedStatus
import via.driver.v2.stops.StopPointTask.TaskStatus.PendingActionUndo
import via.driver.v2.stops.StopPointTask.TaskStatus.PendingNoShowUndo
import via.driver.v2.stops.StopPointTask.TaskStatus.WaitingStatus
import via.driver.v2.stops.StopTask.BreakTask2
import via.driver.v2.stops.StopTask.VelveRen2
import via.driver.v2.stops.StopTask.WaitTask2

/**
 * Subclasses must implement seven hooks: resetBreakState, onArrivedAtStop, onStopCompleted,
 * onSnappedLocationUpdated, onNoStopSelected, onStopDataUpdated and onTasksUpdated. The config
 * supplies the known travel reasons and the sub-service list used when building rider task rows.
 */
@Suppress("TooManyFunctions")
abstract class SingleStopPointViewModel(
    application: Application,
    private val planAndRouteRepository: PlanAndRouteRepository,
    private val config: SingleStopPointConfig = SingleStopPointConfig()
) : ViaAndroidViewModel(application) {

//<editor-fold defaultstate="collapsed" desc="Properties">
    private val taskAssetIconKey = "task_row_avatar"

    /**
     * The single source of truth for the selected stop. It is null until a stop is built, and most
     * derived LiveData and checks read its current value, so it must be set before they are
     * recomputed.
     */
    private val _stopPointUiData = MutableLiveData<StopPointUiData?>()
    /**
     * Holds dropoffs, then breaks, then pickups, with hidden tasks removed. It is set to null when
     * the stop finishes or when no stop data is built.
     */
    private val _tasksUiData = MutableLiveData<List<StopTask>?>()
    /**
     * Fed only through the two init sources, which both call updateImHereVisibility with the
     * latest value of the other source.
     */
    private val _imHereVisible = MediatorLiveData<Boolean>()
    private val _callRiderVisible = MediatorLiveData<Boolean>()

    /**
     * At most one undo loop runs, because updateUndoTimer returns early while this job is active.
     */
    private var undoTimerJob: Job? = null
    /**
     * Replaced on every startSwitchTimeDisplayMode call, so each stop update restarts the
     * ETA/scheduled alternation from the ETA phase.
     */
    private var switchTimeDisplayJob: Job? = null
    /**
     * Runs the one-second break countdown. updateBreakTimer does not start a second loop while
     * this one is active.
     */
    private var breakTimerJob: Job? = null
    /**
     * True when no break is ticking: set on cancel, on overdue, and when the tick loop exits;
     * false while the loop runs.
     */
    private val _breakCompleted = MutableLiveData<Boolean>()
    private val _riderTasks = _tasksUiData.map { tasksList ->
        tasksList?.filterIsInstance<VelveRen2>().orEmpty()
    }

    /**
     * Empty string when there is no stop; otherwise the localized prefix followed by the stop id.
     */
    private val _stopTitle = _stopPointUiData.map { stopData ->
        stopData?.let { "${getString(R.string.stop_title)} ${it.stopId}" } ?: ""
    }
    /**
     * One-shot stop events: Arrived from onImHereTapped and Finished from updateStopFinished.
     */
    private val _stopFinishedEvents = SingleLiveEvent<StopEvent>()
    private val _callRiderLoading = MutableLiveData<Boolean>()
    private val _errors = MutableLiveData<BaseError>()
    /**
     * One-shot list of actions for the observer to carry out. Each assignment replaces the
     * previous value.
     */
    private val _actions = SingleLiveEvent<List<StopAction>>()
    private val _endBreakDialogTask = MutableLiveData<BreakTask2?>()
    private val _breakOverDialogTask = MutableLiveData<BreakTask2?>()
    private val _activeBreakTask = MutableLiveData<BreakTask2?>()
    private val _breakBlocking = MutableLiveData<Boolean>()
    private val _imHereState = MutableLiveData<ImHereState>()
    /**
     * Recomputed on each successful onStopPointsUpdate. While it is still null, isImHereInRange
     * skips the disabled shortcut and needs a location and a stop with no threshold limit.
     */
    private var _imHereDistance: ImHereDistanceData? = null
    /**
     * The time check wins: if the state is invalid both by time and by distance, only the time
     * message is shown. Null means no message.
     */
    private val _imHereMessage = _imHereState
        .map { imHereState ->
            when {
                !imHereState.isValidByTime -> getString(R.string.im_here_invalid_time)
                !imHereState.isValidByDistance -> getString(R.string.im_here_invalid_distance)
                else -> null
            }
        }
    private var imHereWaitUntil: Int? = null
    private var imHereEarlinessWaitJob: Job? = null
    /**
     * Read once when the view model is constructed, so later config changes are not seen here.
     */
    private val imHereTimeThresholds = ViaDriverApp.getConfigStore()
        .config
        .features
        .ride
        .imHereEarlinessThresholds
    /**
     * Also captured at construction. isDropoffInRange reads the dropoff meter from the config
     * store on every call instead.
     */
    private val imHereDistanceThresholds = ViaDriverApp.getConfigStore()
        .config
        .features
        .ride
        .imHereDistanceThresholds
    /**
     * Ignored until a stop is built. The order is: distance validity first, then dropoff task
     * enabling, then the subclass hook, which therefore sees tasks that already reflect the new
     * location.
     */
    var snappedLocation: SnappedLocationData? = null
        set(value) {
            field = value
            if (_stopPointUiData.value != null) {
                refreshImHereDistanceState()
                updateRiderTasksForLocation(value)
                onSnappedLocationUpdated(value)
            }
        }
    val mapLocationSource = VoidSingleLiveEvent()
    private val _fixedLinesEnabled = MutableLiveData<Boolean>(false)
    private var _isLastStopPoint: Boolean = false
    /**
     * Set by onNearStopChanged; it keeps its last value while the stop is in peek state, because
     * that method returns early then.
     */
    private var nearStop = false
    /**
     * Set only while empty through setStopEtaData, or replaced by onStopsEtaUpdated with the
     * matching entry or null.
     */
    private var _stopEtaData: StopPointEtaData? = null

    /**
     * Recomputed only when _imHereState changes, reading the stop value at that moment. A
     * non-current stop qualifies only with a dropoff-only label and the config flag; the current
     * stop only while it is not arrived or pending.
     */
    private val _imHereEnabled = _imHereState
        .map {
            val data = _stopPointUiData.value
            data != null && !it.isValid &&
                    if (!data.isCurrentStop()) {
                        data.label is DropoffOnlyLabel &&
                                ViaDriverApp.getConfigStore().config.features.ride
                                    .imHereNotRequiredForDropoffOnlyStops
                    } else !data.isArrivedOrPending
        }
    /**
     * Recomputed only on stop changes and reads _activeBreakTask at that moment. The stop counts
     * as having breaks when its last wait task is in BreakStatus2. For example, an ARRIVED stop
     * with no breaks on a terminal route hides the button, while the same stop off a terminal
     * route shows it unless arrival was already handled.
     */
    private val _imHereButtonState = _stopPointUiData
        .map { stopPoint ->
            val isStopHasTerminalTask = stopPoint?.taskTypeOfRoute() == ImHereBaseEvent.TaskType.TERMINAL
            val tasks = stopPoint?.waitTasks
            val isStopWithBreakTasks = stopPoint != null && !tasks.isNullOrEmpty() &&
                    tasks.last().state is BreakStatus2
            val isActiveBreakTasks = _activeBreakTask.value.isPresentAndActive
            val allTasksCompleted = stopPoint?.isStopReady ?: false
            val isArrivedButtonVisible = !isActiveBreakTasks && !allTasksCompleted &&
                    (stopPoint?.state == PointState.ARRIVED ||
                            (stopPoint?.state == PointState.PENDING_TASKS &&
                                    isStopWithBreakTasks)) &&
                    (isStopWithBreakTasks || !isStopHasTerminalTask) &&
                    stopPoint?.isArrivedHandled == false

            // The break flag alone chooses the animation type; the visibility computed above is
            // passed to either type.
            when (isStopWithBreakTasks) {
                true -> ArrivedTerminalAnimationData(isArrivedButtonVisible)
                else -> ArrivedNoneTerminalAnimationData(isArrivedButtonVisible)
            }
        }

    val stopPointUiData: LiveData<StopPointUiData?> = _stopPointUiData
    val tasksUiData: LiveData<List<StopTask>?> = _tasksUiData
    val breakCompleted: LiveData<Boolean> = _breakCompleted
    val riderTasks: LiveData<List<VelveRen2>> = _riderTasks
    val stopTitle: LiveData<String> = _stopTitle
    val stopFinishedEvents: SingleLiveEvent<StopEvent> = _stopFinishedEvents
    val callRiderLoading: LiveData<Boolean> = _callRiderLoading
    val errors: LiveData<BaseError> = _errors
    val actions: SingleLiveEvent<List<StopAction>> = _actions
    val endBreakDialogTask: LiveData<BreakTask2?> = _endBreakDialogTask
    val breakOverDialogTask: LiveData<BreakTask2?> = _breakOverDialogTask
    val activeBreakTask: LiveData<BreakTask2?> = _activeBreakTask
    val breakBlocking: LiveData<Boolean> = _breakBlocking
    val imHereState: LiveData<ImHereState> = _imHereState
    val imHereVisible: LiveData<Boolean> = _imHereVisible
    val callRiderVisible: LiveData<Boolean> = _callRiderVisible
    val imHereMessage: LiveData<String?> = _imHereMessage
    val imHereEnabled: LiveData<Boolean> = _imHereEnabled
    val imHereButtonState: LiveData<ArrivedAnimationData> = _imHereButtonState
    protected val isLastStopPoint: Boolean
        get() = _isLastStopPoint
    val nearStopPoint: Boolean
        get() = nearStop
    private val showNextStop = _stopPointUiData.map { it?.state == PointState.HEADING_TOWARDS }

    /**
     * These three feature flags are read once at construction.
     */
    private val advancedCallRiderEnabled = FeatureFlags.isCallRiderEnabled()
    private val lateArrivalEnabled = FeatureFlags.isCallRiderAvailableOnDropoff()
    private val callRiderAdvanceEnabled = FeatureFlags.isAdvanceCallRiderEnabled()

    val stopId: String?
        get() = _stopPointUiData.value?.stopId

    /**
     * These protected properties point at the same MutableLiveData instances as the private
     * backing fields, so subclass writes go straight into the shared state.
     */
    protected val activeBreakTaskLive: MutableLiveData<BreakTask2?> = _activeBreakTask

    protected val fixedLinesEnabledLive: MutableLiveData<Boolean> = _fixedLinesEnabled

    protected val stopPointUiDataLive: MutableLiveData<StopPointUiData?> = _stopPointUiData

    protected val tasksUiDataLive: MutableLiveData<List<StopTask>?> = _tasksUiData

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Actions">

    init {
        // Both sources recompute visibility, so a stop change and a break change each use the
        // latest value of the other.
        _imHereVisible.addSource(_stopPointUiData) { stopPoint ->
            updateImHereVisibility(stopPoint, _activeBreakTask.value)
        }

        _imHereVisible.addSource(_activeBreakTask) { currentBreak ->
            updateImHereVisibility(_stopPointUiData.value, currentBreak)
        }

        // Collects for the life of viewModelScope and updates the fixed-lines flag on every shift
        // state.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect {
                updateFixedLines(it)
            }
        }
    }

    private fun updateFixedLines(shiftStatus: ShiftStatusUIData) {
        // Enabled for a fixed-line shift, or for any shift when the global fixed-lines config is
        // on.
        _fixedLinesEnabled.value =
            shiftStatus.shiftType == ShiftType.FIXED_LINE || ViaDriverApp.getConfigStore().config.features.fixedLines.enabled
    }

    /**
     * Splits rider tasks into pickups and dropoffs and converts each one with toVelveRenUi. Each
     * list is sorted by bookingWindowTs; because Kotlin compares null as smallest, tasks without a
     * booking time come first, and ties keep the server order.
     */
    private fun partitionRiderTasks(
        stop: StopPointData,
        isInsideAdvancedDriverCallRiderThreshold: Boolean
    ): Pair<MutableList<VelveRen2>, MutableList<VelveRen2>> {
        val pickupTasks = mutableListOf<VelveRen2>()
        val dropoffTasks = mutableListOf<VelveRen2>()

        stop.riderTasks.forEach { taskData ->
            val taskItem = taskData.toVelveRenUi(
                stop = stop,
                isInsideAdvancedDriverCallRiderThreshold = isInsideAdvancedDriverCallRiderThreshold
            )
            when {
                // Any task that is not a pickup is treated as a dropoff.
                taskData.isPickup -> pickupTasks.add(taskItem)
                else -> dropoffTasks.add(taskItem)
            }
        }

        pickupTasks.sortBy { it.bookingWindowTs }
        dropoffTasks.sortBy { it.bookingWindowTs }

        return pickupTasks to dropoffTasks
    }

    /**
     * Cancels the tick loop when there are no tasks or every task is arrived or waiting. Otherwise
     * it starts a one-second loop that only cancellation or the end of viewModelScope can stop.
     */
    private fun updateUndoTimer(tasks: List<StopTask>?) {
        if (tasks.isNullOrEmpty() ||
            tasks.all { it.state is ArrivedStatus || it.state is WaitingStatus }
        ) {
            undoTimerJob?.cancel()
        } else {
            if (undoTimerJob?.isActive == true) return
            undoTimerJob = viewModelScope.launch {
                while (true) {
                    delay(undoTickMillis)
                    processTaskTimers()
                }
            }
        }
    }

    private fun buildWaitTasks(stop: StopPointData): List<WaitTask2> =
        stop.waitTasks.map { taskData ->
            WaitTask2(taskData.id, stop.id, taskData.taskStatus)
        }

    /**
     * Out-of-order branch: before arrival, a dropoff task is actionable only if the rider was
     * picked up, provided that config allows out-of-order dropoff for this stop and the snapped
     * location is within the dropoff meter. In every other case a task needs the stop in
     * PENDING_TASKS.
     */
    private fun isTaskActionable(stop: StopPointData, task: VelveRenData): Boolean {
        val snapped = snappedLocation
        val isStopNotTheCurrentStopPointForDispatch =
            !stop.isArrivedOrPending &&
                    !task.isPickup &&
                    isOutOfOrderDropoffAllowed(stop.tasksAmount) &&
                    snapped != null &&
                    isDropoffInRange(snapped, stop.location)
        return if (isStopNotTheCurrentStopPointForDispatch) {
            task.riderWasPickedUp
        } else {
            stop.state == PointState.PENDING_TASKS
                    && (!task.isPickup || !stop.hasBreakTasks())
            // Pickup tasks will be disabled if break tasks are available
        }
    }

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Data mappers">

    private fun buildStopPointUiData(
        stopData: StopPointData,
        etaData: StopPointEtaData?,
        lastInCallAdvancedTH: Boolean?
    ): StopPointUiData {
        // The previous UI data may belong to a different stop. The call-rider threshold flag is
        // carried over from it regardless of stop id, then falls back to lastInCallAdvancedTH,
        // then to false.
        val existingStopPointUi = _stopPointUiData.value
        val isInsideMinimalCallRiderDistance = existingStopPointUi
            ?.isInsideAdvancedDriverCallRiderThreshold ?: lastInCallAdvancedTH ?: false

        // Keeps isAutoLeaveRadiusEntered only when the same stop already had it set; a new stop id
        // always starts with false.
        val isNewlyArrivedStop = (existingStopPointUi != null &&
                stopData.id == existingStopPointUi.stopId &&
                existingStopPointUi.isAutoLeaveRadiusEntered)

        // Building break tasks also sets _activeBreakTask as a side effect of toBreakTaskUi.
        val breakUiTasks = buildBreakTasks(stopData)

        val (pickupUiTasks, dropoffUiTasks) = partitionRiderTasks(
            stop = stopData,
            isInsideAdvancedDriverCallRiderThreshold = isInsideMinimalCallRiderDistance
        )

        val waitUiTasks: List<WaitTask2> = buildWaitTasks(stopData)

        // The stop keeps dropoffs before pickups; break tasks are held separately in breakTasks.
        val uiTasks = dropoffUiTasks + pickupUiTasks

        // Tasks are published before the new stop data is set in updateStopPointData. Task
        // observers and toVelveRenUi therefore still see the previous stop's _stopPointUiData.
        publishTasks(pickupUiTasks, dropoffUiTasks, breakUiTasks)

        val skipStopPreview = stopData.state == PointState.PENDING_TASKS
        val etaDisplay = getEtaDisplayMode()
        val isPeekState = _stopPointUiData.value?.isPeek ?: false
        // Peek is forced while any break is the current task, and it sticks for the same stop once
        // set. A different stop id starts without peek unless one of its breaks is current.
        val blockStops = breakUiTasks.any { it.isCurrentTask }
                || (existingStopPointUi?.stopId == stopData.id && isPeekState)
        val titleText = stopData.id
        val tasksAmount = stopData.tasksAmount
        // Precedence is (pending tasks and no active break) or hidden. Example: a PENDING_TASKS
        // stop with 3 tasks and no active break gets the plural tasks count for 3. A hidden shift
        // stop with no tasks gets the hidden title. Otherwise the address is shown.
        val showRiderName =
            if (stopData.state == PointState.PENDING_TASKS && _activeBreakTask.value == null || stopData.isHidden) {
                when {
                    tasksAmount.totalAmount > 0 ->
                        getQuantityString(
                            R.plurals.tasks_count,
                            tasksAmount.totalAmount,
                            tasksAmount.totalAmount
                        )
                    stopData.isHiddenShiftStop() -> getString(R.string.hidden_stop_title)
                    else -> ""
                }
            } else {
                stopData.address
            }

        val subtitleText = if (stopData.isHiddenShiftStop()) {
            getString(R.string.hidden_stop_subtitle)
        } else {
            stopData.subAddress
        }

        val arrivalTs = stopData.arriveTsInSec

        // One task, or none, uses the single-task icon.
        val badgeIcon = if (tasksAmount.totalAmount > 1) {
            R.drawable.ic_multiple_tasks
        } else {
            R.drawable.ic_single_task
        }
        val stopTimerData = stopData.stopTimerData
        val waitingTimerText = getString(R.string.eta_prefix)

        val scheduledForDataWindow = stopData.scheduledForDataWindow
        val isSuggestedStop = stopData.isCurrentStopPoint

        val location = stopData.location

        val stopPointState = stopData.state

        val stopPointAddress = stopData.address

        val forceToWaitAtStop = stopData.isForceToWaitAtStop

        // An exhaustive when over AddRiderFlow, so adding a flow value needs a new branch here.
        val addRiderStringRes = when (ViaDriverApp.getConfigStore().config.features.ride.addRider.flow) {
            AddRiderFlow.RIDER_COUNTER -> R.string.add_rider_counter
            AddRiderFlow.WALK_ON_BOOKING -> R.string.add_walk_on_booking
        }

        val addRiderText = getString(addRiderStringRes)

        val plannedArrivalTs = stopData.plannedArrivalTs

        val planServerTsDeltaSeconds = stopData.planServerTsDeltaFromUserTsSeconds

        val isArrivedHandled = stopData.isArrivedHandled
        val productCode = stopData.arrivaCodes?.productCode
        val isHidden = stopData.isHidden

        return StopPointUiData(
            stopId = titleText,
            displayTimeState = etaDisplay,
            scheduledForText = waitingTimerText,
            stopEtaData = etaData,
            tasksAmount = tasksAmount,
            pointState = stopPointState,
            location = location,
            isCurrentStopPoint = isSuggestedStop,
            scheduledForDataWindow = scheduledForDataWindow,
            address = stopPointAddress,
            arriveTsInSec = arrivalTs,
            riderTasks = uiTasks,
            breakTasks = breakUiTasks,
            waitTasks = waitUiTasks,
            isPeek = blockStops,
            title = showRiderName,
            subTitle = subtitleText,
            isPendingTasks = skipStopPreview,
            pendingTasksIconSrc = badgeIcon,
            isInsideAdvancedDriverCallRiderThreshold = isInsideMinimalCallRiderDistance,
            timerData = stopTimerData,
            isForceToWaitAtStop = forceToWaitAtStop,
            addRiderButtonText = addRiderText,
            isAutoLeaveRadiusEntered = isNewlyArrivedStop,
            plannedArrivalTime = plannedArrivalTs,
            planServerTsDeltaFromUserTsSeconds = planServerTsDeltaSeconds,
            isArrivedHandled = isArrivedHandled,
            telexisProductCode = productCode,
            hidden = isHidden
        )
    }

    /**
     * Remaining seconds are the end time minus server-adjusted now, or the fixed duration when
     * there is no end time. Example: end 1000 s with server now 940 s gives 60 s.
     */
    private fun BreakTaskData.toBreakTaskUi(stop: StopPointData): BreakTask2 {
        val remainingSeconds = computeRemainingDuration(
            endTsSec = endTsSec,
            fixedDurationSec = fixedDurationSec,
            currentServerTsSec = planServerTsDeltaFromUserTsSeconds.nowPlusSeconds()
        )
        return BreakTask2(
            id, stop.id,
            taskStatus, stop.isBreakBlockingStop(true),
            fixedDurationSec, actualStartTs, planServerTsDeltaFromUserTsSeconds,
            stop.isArrivedOrPending, endTsSec,
            formatBreakTime(
                remainingSeconds,
                isUncapped,
                actualStartTs,
                planServerTsDeltaFromUserTsSeconds.nowPlusSeconds()
            ),
            remainingSeconds,
            plannedStartTs,
            tags,
            stop.isCurrentStopPoint
        ).also {
            // When several breaks have no state or are active, the last one mapped becomes the
            // active break.
            if (it.hasNoState() || it.isActive) _activeBreakTask.value = it
        }
    }

    /**
     * Builds one rider task row. The open state of the call-rider menu is kept from the existing
     * row with the same id, so a stop refresh does not close it.
     */
    private fun VelveRenData.toVelveRenUi(
        stop: StopPointData,
        isInsideAdvancedDriverCallRiderThreshold: Boolean
    ): VelveRen2 {
        val isTaskActionable = isTaskActionable(stop, this)
        val existingTask = _tasksUiData.value?.let { it.filterIsInstance<VelveRen2>() }?.find { it.id == id }
        val isCallRiderInProgress = existingTask?.isExpandedMenuOpen ?: false
        // With no timer data the end is 0.0, which is always in the past, so the no-show button is
        // not held back by the timer.
        val noShowTimerEndTs = stop.stopTimerData?.noShowTimerEndTs ?: 0.0

        val isRequestCallRiderVisible =
            isInsideAdvancedDriverCallRiderThreshold && stop.isCurrentStopPoint

        val allowNoShowBeforeTimerEnds =
            ViaDriverApp.getConfigStore().config.features.ride.noShow.noShowTimer.allowNoShowBeforeTimerEnds

        // The no-show button is enabled when the no-show timer is off, has already ended, or
        // config allows no-show before it ends.
        val isRequestCallRiderVisibleAlt =
            !isNoShowTimerEnabled() || noShowTimerEndTs < System.currentTimeMillis().millisToSeconds()
                    || allowNoShowBeforeTimerEnds

        val paymentData = chosenPaymentData ?: currentPaymentData

        // Reads the stop UI value from before this update (see the note above publishTasks).
        val isSuggestedStop = _stopPointUiData.value?.isCurrentStop() ?: false

        return createTaskItem(
            isTaskEnabled = isTaskActionable,
            isDriverCallRiderEnabled = advancedCallRiderEnabled,
            isDriverCallRiderAvailableOnDropoff = lateArrivalEnabled,
            isAdvancedDriverCallRiderEnabled = isRequestCallRiderVisible,
            isNoShowButtonEnabled = isRequestCallRiderVisibleAlt,
            isTaskInfoEnabled = isPeekAllowed(),
            isCurrentStopPoint = isSuggestedStop,
            address = stop.address,
            subAddress = stop.subAddress,
            productCode = stop.arrivaCodes?.productCode,
            travelReason = requestTags?.firstOrNull {
                // The first request tag that is in the configured known travel reasons is used, or
                // null when none matches.
                config.knownTravelReasons.contains(it)
            },
            rideIndications = buildTaskAssets(this),
            isExpandedMenuOpen = isCallRiderInProgress,
            iconUrl = resolveSubServiceIconUrl(subServices),
            chosenPayment = paymentData
        )
    }

    /**
     * The subclass reset hook runs first. With no active or stateless break, the loop is
     * cancelled, the active break is cleared and the break is marked completed. An overdue active
     * break stops the loop as well. Otherwise the loop ticks every second until the active break
     * is no longer present and active, or becomes overdue.
     */
    private fun updateBreakTimer(breakTasks: List<BreakTask2>) {
        resetBreakState(breakTasks)
        if (breakTasks.isEmpty() || breakTasks.none { it.isActive || it.hasNoState() }) {
            breakTimerJob?.cancel()
            _activeBreakTask.value = null
            _breakCompleted.value = true
            return
        }
        if (_activeBreakTask.value?.isOverdue == true) {
            breakTimerJob?.cancel()
            _breakCompleted.value = true
            return
        }
        if (breakTimerJob?.isActive == true) return

        breakTimerJob = viewModelScope.launch {
            _breakCompleted.value = false
            while (_activeBreakTask.value.isPresentAndActive &&
                    _activeBreakTask.value?.isOverdue != true)
            {
                refreshBreakTimers()
                delay(breakTickMillis)
            }
            _breakCompleted.value = true
        }
    }

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Business logic rules">

    private fun startSwitchTimeDisplayMode() {
        // Cancels the previous loop so that only one alternation runs. The loop ends by itself
        // once the stop data becomes null. Example: with 10 s configured for the summary and 5 s
        // for the scheduled time, ETA shows for 10 s and the scheduled time for 5 s. When there is
        // no scheduled text, the loop still waits the scheduled phase and resets to ETA.
        switchTimeDisplayJob?.takeIf { it.isActive }?.cancel()
        switchTimeDisplayJob = viewModelScope.launch {
            // Alternates between the ETA and the scheduled time while a stop is shown
            while (true) {
                stopPointUiDataLive.value ?: break
                delay(taskSummaryDisplayMillis)
                stopPointUiDataLive.value?.takeIf { it.getScheduledTimeText().isNotEmpty() }?.let {
                    stopPointUiDataLive.value = it.copy(displayTimeState = BasicStopUiData.EtaDisplayMode.SCHEDULED_FOR)
                }
                delay(scheduledDisplayMillis)
                stopPointUiDataLive.value =
                    stopPointUiDataLive.value?.copy(displayTimeState = BasicStopUiData.EtaDisplayMode.ETA)
            }
        }
    }

    private fun computePeekDistanceState(): ImHereDistanceData {
        if (imHereDistanceThresholds.enabled && _stopPointUiData.value?.skipImHere != true) {
            return ImHereDistanceData(
                thresholdsEnabled = true,
                distanceThreshold = getImHereDistanceThreshold()
            )
        }

        return ImHereDistanceData(false)
    }

    private fun updateStopPointDistance(distanceData: DistanceData) {
        val peekThresholdTriggered =
            if (FeatureFlags.isAutoIMHereEnabled()) {
                val routeDistance = distanceData.routeDistance?.toFloat()
                if (routeDistance != null) {
                    isWithinPeekRoute(snappedLocation?.accuracy, routeDistance)
                } else false
            } else {
                isWithinPeekDistance(distanceData)
            }
        onNearStopChanged(peekThresholdTriggered)
    }

    private fun isWithinPeekDistance(distanceData: DistanceData): Boolean {
        val maxDistance = ViaDriverApp.getConfigStore().config.features.ride.iAmHerePeekStateTriggerMaxDistance
        val distance = distanceData.arealDistance
        // A missing straight-line distance never triggers peek; a distance equal to the maximum
        // does.
        return distance != null && distance.toFloat() <= maxDistance
    }

    private fun isWithinPeekRoute(accuracy: Float?, routeDistance: Float): Boolean {
        val isWithinRoute =
            routeDistance < ViaDriverApp.getConfigStore().getConfig().features.ride.autoIMHere.distanceThresholdToTriggerPeekStateInMeters
        val imHereState = _imHereState.value
        return if (imHereState != null && !imHereState.isValidByTime || accuracy == null
            || !(accuracy < ViaDriverApp.getConfigStore().getConfig().features.ride.autoIMHere.gpsAccuracyRequiredInMeters)
        ) isWithinRoute else false
    }

    /**
     * A missing route distance counts as inside the radius. This runs only once per stop UI: once
     * the flag is set, later calls do nothing.
     */
    private fun updateCallRiderAdvance(distanceData: DistanceData) {
        if (callRiderAdvanceEnabled) {
            val which = distanceData.routeDistance
            val inRadius = (which == null || (which.toFloat() <=
                    ViaDriverApp.getConfigStore().config.features.ride.callRider.advance.maxDistanceForCallM))

            if (inRadius) {
                with(_stopPointUiData.value) {
                    if (this != null && !this.isInsideAdvancedDriverCallRiderThreshold) {
                        // The flag is set on the existing object, the rows are updated, and then
                        // the same instance is assigned again so that observers are notified.
                        _stopPointUiData.value?.let { item ->
                            item.isInsideAdvancedDriverCallRiderThreshold = true
                            _tasksUiData.value = _tasksUiData.value?.map {
                                if (it is VelveRen2)
                                    it.copy(
                                        isAdvancedDriverCallRiderEnabled = inRadius &&
                                                _stopPointUiData.value?.isCurrentStop() == true
                                    )
                                else it
                            }
                            _stopPointUiData.value = item
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the first sub-service whose name appears in the configured list. With no match it
     * returns an empty string and makes no icon lookup.
     */
    private fun resolveSubServiceIconUrl(subServices: List<String>?): String {
        val subService = subServices?.find { name ->
            config.subServicesItemList.map { it.name }.contains(name)
        }.orEmpty()

        return if (subService.isEmpty()) subService else getTaskIconUrl(subService.lowercase())
    }

    private fun getTaskIconUrl(subServiceIconKey: String): String = ImageUtils.getIconUrl(
        this.context,
        taskAssetIconKey,
        subServiceIconKey
    )

    /**
     * Does nothing without a stop or once the stop is in peek. A heading-towards stop enters peek
     * when near or when always-peek is on, and every near call in the same pass also runs
     * onArrivedAtStop.
     */
    private fun onNearStopChanged(isNearStopPoint: Boolean) {
        val stopPointUiData = _stopPointUiData.value ?: return
        if (stopPointUiData.isPeek) return

        if ((stopPointUiData.state == PointState.HEADING_TOWARDS) &&
            (isNearStopPoint || FeatureFlags.isAlwaysPeek())
        ) {
            _stopPointUiData.value = stopPointUiData.copy(
                isPeek = true
            )
        }

        if (isNearStopPoint) {
            nearStop = true
            onArrivedAtStop()
        } else {
            nearStop = false
        }
    }

    private fun endBreakIfExpired(duration: Double?, taskUiData: BreakTask2) {
        // Fires on a negative or NaN duration; null or non-negative durations are ignored.
        if (duration != null && !(duration >= 0.0)) {
            if (ViaDriverApp.getConfigStore().config.features.ride.breakTask.autoEndBreakEnabled) {
                logEvent(
                    AutoEndBreak(
                        taskUiData.stopId,
                        taskUiData.id,
                        taskUiData.fixedDurationSec,
                        taskUiData.actualStartTs,
                        AutoEndBreakReason.finished
                    )
                )
                emitEndBreakEvent(taskUiData, EndBreakSource.AUTO)
            } else if (_breakOverDialogTask.value == null) {
                _breakOverDialogTask.value = taskUiData
            }
        }
    }

    /**
     * Publishes only when the state actually changes, which avoids repeated updates to the mapped
     * message and enabled state. The earliness wait is then scheduled or cancelled from the new
     * time result.
     */
    private fun updateImHereState() {
        val earlinessData = computeImHereEarlinessData()
        val validByTime = isImHereTimeValid(earlinessData)

        val newState = ImHereState(
            isImHereInRange(),
            ImHereValidByTimeState(
                validByTime,
                earlinessData?.taskIdsForAnalytics,
                earlinessData?.earliestWaitUntilInLocalTime
            )
        )
        if (_imHereState.value != newState) {
            _imHereState.value = newState
            Timber.d("updateImHereState = $newState")
        }

        updateImHereWait(validByTime, earlinessData?.earliestWaitUntilInLocalTime)
    }

    /**
     * Updates only the distance part. Before the first full state exists it does nothing.
     */
    private fun refreshImHereDistanceState() {
        val updatedState = _imHereState.value?.copy(isValidByDistance = isImHereInRange())
        if (updatedState != null && _imHereState.value != updatedState) {
            _imHereState.value = updatedState
        }
    }

    /**
     * A valid time cancels any wait. An invalid time restarts the wait only when the target
     * changes, so repeated updates with the same target leave the running job alone.
     */
    private fun updateImHereWait(imHereValidByTime: Boolean, waitUntil: Int?) {
        if (imHereValidByTime) {
            cancelImHereEarlinessWait()
            imHereWaitUntil = null
        } else if (imHereWaitUntil != waitUntil) {
            imHereWaitUntil = waitUntil
            startImHereEarlinessWait()
        }
    }

    /**
     * Converts the target to milliseconds and sleeps until then, then re-evaluates the state.
     * Example: a target of 1000 s with now at 990000 ms waits 10 s. A past target gives a
     * non-positive delay, so it re-evaluates at once. A null target starts nothing.
     */
    private fun startImHereEarlinessWait() {
        cancelImHereEarlinessWait()
        val waitUntil = imHereWaitUntil ?: return

        imHereEarlinessWaitJob = viewModelScope.launch {
            val waitUntilMillis = TimeUnit.SECONDS.toMillis(waitUntil.toLong())
            delay(waitUntilMillis - System.currentTimeMillis())
            updateImHereState()
        }
    }

    private fun cancelImHereEarlinessWait() {
        imHereEarlinessWaitJob?.let {
            Timber.d("stopImHereEarlinessWaitJob")
            it.cancel()
            imHereEarlinessWaitJob = null
        }
    }

    /**
     * Returns a disabled marker when time thresholds are off, and null when there is no stop.
     * Otherwise it takes the minimum of (planned time minus allowed earliness) over the task kinds
     * present and collects the ids at that minimum. Example: pickup booking 1000 with 300 allowed
     * gives 700, and a break at planned arrival 900 with 100 allowed gives 800, so 700 wins with
     * the pickup ids. The result is converted to user time and truncated to Int.
     */
    private fun computeImHereEarlinessData(): ImHereEarlinessData? {
        val isEnabled = imHereTimeThresholds.enabled
        if (!isEnabled) return ImHereEarlinessData(false)

        val stopPointUi = _stopPointUiData.value ?: return null
        var earliestWaitUntil = Double.MAX_VALUE
        val earliestWaitTaskIds = mutableListOf<String>()

        if (stopPointUi.tasksAmount.hasPickupAmount()) {
            earliestWaitUntil =
                earliestPickupUntil(stopPointUi, earliestWaitUntil, earliestWaitTaskIds)
        }
        if (stopPointUi.tasksAmount.hasDropoffAmount()) {
            earliestWaitUntil =
                earliestDropoffUntil(stopPointUi, earliestWaitUntil, earliestWaitTaskIds)
        }
        if (stopPointUi.hasBreakTasks) {
            earliestWaitUntil =
                earliestBreakUntil(stopPointUi, earliestWaitUntil, earliestWaitTaskIds)
        }
        if (stopPointUi.hasWaitTasks) {
            earliestWaitUntil =
                earliestWaitTaskUntil(stopPointUi, earliestWaitUntil, earliestWaitTaskIds)
        }
        // No kind contributed ids, which includes a stop with no tasks, so the planned arrival
        // minus the taskless allowance is used instead.
        if (earliestWaitTaskIds.isEmpty()) {
            val untaskedWaitUntil =
                stopPointUi.plannedArrivalTs - imHereTimeThresholds.tasklessStopEarlinessAllowedSeconds
            earliestWaitUntil = untaskedWaitUntil
        }

        return ImHereEarlinessData(
            true,
            toUserTime(earliestWaitUntil, stopPointUi.planServerTsDeltaFromUserTsSeconds).toInt(),
            earliestWaitTaskIds
        )
    }

    private fun isImHereTimeValid(imHereEarlinessData: ImHereEarlinessData?): Boolean {
        // Disabled thresholds always pass. With no stop the check fails. A missing earliest time
        // passes, and otherwise the local now in seconds must be at or past it.
        if (imHereEarlinessData != null && !imHereEarlinessData.thresholdsEnabled) return true

        val earliestWaitUntil = imHereEarlinessData?.earliestWaitUntilInLocalTime
        val stopPointUi = _stopPointUiData.value
        val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        return stopPointUi != null && (earliestWaitUntil == null || currentTime >= earliestWaitUntil)
    }

    /**
     * Each earliest* helper follows the same rule: a strictly earlier time replaces the collected
     * ids, and an equal time adds its ids to them. All break tasks use the stop's planned arrival.
     */
    private fun earliestBreakUntil(
        stop: StopPointUiData,
        currentEarliestWaitUntil: Double,
        currentEarliestTaskIds: MutableList<String>
    ): Double {
        var earliestWaitUntil = currentEarliestWaitUntil
        val earliestBreak =
            stop.plannedArrivalTs - imHereTimeThresholds.breakTaskEarlinessAllowedSeconds
        if (earliestBreak < earliestWaitUntil) {
            currentEarliestTaskIds.clear()
            earliestWaitUntil = earliestBreak
        }
        if (earliestBreak <= earliestWaitUntil) {
            currentEarliestTaskIds.addAll(stop.breakTasks.map { it.id })
        }
        return earliestWaitUntil
    }

    private fun earliestDropoffUntil(
        stop: StopPointUiData,
        currentEarliestWaitUntil: Double,
        currentEarliestTaskIds: MutableList<String>
    ): Double {
        var earliestWaitUntil = currentEarliestWaitUntil
        // Uses the earliest dropoff booking time, or the planned arrival when no dropoff has one.
        val earliestDropoffAtServerTime = earliestTaskTime(stop, isPickup = false)
        val earliestDropoffUntil = earliestDropoffAtServerTime -
                imHereTimeThresholds.dropoffTaskEarlinessAllowedSeconds
        if (earliestDropoffUntil < earliestWaitUntil) {
            currentEarliestTaskIds.clear()
            earliestWaitUntil = earliestDropoffUntil
        }
        if (earliestDropoffUntil <= earliestWaitUntil) {
            currentEarliestTaskIds.addAll(
                taskIdsAtTime(
                    stop = stop,
                    isPickup = false,
                    earliestPlannedTs = earliestDropoffAtServerTime
                )
            )
        }
        return earliestWaitUntil
    }

    /**
     * Same replace-or-append rule as the other kinds, using the pickup allowance and the earliest
     * pickup booking time.
     */
    private fun earliestPickupUntil(
        stop: StopPointUiData,
        currentEarliestWaitUntil: Double,
        currentEarliestTaskIds: MutableList<String>
    ): Double {
        var earliestWaitUntil = currentEarliestWaitUntil
        val earliestPickupAtServerTime = earliestTaskTime(stop, isPickup = true)
        val earliestPickupUntil = earliestPickupAtServerTime -
                imHereTimeThresholds.pickupTaskEarlinessAllowedSeconds
        if (earliestPickupUntil < earliestWaitUntil) {
            currentEarliestTaskIds.clear()
            earliestWaitUntil = earliestPickupUntil
        }
        if (earliestPickupUntil <= earliestWaitUntil) {
            currentEarliestTaskIds.addAll(
                taskIdsAtTime(
                    stop = stop,
                    isPickup = true,
                    earliestPlannedTs = earliestPickupAtServerTime
                )
            )
        }
        return earliestWaitUntil
    }

    /**
     * All wait tasks share the stop's planned arrival, minus the wait allowance.
     */
    private fun earliestWaitTaskUntil(
        stop: StopPointUiData,
        currentEarliestWaitUntil: Double,
        currentEarliestTaskIds: MutableList<String>
    ): Double {
        var earliestWaitUntil = currentEarliestWaitUntil
        val earliestWait =
            (stop.plannedArrivalTs - imHereTimeThresholds.waitTaskEarlinessAllowedSeconds)
        if (earliestWait < earliestWaitUntil) {
            currentEarliestTaskIds.clear()
            earliestWaitUntil = earliestWait
        }
        if (earliestWait <= earliestWaitUntil) {
            currentEarliestTaskIds.addAll(stop.waitTasks.map { it.id })
        }
        return earliestWaitUntil
    }

    /**
     * Only tasks with a booking window count. When none has one, the stop's planned arrival is
     * returned.
     */
    private fun earliestTaskTime(stop: StopPointUiData, isPickup: Boolean): Double =
        stop.riderTasks.filter {
            it.isPickup == isPickup && it.bookingWindow != null
        }.mapNotNull { it.bookingWindowTs }.minOrNull()?.toDouble() ?: stop.plannedArrivalTs

    /**
     * Selects tasks of the given direction whose booking time equals the earliest time. Tasks
     * without a booking time are included only when that earliest time is the planned arrival.
     * Example: bookings 800 and 900 with planned arrival 900 and earliest 800 select only the 800
     * task.
     */
    private fun taskIdsAtTime(
        stop: StopPointUiData,
        isPickup: Boolean,
        earliestPlannedTs: Double
    ): List<String> {
        val earliestAtStop = earliestPlannedTs == stop.plannedArrivalTs
        return stop.riderTasks
            .filter { task ->
                task.isPickup == isPickup &&
                        (task.bookingWindowTs?.let { it.toDouble() == earliestPlannedTs }
                            ?: earliestAtStop)
            }.map { it.id }
    }

    /**
     * Only BreakStatus2 breaks tick. Uncapped breaks count elapsed time up, so they only count as
     * expired if their start is in the future. Capped breaks count down.
     */
    private fun refreshBreakTimers() {
        // Each ticking break is copied with the new timer text and duration and published as the
        // active break, so the last one ticks in list order. Expiry is checked with the freshly
        // computed duration.
        _tasksUiData.value = _tasksUiData.value?.map { rawTask ->
            if (rawTask is BreakTask2 &&
                rawTask.state == BreakStatus2
            ) {
                val remainingDuration: Double?
                val formattedTimer: String
                if (rawTask.isUncapped) {
                    remainingDuration = computePassedDuration(
                        startTsSec = rawTask.actualStartTs,
                        currentServerTsSec = rawTask.planTsDeltaSeconds
                    )
                    formattedTimer = formatDuration(remainingDuration, true)
                } else {
                    remainingDuration = computeRemainingDuration(
                        endTsSec = rawTask.endTsSeconds,
                        fixedDurationSec = rawTask.fixedDurationSec,
                        currentServerTsSec = rawTask.planTsDeltaSeconds
                    )
                    formattedTimer = formatDuration(remainingDuration, false)
                }
                val updatedTask = rawTask.copy(
                    currentDurationString = formattedTimer,
                    duration = remainingDuration
                )
                _activeBreakTask.value = updatedTask
                endBreakIfExpired(remainingDuration, rawTask)
                updatedTask
            } else {
                rawTask
            }
        }
    }

    /**
     * Disabled thresholds always pass. Otherwise a snapped location and a stop are required, and a
     * null threshold (no stop when it was computed) accepts any distance.
     */
    private fun isImHereInRange(): Boolean {
        val distanceData = _imHereDistance
        if (distanceData != null && !distanceData.thresholdsEnabled) return true

        val stopPointUi = _stopPointUiData.value
        val snapped = snappedLocation
        val threshold = _imHereDistance?.distanceThreshold
        val isInRange = snapped != null && stopPointUi != null &&
                (threshold == null || isSnappedWithinThreshold(
                    snapped,
                    stopPointUi.location,
                    threshold
                ))
        return isInRange
    }

    /**
     * Uses the smallest meter value among the task kinds the label covers. Example: a
     * dropoff-and-pickup label with pickup 50 and dropoff 30 gives 30, and a wait task at 20
     * lowers it to 20. A wait-or-break label with neither breaks nor waits falls through to the
     * minimum of all five meters.
     */
    private fun getImHereDistanceThreshold(): Double? {
        return imHereDistanceThresholds.run {
            val stopPoint = _stopPointUiData.value ?: return null
            val stopLabel = stopPoint.label

            val distance = when {
                stopLabel is PickupOnlyLabel -> pickupTaskMeter
                stopLabel is DropoffOnlyLabel -> dropoffTaskMeter
                stopLabel is DropoffPickupLabel -> min(pickupTaskMeter, dropoffTaskMeter)
                stopLabel is DropoffBreakLabel -> min(dropoffTaskMeter, breakTaskMeter)
                stopLabel is BreakPickupLabel -> min(breakTaskMeter, pickupTaskMeter)
                stopLabel is WaitOrBreakOnlyLabel && stopPoint.hasBreakTasks && stopPoint.hasWaitTasks ->
                    min(breakTaskMeter, waitTaskMeter)
                stopLabel is WaitOrBreakOnlyLabel && !stopPoint.hasBreakTasks && stopPoint.hasWaitTasks ->
                    waitTaskMeter
                stopLabel is WaitOrBreakOnlyLabel && stopPoint.hasBreakTasks && !stopPoint.hasWaitTasks ->
                    breakTaskMeter
                stopLabel is DropoffBreakPickupLabel -> min(breakTaskMeter, min(dropoffTaskMeter, pickupTaskMeter))
                stopLabel is NoLabel -> tasklessTaskMeter
                else -> min(min(pickupTaskMeter, dropoffTaskMeter),
                    min(min(breakTaskMeter, waitTaskMeter),
                        tasklessTaskMeter))
            }
            if (stopPoint.hasWaitTasks) {
                min(distance, waitTaskMeter)
            } else distance
        }
    }

    protected fun isSnappedWithinThreshold(
        snappedLocation: SnappedLocationData,
        stopLocation: LatLng2,
        threshold: Double
    ): Boolean {
        val distanceFromStopPoint = NavigationGeoUtils.distanceMeters(snappedLocation.snappedPosition, stopLocation)
        return isWithinDistance(distanceFromStopPoint, threshold)
    }

    /**
     * Strictly less than: a distance exactly at the threshold counts as out of range.
     */
    protected fun isWithinDistance(distanceFromStopPoint: Float, threshold: Double): Boolean {
        return distanceFromStopPoint < threshold
    }

    private fun isDropoffInRange(
        snappedLocationData: SnappedLocationData,
        stopLocation: LatLng2
    ): Boolean {
        return isSnappedWithinThreshold(
            snappedLocationData,
            stopLocation,
            ViaDriverApp.getConfigStore()
                .config
                .features
                .ride
                .imHereDistanceThresholds
                .dropoffTaskMeter
        )
    }

    /**
     * Feeds isTaskInfoEnabled on each rider row. The pre-arrived flag allows it in every state;
     * the post-arrived flag allows it in every state except HEADING_TOWARDS.
     */
    private fun isPeekAllowed(): Boolean {
        return if (
            FeatureFlags.isPreArrivedLocationEnabled()
        ) {
            true
        } else {
            val stopPointUi = _stopPointUiData.value
            if (stopPointUi?.state != PointState.HEADING_TOWARDS &&
                FeatureFlags.isPostArrivedLocationEnabled()
            ) {
                true
            } else false
        }
    }

    /**
     * Before arrival at a stop that allows out-of-order dropoff, it enables manually completable
     * dropoff rows only while the snapped location is within the dropoff meter. Other rows are
     * left unchanged.
     */
    private fun updateRiderTasksForLocation(snappedLocationData: SnappedLocationData?) {
        val stopPointUi = _stopPointUiData.value ?: return
        val isOD = isOutOfOrderDropoffAllowed(stopPointUi.tasksAmount)
        if (isOD && !stopPointUi.isArrivedOrPending && snappedLocationData != null) {
            val isInDropoffRange =
                isDropoffInRange(snappedLocationData, stopPointUi.location)
            val availableTasks = _tasksUiData.value
                .orEmpty()
                .filterIsInstance<VelveRen2>()
                .filter { !it.isPickup && it.canMarkCompletedManually }
            if (availableTasks.isNotEmpty()) {
                _tasksUiData.value = _tasksUiData.value?.map { task ->
                    availableTasks.firstOrNull {
                        task.id == it.id
                    }?.copy(
                        isTaskEnabled = isInDropoffRange
                    ) ?: task
                }
            }
        }
    }

    /**
     * A null stop also clears the tasks. The stop value is set before the subclass hook runs, so
     * the hook can read it.
     */
    private fun updateStopPointData(
        stopPointData: StopPointData?,
        lastInCallAdvancedTH: Boolean?
    ) {
        val stopPointUi = stopPointData?.let {
            buildStopPointUiData(
                it,
                _stopEtaData,
                lastInCallAdvancedTH
            )
        }
        if (stopPointUi == null)
            _tasksUiData.value = null
        _stopPointUiData.value = stopPointUi
        Timber.d("_stopPointUiData was updated for stopId = ${_stopPointUiData.value?.stopId}")
        onStopDataUpdated(stopPointUi)
    }

    private fun isOutOfOrderDropoffAllowed(
        tasksAmount: TasksAmount
    ): Boolean {
        val ride = ViaDriverApp.getConfigStore()
            .config.features.ride

        return if (tasksAmount.hasDropoffAmount() && !tasksAmount.hasPickupAmount()) {
            if (ride.imHereNotRequiredForDropoffOnlyStops) true else ride.allowOutOfOrderDropoff
        } else ride.allowOutOfOrderDropoff
    }

    private fun buildTaskAssets(task: VelveRenData): List<PaymentTypeUiData> {
        return RideIndicationsFactory.createRideIndications(
            context,
            task,
            false
        )
    }

    private fun buildBreakTasks(stop: StopPointData): List<BreakTask2> =
        stop.breakTasks.map { taskData ->
            taskData.toBreakTaskUi(stop)
        }

    /**
     * Hidden tasks are removed only from the published LiveData. The subclass hook and the undo
     * timer get the full list, while the break timer gets only the breaks.
     */
    private fun publishTasks(
        pickups: List<VelveRen2>,
        dropoffs: List<VelveRen2>,
        breakTasks: List<BreakTask2>
    ) {
        val uiTasks = dropoffs + breakTasks + pickups
        _tasksUiData.value =
            uiTasks.filter {
                !it.isHidden
            }
        onTasksUpdated(uiTasks)

        updateUndoTimer(uiTasks)
        updateBreakTimer(breakTasks)
    }

    private fun updateImHereVisibility(stopPointUiData: StopPointUiData?, currentBreak: BreakTask2?) {
        if (stopPointUiData == null) return
        val isBreakBlocking = currentBreak != null &&
                (currentBreak.isActive && (stopPointUiData.isPeek || stopPointUiData.isArrivedOrPending) ||
                        currentBreak.isPresentAndActive)
        val skipImHere = stopPointUiData.skipImHere
        _callRiderVisible.value = stopPointUiData.showCallRider && !isBreakBlocking
        _imHereVisible.value = stopPointUiData.showImHere && !isBreakBlocking && !skipImHere
        _breakBlocking.value = isBreakBlocking &&
                (currentBreak == null || !currentBreak.isUncapped || currentBreak.isPresentAndActive)
    }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Assertions">

    private fun processTaskTimers() {
        // Runs every undo tick. Each rider row whose pending no-show or pending action has expired
        // emits its end action.
        _tasksUiData.value?.let { tasksUiData ->
            tasksUiData.filterIsInstance<VelveRen2>()?.let { riderTasks ->
                val now = System.currentTimeMillis()
                riderTasks.forEach {
                    when (val status = it.state) {
                        is PendingNoShowUndo -> finishTimedTask(status, it, now)
                        is PendingActionUndo -> finishUndoTimer(status, it, now)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Example: end 1000 s with current 940 s gives 60 s. With no end it returns the fixed
     * duration, and with neither it returns null.
     */
    private fun computeRemainingDuration(
        endTsSec: Double?,
        fixedDurationSec: Double?,
        currentServerTsSec: Double
    ): Double? = endTsSec?.let { it - currentServerTsSec } ?: fixedDurationSec

    /**
     * A break that has not started counts as 0 s elapsed.
     */
    private fun computePassedDuration(
        startTsSec: Double?,
        currentServerTsSec: Double
    ): Double = startTsSec?.let { currentServerTsSec - it } ?: 0.0

    private fun finishUndoTimer(
        state: PendingActionUndo,
        taskUiData: VelveRen2,
        currentTimeMillis: Long
    ) {
        // Fires only after the end has passed; at exactly the end time nothing happens yet.
        if (state.endTsMillis < currentTimeMillis) {
            logEvent(UndoTimerEnd(taskUiData.id, taskUiData.riderExternalId))
            _actions.value =
                listOf(PickupDropOffActionEnd(taskUiData.id, taskUiData.stopId))
        }
    }

    private fun finishTimedTask(state: PendingNoShowUndo, task: StopTask, currentTimeMillis: Long) {
        if (state.endTsMillis < currentTimeMillis) {
            _actions.value =
                listOf(NoShowActionEnd(task.id, task.stopId))
        }
    }

    private fun emitEndBreakEvent(taskUiData: BreakTask2, source: EndBreakSource) {
        _actions.value = listOf(
            EndBreakAction(
                taskUiData.id,
                taskUiData.stopId,
                source,
                taskUiData.duration
                )
        )
    }

    /**
     * An uncapped break that has started shows elapsed time counting up. Otherwise the remaining
     * time is shown in the remaining-time string when the break is capped, or plain when it is
     * uncapped but not started.
     */
    private fun formatBreakTime(
        duration: Double?,
        isRegulatedBreak: Boolean,
        startTsSec: Double?,
        currentServerTsSec: Double,
    ) = when (isRegulatedBreak && startTsSec != null) {
        true -> formatDuration(
            computePassedDuration(startTsSec, currentServerTsSec), true
        )
        else -> formatDuration(duration, isRegulatedBreak)
    }

    private fun formatDuration(duration: Double?, isRegulatedBreak: Boolean): String {
        return duration?.let {
            // Negative durations display as zero, and a null duration gives an empty string.
            val positiveDuration = if (it < 0.0) 0.0 else it
            if (isRegulatedBreak) {
                TimeUtil.formatDurationSeconds(positiveDuration)
            } else {
                getString(R.string.break_time_remaining, TimeUtil.formatDurationSeconds(positiveDuration))
            }
        }.orEmpty()
    }

    data class SuccessfulScanData(
        val isPickup: Boolean,
        val riderName: String,
        val taskId: String,
        val stopId: String?,
        val validUntil: Long? = null,
        val riderInCurrentStopPoint: Boolean
    ) : BaseModel()

    /**
     * Emits Finished, clears the task list and then calls onStopCompleted, in that order.
     */
    private fun updateStopFinished(stopId: String, isAuto: Boolean = false) {
        _stopFinishedEvents.value = StopEvent.Finished(stopId, isAuto)
        _tasksUiData.value = null
        Timber.d("Stop point with stopId = $stopId was finished.")
        onStopCompleted()
    }

    /**
     * A null stop id does nothing.
     */
    open fun onLeaveStation(stopId: String?, isAuto: Boolean = false) {
        if (stopId != null) {
            updateStopFinished(stopId, isAuto)
        }
    }

    /**
     * Straight-line metres from the snapped position to the stop, or null without both; used in
     * start-break analytics.
     */
    private fun getDistanceToStop(): Double? {
        val stopPoint = _stopPointUiData.value
        val location = this.snappedLocation

        return if (stopPoint != null && location != null) {
            NavigationGeoUtils.distanceMeters(location.snappedPosition, stopPoint.location).toDouble()
        } else null
    }

    private fun autoFinishStopIfNeeded() {
        _stopPointUiData.value?.takeIf {
            // Auto-finishes only a stop that is ready and allows auto-finish, and never one on a
            // terminal route.
            it.isStopReady && it.isAutoFinishAllowed && it.taskTypeOfRoute() != ImHereBaseEvent.TaskType.TERMINAL
        }?.let { stopPoint ->
            updateStopFinished(stopPoint.stopId)
        }
    }

    private fun resetCallRiderLoading() {
        _callRiderLoading.value = false
    }

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Abstract logic">

    abstract fun resetBreakState(breakTasks: List<BreakTask2>)

    /**
     * Called from onNearStopChanged on each near update until the stop enters peek, and more often
     * when the stop is not heading towards.
     */
    abstract fun onArrivedAtStop()

    /**
     * Runs after the Finished event is emitted and the tasks are cleared.
     */
    abstract fun onStopCompleted()

    /**
     * Called only while a stop exists, after distance validity and dropoff enabling have been
     * refreshed.
     */
    abstract fun onSnappedLocationUpdated(snappedLocationData: SnappedLocationData?)

    /**
     * Called when the stop list is empty, the id is null, or no stop has that id.
     */
    abstract fun onNoStopSelected()

    /**
     * Receives the value just stored, which may be null.
     */
    abstract fun onStopDataUpdated(stopData: StopPointUiData?)

    /**
     * Receives the unfiltered list, hidden tasks included, before the undo and break timers
     * update.
     */
    abstract fun onTasksUpdated(tasks: List<StopTask>)
//</editor-fold>

    private fun logTaskImHereTapped(
        taskType: ImHereBaseEvent.TaskType,
        distance: Float?,
        lastAccuracy: Float?,
        id: String,
        tasksId: List<String>
    ) {
        // A missing distance is logged as 0, and isShiftSwitchStop comes from the last
        // onStopPointsUpdate.
        logEvent(
            TaskImHereTapped(
                taskType = taskType,
                taskListState = ImHereBaseEvent.TaskListState.OPENED,
                distanceFromStopPointM = distance?.toInt() ?: 0,
                gpsAccuracy = lastAccuracy,
                isAuto = false,
                stopId = id,
                taskIds = tasksId,
                isShiftSwitchStop = _isLastStopPoint
            )
        )
    }

    /**
     * Replaces the ETA on every call, with null when the current stop is not in the list. Without
     * a stop nothing is published.
     */
    fun onStopsEtaUpdated(stopsEtaData: List<StopPointEtaData>?) {
        _stopEtaData = stopsEtaData?.find { it.id == _stopPointUiData.value?.stopId }
        _stopPointUiData.value = _stopPointUiData.value?.copy(stopEtaData = _stopEtaData)
    }

    fun onDistanceDataUpdated(distanceData: DistanceData) {
        // The call-rider flag is updated before the peek and arrival check runs.
        updateCallRiderAdvance(distanceData)
        updateStopPointDistance(distanceData)
    }

    /**
     * The config-derived durations are read once, when the class is first loaded.
     */
    companion object {
        private val callRiderLockMillis = TimeUnit.SECONDS.toMillis(6)
        val undoTickMillis = TimeUnit.SECONDS.toMillis(1)
        val breakTickMillis = TimeUnit.SECONDS.toMillis(1)
        val taskSummaryDisplayMillis = TimeUnit.SECONDS
            .toMillis(ViaDriverApp.getConfigStore().config.features.timeliness.timerDisplayTaskSummarySeconds.toLong())
        val scheduledDisplayMillis = TimeUnit.SECONDS
            .toMillis(ViaDriverApp.getConfigStore().config.features.timeliness.timerDisplayScheduledTimeSeconds.toLong())
    }

    open fun onStopPointsUpdate(
        stopPoints: List<StopPointData>,
        newStopPointId: String? = stopId,
        stopPointEtaData: StopPointEtaData? = _stopEtaData,
        lastInCallAdvancedTH: Boolean? = null
    ) {
        if (stopPoints.isNotEmpty() && newStopPointId != null) {
            val foundStopPoint = stopPoints.find { it.id == newStopPointId }
            if (foundStopPoint != null) {
                setStopEtaData(stopPointEtaData)
                updateStopPointData(foundStopPoint, lastInCallAdvancedTH)
                _isLastStopPoint = foundStopPoint.isLastBreakBlocking()
                _imHereDistance = computePeekDistanceState()
                updateImHereState()
                autoFinishStopIfNeeded()
                _stopPointUiData.value?.takeIf { it.isEtaOrScheduledEnabled }?.let {
                    startSwitchTimeDisplayMode()
                } ?: run {
                    switchTimeDisplayJob?.cancel()
                }
            } else {
                onNoStopSelected()
            }
        } else {
            onNoStopSelected()
        }
    }

    /**
     * Keeps only the first value. onStopsEtaUpdated is the only way to replace it.
     */
    private fun setStopEtaData(stopPointEtaData: StopPointEtaData?) {
        if (this._stopEtaData == null) {
            this._stopEtaData = stopPointEtaData
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The other loops end with viewModelScope; this also clears the stored job reference.
        cancelImHereEarlinessWait()
    }

    fun onImHereTapped() {
        val stopPoint = _stopPointUiData.value ?: return
        val snapped = snappedLocation

        logTaskImHereTapped(
            taskType = stopPoint.taskTypeOfRoute(),
            distance = snapped?.let {
                NavigationGeoUtils.distanceMeters(
                    it.originalLocation,
                    stopPoint.location
                )
            },
            lastAccuracy = snapped?.accuracy,
            id = stopPoint.stopId,
            tasksId = stopPoint.allTaskStopIds
        )
        _stopFinishedEvents.value = StopEvent.Arrived(stopPoint.stopId)
    }

    /**
     * Loading stays on for six seconds through a main-looper post. An error clears it early, while
     * success leaves it to the timer.
     */
    protected fun onCallRiderTapped(taskData: VelveRen2) {
        _callRiderLoading.value = true
        Handler(Looper.getMainLooper()).postDelayed({ resetCallRiderLoading() }, callRiderLockMillis)
        planAndRouteRepository.callRider(
            DriverCallRiderRequestBody(taskData.rideId),
            object : ViaCallback<ViaBaseResponse> {
                override fun onSuccess(result: ViaBaseResponse) {
                    Timber.d("DriverCallRider onSuccess")
                }

                override fun onError(error: BaseError?) {
                    Timber.d("DriverCallRider onError")
                    _callRiderLoading.value = false
                    if (error != null) {
                        _errors.value = error
                    }
                }
            }
        )
    }

    protected fun reportNoShow(
        taskData: VelveRen2,
        reasonWrapper: ReasonWrapper?,
        identifierType: IdentifierType
    ) {
        // No reason gives null details.
        val details = reasonWrapper?.let {
            NoShowDetails(
                noShowReasonId = it.id,
                noShowMessageText = it.text
            )
        }

        _actions.value =
            listOf(NoShowActionStart(taskData.id, identifierType, details))
    }

    /**
     * Emits StartBreakAction for whatever task is tapped; a null task does nothing.
     */
    protected fun onTaskCardTapped(taskData: StopTask?) {
        taskData?.let {
            _actions.value = listOf(StartBreakAction(it.id, it.stopId))
        }
    }

    /**
     * Only logs; subclasses override it to add behaviour.
     */
    protected open fun onStartBreakTaskTapped(taskData: BreakTask2) {
        logEvent(
            StartBreakTaskButtonTap(
                taskData.stopId,
                taskData.id,
                taskData.duration,
                taskData.fixedDurationSec,
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    .toDouble(),
                getDistanceToStop(),
                taskData.analyticsTags
            )
        )
    }

    /**
     * Always logs first, then acts only when the tapped task is the present, active break of this
     * stop. An overdue break ends at once; otherwise a confirm dialog is shown.
     */
    protected fun onEndBreakTaskTapped(task: BreakTask2) {
        logEvent(
            EndBreakTaskButtonTap(
                task.stopId,
                task.id,
                null,
                task.fixedDurationSec,
                task.actualStartTs,
                task.analyticsTags
            )
        )
        val stopPointUi = _stopPointUiData.value
        val activeBreak = _activeBreakTask.value
        if (!activeBreak.isPresentAndActive) return
        if (stopPointUi != null &&
            task.stopId == stopPointUi.stopId &&
            activeBreak != null &&
            activeBreak.id == task.id
        ) {
            if (activeBreak.isOverdue) {
                emitEndBreakEvent(task, EndBreakSource.TASK_BUTTON)
            } else {
                showEndBreakDialog(task)
            }
        }
    }

    open fun onTaskAction(taskActionData: VelveRenActionData) {
        // A null taskData emits nothing.
        taskActionData.taskData?.let {
            _actions.value = listOf(
                PickupDropOffActionStart(
                    it.id, taskActionData.identifierType, taskActionData.chosenPaymentMethodId
                )
            )
        }
    }

    private fun showEndBreakDialog(task: BreakTask2) {
        _endBreakDialogTask.value = task
    }

    /**
     * Both answers are logged, only confirm ends the break, and the dialog is cleared either way.
     */
    fun onEndBreakDialogResult(isConfirm: Boolean, task: BreakTask2) {
        if (isConfirm) {
            logEvent(
                EndBreakDialogConfirmTapped(
                    task.stopId,
                    task.id,
                    task.analyticsTags
                )
            )
            emitEndBreakEvent(task, EndBreakSource.CONFIRMATION_DIALOG)
        } else {
            logEvent(
                EndBreakDialogCancelTapped(
                    task.stopId,
                    task.id,
                    task.analyticsTags
                )
            )
        }
        _endBreakDialogTask.value = null
    }

    fun confirmBreakOver(task: BreakTask2) {
        emitEndBreakEvent(task, EndBreakSource.BREAK_OVER_DIALOG)
        // Clearing it lets endBreakIfExpired open the dialog again.
        _breakOverDialogTask.value = null
    }

    private fun isNoShowTimerEnabled(): Boolean {
        return ViaDriverApp.getConfigStore().config.features.ride.noShow.noShowTimer.enabled
    }

    /**
     * True only when reasons are enabled and at least one reason has a non-empty string key.
     */
    protected fun hasNoShowReasons(): Boolean =
        ViaDriverApp.getConfigStore().config.features.ride.noShow.let { noShowConfig ->
            noShowConfig.reason.run {
                enabled && reasonsItems.any { it.stringKey.isNotEmpty() }
            }
        }
}
