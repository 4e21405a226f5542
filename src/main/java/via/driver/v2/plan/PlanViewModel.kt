package via.driver.v2.plan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.cityconfig.CityConfigCallback
import app.model2.BreakAnalyticsStatus
import app.navigation.ui.RoutePointsUiData
import app.plan.changes.AutoOpenDetailsAndInfo
import app.plan.changes.PlanMetaData
import app.plan.changes.PlanViewModelConfig
import app.plan.changes.PromptType
import app.plan.changes.StopsBaseData
import app.plan.changes.UnexpectedRideSnackBarData
import app.shift.ui.ShiftStatusUIData
import app.util4.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import location.LocationHistoryStore
import snapping.SnappedLocationData
import timber.log.Timber
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.toLocation
import via.driver.v2.network.plan.Comment
import via.driver.v2.network.plan.HeartbeatNavigationResponseData
import via.driver.v2.network.plan.HeartbeatPlanResponseData
import via.driver.v2.network.plan.PassengerCounts
import via.driver.v2.network.plan.PlanBaseResponse
import via.driver.v2.network.plan.RiderTasksRequestBody
import via.driver.v2.network.plan.SpontaneousBreakRequestBody
import via.driver.v2.network.plan.SpontaneousBreakResponse
import via.driver.v2.network.plan.StopUpdateStatusType
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.network.plan.UnexpectedRideTaskRequestBody
import via.driver.v2.network.plan.UpdateBreakWaitReason
import via.driver.v2.network.plan.UpdateBreakWaitStatus
import via.driver.v2.network.plan.UpdateStopStatusRequestBody
import via.driver.v2.network.plan.UpdateStopStatusResponse
import via.driver.v2.network.plan.VelveRenStatus
import via.driver.v2.stops.SingleStopPointViewModel
import via.driver.v2.stops.StopAction
import via.driver.v2.stops.StopEvent
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointTask
import via.driver.v2.stops.StopTask
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.WaitTaskData
import via.driver.v2.stops.WaitTaskNotificationUiData
import via.driver.model.task.NoShowDetails
import via.driver.v2.network.plan.IdentifierType
import java.util.concurrent.TimeUnit

/**
 * Activity-scoped holder of the driver's execution plan: it fetches the plan, passes the plan,
 * route, wait task and shift flows of [PlanAndRouteRepository] on to the screens, and performs the
 * stop actions that the stop screens build (pick-up, drop-off, no-show, arrive, break, undo).
 *
 * A pick-up, drop-off or no-show is shown as done at once and sent to the server only when its
 * undo period ends (the *ActionEnd action); an [StopAction.UndoAction] before that puts the task
 * back as it was.
 */
class PlanViewModel(
    application: Application,
    val planRepository: PlanAndRouteRepository,
    private val locationSource: LocationHistoryStore,
    private val config: PlanViewModelConfig,
) : ViaAndroidViewModel(application) {

    /**
     * A task whose action is started and can still be undone: the task as it was before, the status
     * it shows meanwhile, and what is sent once the undo period ends.
     */
    private data class PendingTaskAction(
        val originalTask: VelveRenData,
        val shownStatus: StopPointTask.TaskStatus,
        val status: VelveRenStatus,
        val identifierType: IdentifierType?,
        val paymentMethodId: Int?,
        val noShowDetails: NoShowDetails?,
    )

    private val pendingTaskActions = mutableMapOf<String, PendingTaskAction>()
    private var autoEndShiftJob: Job? = null
    private var autoDropoffJob: Job? = null
    private var lastSnappedLocation: SnappedLocationData? = null
    private var lastStopIds: List<String>? = null
    private var scanningPaused = false
    private var serviceStarted = false

    // <editor-fold desc="Plan and shift state">
    val shiftStatusLive = MutableLiveData<ShiftStatusUIData>()
    val shiftStatus: LiveData<ShiftStatusUIData> get() = shiftStatusLive
    val shiftNameLive: LiveData<String> = shiftStatusLive.map { it.runName }

    val planStopsLive = MutableLiveData<PlanStopsState>()
    val stopsState: LiveData<PlanStopsState> get() = planStopsLive
    val endShiftStateLive: LiveData<PlanStopsState> get() = planStopsLive
    val planUpdates: LiveData<PlanStopsState> get() = planStopsLive

    val routeLive = MutableLiveData<RoutePointsUiData>()
    val routeLiveData: LiveData<RoutePointsUiData> get() = routeLive

    /**
     * When the van is expected at the next stop of the route (epoch seconds).
     */
    val etaLive: LiveData<Double?> = routeLive.map { route -> route.liveStopPoints.firstOrNull()?.etaSecondsTs }

    val hasPlanLive = MutableLiveData(false)
    val isScanningEnabled = MutableLiveData(false)
    val stopIdLiveData = MutableLiveData<String?>()
    val shiftEndAllowedLive = MutableLiveData(true)
    val errorEvent = SingleLiveEvent<BaseError>()
    val cityConfigWorker = SingleLiveEvent<Boolean>()

    val serviceTagsLive = MutableLiveData<List<String>?>()
    val passengerCountsLive = MutableLiveData<PassengerCounts?>()
    internal val spontaneousBreakLive = MutableLiveData<SpontaneousBreakEvent?>()
    val shiftCommentLive = MutableLiveData<Comment?>()
    // </editor-fold>

    // <editor-fold desc="Prompts and stop events">
    val popupLive = MutableLiveData(PromptType.NONE)
    val promptLive = MutableLiveData<PlanChange>(PlanChange.Idle)
    val dropoffAllowedLive = MutableLiveData(false)
    val dropoffEvent = SingleLiveEvent<AutoOpenDetailsAndInfo>()
    val arrivedStopIdEvent = SingleLiveEvent<BaseError?>()
    val noShowStopIdEvent = SingleLiveEvent<String>()
    /** The shift switch stop arrived at, while the plan switches to the next shift by itself there. */
    val shiftSwitchStopEvent = SingleLiveEvent<String>()
    val endDriveLive = MutableLiveData(false)
    // </editor-fold>

    // <editor-fold desc="Wait task">
    val waitNotificationLive = MutableLiveData(WaitTaskNotificationUiData())
    val waitSecondsLive = MutableLiveData<Long?>()
    val endWaitTaskLive = MutableLiveData<WaitTaskData?>()
    val waitStateLive = MutableLiveData(false)
    var currentWaitState: WaitTaskState = WaitTaskState.NotStarted

    /**
     * Time left of the running wait task, in milliseconds.
     */
    val breakWaitLive: LiveData<Long?> = waitSecondsLive.map { seconds -> seconds?.let { TimeUnit.SECONDS.toMillis(it) } }
    // </editor-fold>

    // <editor-fold desc="Unexpected rides">
    val unexpectedUndoBannerLive = MutableLiveData<UnexpectedRideSnackBarData?>()
    val unexpectedRideTaskEvent = SingleLiveEvent<UnexpectedRideTaskData>()
    // </editor-fold>

    /**
     * How long a started task action can be undone, in milliseconds.
     */
    val undoTimeout: Long
        get() = TimeUnit.SECONDS.toMillis(
            ViaDriverApp.getConfigStore().getConfig().features.tasksList.undoTaskTimerInSeconds.toLong()
        )

    /**
     * The spontaneous break state of the plan and the error of the last break request, if any.
     */
    internal data class SpontaneousBreakEvent(val status: BreakAnalyticsStatus?, val error: BaseError?)

    init {
        viewModelScope.launch {
            MappedPlanFlow(planRepository.getStopsFlow(), planRepository).collect(PlanEventHandler(this@PlanViewModel))
        }
        viewModelScope.launch {
            planRepository.getRouteFlow().filterNotNull().collect(PlanSnapshotHandler(this@PlanViewModel))
        }
        viewModelScope.launch {
            planRepository.getWaitTaskFlow().collect(PlanStatusHandler(this@PlanViewModel))
        }
        viewModelScope.launch {
            planRepository.errors.collect(PlanErrorHandler(this@PlanViewModel))
        }
        viewModelScope.launch {
            planRepository.planData.collect(PlanDeltaHandler(this@PlanViewModel))
        }
        viewModelScope.launch {
            planRepository.shiftStateFlow.collect(PlanStateForwarder(this@PlanViewModel))
        }
    }

    // <editor-fold desc="Plan fetch">
    /**
     * Requests the plan from the server; the result arrives through the repository's flows.
     */
    fun fetchPlan() {
        viewModelScope.launch {
            planRepository.fetchPlan()
        }
    }

    fun reloadPlan() = fetchPlan()

    fun isPlanLoaded(): Boolean = planStopsLive.value is PlanStopsState.PlanExist

    fun getPlanData(): StopsBaseData? = planStopsLive.value?.stops

    fun updatePlanFromHeartbeat(planId: String, planUpdateTs: Double?) {
        viewModelScope.launch {
            planRepository.updatePlan(planId, planUpdateTs)
        }
    }

    fun onHeartbeatReceived(
        planResponse: HeartbeatPlanResponseData,
        navigationResponse: HeartbeatNavigationResponseData,
    ) {
        viewModelScope.launch {
            HeartbeatUpdater(planResponse, this@PlanViewModel, navigationResponse).update()
        }
    }

    /**
     * The heartbeat reports no plan: the driver has none (any more), so the plan state is reset.
     */
    fun onPlanIdMissing() {
        if (isPlanLoaded()) {
            Timber.d("Heartbeat holds no execution plan - resetting the plan state")
            planRepository.resetState()
        }
    }

    fun onNavigationIdMissing() {
        if (routeLive.value != null) {
            Timber.d("Heartbeat holds no navigation - clearing the route")
            planRepository.clearRoute2()
        }
    }

    fun onShiftUpdate(shiftStatus: ShiftStatusUIData) {
        if (shiftStatus.isActive) {
            fetchPlan()
        } else {
            resetPlanState()
        }
    }

    fun onServiceStarted() {
        serviceStarted = true
    }

    /**
     * The shift starts on screen: the plan of the new shift is fetched.
     */
    fun startShiftNavigation() {
        fetchPlan()
    }

    fun resetPlanState() {
        cancelPendingJobs()
        pendingTaskActions.clear()
        planRepository.resetState()
        planRepository.clearRoute2()
    }

    fun resetDayPlanState() {
        resetPlanState()
        planRepository.cancelNoShowTimer()
        shiftStatusLive.value = ShiftStatusUIData()
    }
    // </editor-fold>

    // <editor-fold desc="Plan updates (called by the handlers)">
    fun setHasPlan(hasPlan: Boolean) {
        hasPlanLive.value = hasPlan
    }

    /**
     * Applies the plan's metadata: service tags, passengers, spontaneous break and comment.
     */
    internal fun applyPlanMeta(meta: PlanMetaData) {
        serviceTagsLive.value = meta.serviceTags
        passengerCountsLive.value = meta.passengersCount
        spontaneousBreakLive.value = meta.spontaneousBreakStatus?.let { SpontaneousBreakEvent(it, null) }
        shiftCommentLive.value = meta.comment
        refreshCityConfigIfSubServicesChanged()
    }

    /**
     * Asks the server for a spontaneous break. The break's status comes back as the answer's
     * status; a failed request is a FAILURE with its error.
     */
    fun requestSpontaneousBreak() {
        planRepository.requestSpontaneousBreak(SpontaneousBreakRequestBody, object : ViaCallback<SpontaneousBreakResponse> {
            override fun onSuccess(result: SpontaneousBreakResponse) {
                spontaneousBreakLive.value = SpontaneousBreakEvent(result.status, null)
            }

            override fun onError(error: BaseError) {
                spontaneousBreakLive.value = SpontaneousBreakEvent(BreakAnalyticsStatus.FAILURE, error)
            }
        })
    }

    /**
     * A plan with other sub-services than before needs the city config of those services: it is
     * fetched again, and the screens refresh once it is in ([cityConfigWorker]).
     */
    private fun refreshCityConfigIfSubServicesChanged() {
        val stateManager = planRepository.getStateManager()
        if (!stateManager.isSubServicesChanged()) return
        stateManager.clearSubServicesChanged()
        planRepository.requestCityInfo(object : CityConfigCallback {
            override fun onSuccess() {
                cityConfigWorker.postValue(true)
            }

            override fun onError(error: BaseError) {
                errorEvent.postValue(error)
            }
        })
    }

    /**
     * Stops that came from the server: each rider task learns the address of its drop-off, a task
     * whose action is started keeps showing it (the server learns of it once its undo period ends),
     * and the stop screens are asked to reload when the stops change.
     */
    fun applyExternalStops(stops: List<StopPointData>) {
        DropoffStopLinker(stops, this).link()
        stops.flatMap { it.riderTasks }.forEach { task ->
            pendingTaskActions[task.id]?.let {
                planRepository.completeTask(task.copy(taskStatus = it.shownStatus, noShowDetails = it.noShowDetails ?: task.noShowDetails))
            }
        }
        val stopIds = stops.map { it.id }
        val previous = lastStopIds
        // The first stops of a plan change nothing on screen; a later, different list is a change.
        if (previous != null && previous != stopIds) {
            popupLive.value = PromptType.POPUP
            promptLive.value = PlanChange.ChangeOne
        }
        lastStopIds = stopIds
    }

    /**
     * Recomputes what is derived from the current plan state.
     */
    fun onStopsChanged() {
        val state = planStopsLive.value
        val stops = state?.stops
        val hasPlan = state is PlanStopsState.PlanExist
        hasPlanLive.value = hasPlan
        isScanningEnabled.value = hasPlan && !scanningPaused
        stopIdLiveData.value = stops?.stops?.firstOrNull()?.id
        val tasksReady = state?.isTaskReady() ?: true
        shiftEndAllowedLive.value = tasksReady
        if (!hasPlan) {
            lastStopIds = null
            // Cleared once: each NONE dismisses the map's open dialog (such as the plate dialog).
            if (popupLive.value != PromptType.NONE) popupLive.value = PromptType.NONE
        }
        scheduleAutoEndShift(hasPlan && tasksReady)
    }

    fun findStopByRideId(stops: List<StopPointData>, rideId: String?): StopPointData? {
        if (rideId == null) return null
        return stops.firstOrNull { stop -> stop.riderTasks.any { it.rideId == rideId && !it.isPickup } }
    }

    /**
     * Seconds to show on the wait notification: the time left of the task, never below zero.
     */
    fun undoTimeFor(waitTask: WaitTaskData, timeToLeaveSec: Double): Long {
        Timber.d("Wait task ${waitTask.id}: $timeToLeaveSec s left")
        return timeToLeaveSec.coerceAtLeast(0.0).toLong()
    }
    // </editor-fold>

    // <editor-fold desc="Stop actions">
    /**
     * Performs the actions that the stop screens build.
     */
    fun applyTaskActions(actions: List<StopAction>) {
        actions.forEach { applyTaskAction(it) }
    }

    private fun applyTaskAction(action: StopAction) {
        when (action) {
            is StopAction.PickupDropOffActionStart -> startTaskAction(
                action.taskId,
                null,
                action.identifierType,
                action.chosenPaymentMethodId,
                null,
            )

            is StopAction.NoShowActionStart -> startTaskAction(
                action.taskId,
                VelveRenStatus.NO_SHOW,
                action.identifierType,
                null,
                action.noShowDetails,
            )

            is StopAction.PickupDropOffActionEnd -> sendTaskAction(action.taskId, action.stopId)
            is StopAction.NoShowActionEnd -> {
                sendTaskAction(action.taskId, action.stopId)
                noShowStopIdEvent.setValue(action.stopId)
            }

            is StopAction.UndoAction -> undoTaskAction(action.taskId)
            is StopAction.StartBreakAction ->
                planRepository.updateBreakWaitStatus(UpdateBreakWaitStatus.IN_PROGRESS, action.taskId, action.stopId)

            is StopAction.EndBreakAction -> {
                // A break that ends with time left is reported as skipped.
                val reason = if ((action.durationLeftSec ?: 0.0) > 0.0) UpdateBreakWaitReason.SKIPPED else UpdateBreakWaitReason.DONE
                planRepository.updateBreakWaitStatus(UpdateBreakWaitStatus.DONE, action.taskId, action.stopId, reason)
            }
        }
    }

    /**
     * Shows the task as done (or as a no-show) until its undo period ends.
     */
    private fun startTaskAction(
        taskId: String,
        status: VelveRenStatus?,
        identifierType: IdentifierType?,
        paymentMethodId: Int?,
        noShowDetails: NoShowDetails?,
    ) {
        val task = findTask(taskId) ?: return
        val now = System.currentTimeMillis()
        val pendingStatus = if (status == VelveRenStatus.NO_SHOW) {
            StopPointTask.TaskStatus.PendingNoShowUndo(now, now + undoTimeout)
        } else {
            StopPointTask.TaskStatus.PendingActionUndo(now, now + undoTimeout)
        }
        pendingTaskActions[taskId] = PendingTaskAction(
            originalTask = pendingTaskActions[taskId]?.originalTask ?: task,
            shownStatus = pendingStatus,
            status = status ?: VelveRenStatus.COMPLETED,
            identifierType = identifierType,
            paymentMethodId = paymentMethodId ?: task.chosenPaymentMethodId,
            noShowDetails = noShowDetails,
        )
        planRepository.completeTask(task.copy(taskStatus = pendingStatus, noShowDetails = noShowDetails ?: task.noShowDetails))
    }

    /**
     * The undo period of a task ended: its outcome goes to the server.
     */
    private fun sendTaskAction(taskId: String, stopId: String) {
        val pending = pendingTaskActions.remove(taskId) ?: return
        val task = pending.originalTask
        val body = RiderTasksRequestBody(
            qrCode = task.qrCode,
            noShowDetails = pending.noShowDetails,
            taskId = taskId,
            status = pending.status,
            stopId = stopId,
            identifierType = pending.identifierType,
            locationHistory = locationSource.getLocationHistory(),
            actionTs = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            paymentMethodId = pending.paymentMethodId,
        )
        val callback = object : ViaCallback<PlanBaseResponse> {
            override fun onSuccess(response: PlanBaseResponse) {
                Timber.d("Task $taskId sent as ${pending.status}")
            }

            override fun onError(error: BaseError) {
                errorEvent.setValue(error)
            }
        }
        findTask(taskId)?.let { planRepository.completeTask(it.copy(taskStatus = StopPointTask.TaskStatus.WaitingStatus)) }
        if (task.isPickup) {
            planRepository.performPickup(body, callback)
        } else {
            planRepository.performDropoff(body, callback)
        }
    }

    private fun undoTaskAction(taskId: String) {
        val pending = pendingTaskActions.remove(taskId) ?: return
        planRepository.updateTaskOfStop(pending.originalTask)
    }

    fun undoTaskFromButton(scanData: SingleStopPointViewModel.SuccessfulScanData) = undoTaskAction(scanData.taskId)

    fun undoScan(scanData: SingleStopPointViewModel.SuccessfulScanData) = undoTaskAction(scanData.taskId)

    /**
     * The undo button of a scanned rider's banner.
     */
    fun onRiderBannerAction(scanData: SingleStopPointViewModel.SuccessfulScanData) = undoTaskAction(scanData.taskId)

    fun changePaymentMethod(taskId: String, paymentMethodId: Int) {
        pendingTaskActions[taskId]?.let { pendingTaskActions[taskId] = it.copy(paymentMethodId = paymentMethodId) }
        findTask(taskId)?.let { planRepository.updateTaskOfStop(it.copy(chosenPaymentMethodId = paymentMethodId)) }
    }

    /**
     * The stop screens report the driver's arrival or departure.
     */
    fun handleStopState(event: StopEvent) {
        when (event) {
            is StopEvent.Arrived -> selectPlan(event.id, false)
            is StopEvent.Finished -> finishStop(event.id, event.isAuto)
        }
    }

    fun onStopStateChanged(event: StopEvent) = handleStopState(event)

    fun onArrivedAtStop(stop: StopPointData) = selectPlan(stop.id, false)

    /**
     * Marks the stop as arrived, reports it to the server and, when the city enables it, opens the
     * stop's details and drops off its riders one after the other.
     */
    fun selectPlan(stopId: String, isAuto: Boolean) {
        val stop = findStop(stopId) ?: return
        val nowSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        planRepository.updateStopArrived(stopId, PointState.ARRIVED, nowSec)
        sendStopStatus(stopId, StopUpdateStatusType.ARRIVED, isAuto) { error -> arrivedStopIdEvent.setValue(error) }
        if (stop.isShiftSwitchStop && planRepository.shouldAutoSwitchShift()) {
            shiftSwitchStopEvent.setValue(stopId)
        }
        planRepository.updateWaitTasks(shouldUpdatedArrived = true)
        val dropoffs = stop.riderTasks.filter { !it.isPickup && it.taskStatus !is StopPointTask.TaskStatus.WaitingStatus }
        dropoffEvent.setValue(AutoOpenDetailsAndInfo(stopId, dropoffs.isEmpty()))
        if (config.isAutoDropoffOnStopArrivalEnabled && dropoffs.isNotEmpty()) {
            autoDropoffJob?.cancel()
            autoDropoffJob = viewModelScope.launch {
                delay(config.delayTimeBeforePreformingAutoDropoffInMillis)
                dropoffs.forEachIndexed { index, task ->
                    if (index > 0) delay(config.delayTimeBetweenDropoffsInMillis)
                    applyTaskActions(listOf(StopAction.PickupDropOffActionStart(task.id, IdentifierType.AUTO_ACTION, null)))
                }
            }
        }
    }

    private fun finishStop(stopId: String, isAuto: Boolean) {
        planRepository.markStopFinished(stopId)
        sendStopStatus(stopId, StopUpdateStatusType.DEPARTED, isAuto, null)
        endDriveLive.value = findStop(stopId) == null && planStopsLive.value?.stops?.stops.isNullOrEmpty()
    }

    /**
     * Stops that the driver passed without completing them are finished, and leave the route and
     * the plan at once, as a stop finished from the plan does.
     */
    fun updateStops(stops: List<StopPointData>) {
        stops.forEach { finishStop(it.id, true) }
        planRepository.updateRouteAfterStopFinished(null, *stops.map { it.id }.toTypedArray())
    }

    private fun sendStopStatus(
        stopId: String,
        status: StopUpdateStatusType,
        isAuto: Boolean,
        onResult: ((BaseError?) -> Unit)?,
    ) {
        val body = UpdateStopStatusRequestBody(
            vehicleId = shiftStatusLive.value?.vanId,
            routeId = routeLive.value?.routeId,
            stopId = stopId,
            actualTs = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            locationHistory = locationSource.getLocationHistory(),
            statusType = status,
            executionPlanId = planRepository.getStateManager().getExecutionPlanId(),
            isAuto = isAuto,
        )
        planRepository.updateStopStatus(body, object : ViaCallback<UpdateStopStatusResponse> {
            override fun onSuccess(response: UpdateStopStatusResponse) {
                onResult?.invoke(null)
            }

            override fun onError(error: BaseError) {
                onResult?.invoke(error)
            }
        })
    }

    /**
     * Drops off every rider on board at once.
     */
    fun dropOffAll() {
        planRepository.performDropoffAll(object : ViaCallback<ViaBaseResponse> {
            override fun onSuccess(response: ViaBaseResponse) {
                fetchPlan()
            }

            override fun onError(error: BaseError) {
                errorEvent.setValue(error)
            }
        })
    }

    fun confirmDropoffAll() = dropOffAll()

    fun cancelDropoffAll() {
        dropoffAllowedLive.value = false
    }

    fun onPromptDropoffTapped() = dropOffAll()

    fun onPromptDropoffCanceled() = cancelDropoffAll()

    fun logDropoffAllTapped() {
        Timber.d("Drop off all tapped")
    }

    fun resetDropoffFlag() {
        dropoffAllowedLive.value = false
    }

    fun onPromptCompleted() {
        promptLive.value = PlanChange.Idle
    }

    /**
     * A stop's no-show timer ended ([shouldRefresh]), or the whole stop expired, which also ends
     * its wait-at-station timer.
     */
    fun updateStopWaitTimers(stopId: String, shouldRefresh: Boolean, isStopExpired: Boolean = false) {
        planRepository.updateStopTimers(stopId, isWaitAtStationTimerEnded = isStopExpired, isNoShowTimerEnded = shouldRefresh)
    }

    fun onWaitTaskUpdated(waitTask: WaitTaskData) {
        planRepository.updateWaitTaskOnStop(waitTask)
    }

    fun getWaitStateLive(): LiveData<Boolean> = waitStateLive

    fun getWaitState(): Boolean = waitStateLive.value ?: false
    // </editor-fold>

    // <editor-fold desc="Unexpected rides">
    /**
     * Rides that the driver scanned and that the plan does not hold are added to it.
     */
    fun onUnexpectedRideTasksReceived(tasks: List<UnexpectedRideTaskData>) {
        val location = locationSource.getLocationHistory().lastOrNull()?.toLocation() ?: return
        tasks.forEach { task ->
            val body = UnexpectedRideTaskRequestBody(
                action = task.actionType,
                identifier = task.identifier,
                identifierType = task.identifierType,
                stopId = task.stopId,
                location = location,
            )
            planRepository.performUnexpectedRideTask(body, object : ViaCallback<ViaBaseResponse> {
                override fun onSuccess(response: ViaBaseResponse) {
                    unexpectedUndoBannerLive.value =
                        UnexpectedRideSnackBarData(task, true, System.currentTimeMillis() + undoTimeout)
                    fetchPlan()
                }

                override fun onError(error: BaseError) {
                    unexpectedRideTaskEvent.setValue(task)
                }
            })
        }
    }

    fun setRideTasks(tasks: List<UnexpectedRideTaskData>) = onUnexpectedRideTasksReceived(tasks)

    /**
     * Takes back an added ride: the task that it added is undone.
     */
    fun undoUnexpectedRideTask(task: UnexpectedRideTaskData) {
        unexpectedUndoBannerLive.value = null
        findTaskByIdentifier(task.identifier)?.let { undoTaskAction(it.id) }
    }

    fun onRideSelected(task: UnexpectedRideTaskData) = undoUnexpectedRideTask(task)
    // </editor-fold>

    // <editor-fold desc="Map and location">
    fun updateSnappedLocation(snapped: SnappedLocationData) {
        lastSnappedLocation = snapped
        locationSource.addSnappedLocation(snapped)
    }

    /**
     * The map draws a route again: scanning, paused while the map showed none (no current stop, a
     * break, off shift), goes on.
     */
    fun onPolylinesAdded() {
        scanningPaused = false
        isScanningEnabled.value = hasPlanLive.value == true
    }

    fun onPolylinesCleared() {
        scanningPaused = true
        isScanningEnabled.value = false
    }

    fun isScanningPaused(): Boolean = scanningPaused

    /**
     * The current stop's task rows changed: scanning stays on while the plan exists, the map is
     * not paused and a rider task of the stop is still open.
     */
    fun onTasksChanged(tasks: List<StopTask>) {
        val hasOpenRiderTask = tasks.any { it is StopTask.VelveRen2 && !it.isCompleted && !it.isSkipped }
        isScanningEnabled.value = hasPlanLive.value == true && !scanningPaused && hasOpenRiderTask
    }

    fun getCurrentStopRouteInfo(): StopPointData? = planStopsLive.value?.stops?.stops?.firstOrNull()
    // </editor-fold>

    private fun cancelPendingJobs() {
        autoEndShiftJob?.cancel()
        autoEndShiftJob = null
        autoDropoffJob?.cancel()
        autoDropoffJob = null
    }

    /**
     * With auto end shift on, the driver is reminded to end the shift when all its tasks are done
     * and the planned end of the shift has passed by the configured time: once, until tasks come
     * back (a kept shift is not reminded again at each plan update).
     */
    private fun scheduleAutoEndShift(tasksDone: Boolean) {
        if (!config.isAutoEndShiftEnabled || !tasksDone) {
            autoEndShiftJob?.cancel()
            autoEndShiftJob = null
            return
        }
        if (autoEndShiftJob != null) return
        val waitSeconds = planRepository.getStateManager().calculateShiftEndWaitSeconds(config.autoEndShiftTimeToWaitInMinutes)
        autoEndShiftJob = viewModelScope.launch {
            delay(TimeUnit.SECONDS.toMillis(waitSeconds.coerceAtLeast(0)))
            dropoffAllowedLive.value = true
        }
    }

    private fun findStop(stopId: String): StopPointData? =
        planStopsLive.value?.stops?.stops?.firstOrNull { it.id == stopId }

    private fun findTask(taskId: String): VelveRenData? =
        planStopsLive.value?.stops?.flattenedTasks?.firstOrNull { it.id == taskId }

    private fun findTaskByIdentifier(identifier: String): VelveRenData? =
        planStopsLive.value?.stops?.flattenedTasks?.firstOrNull { it.qrCode == identifier || it.riderExternalId == identifier }

    override fun onCleared() {
        cancelPendingJobs()
        super.onCleared()
    }
}
