/*
 * Holds the driver's current plan stops, route, shift status and wait task timer in state flows,
 * and forwards driver actions to PlanService. Heartbeat answers enter through onHeartbeatResponse,
 * which asks planStateManager whether the plan or the route changed and, if so, fetches it on the
 * IO dispatcher and emits the results. Local stop edits such as arrivals, task changes and
 * removals rebuild the stop list as copies and store it with PlanSource.INTERNAL, while fetched
 * plans are stored with PlanSource.EXTERNAL. A wait task runs a one-second timer coroutine; when
 * it ends, the state becomes Finished and five seconds later returns to NotStarted.
 * planStateManager is shared by all these paths and holds the plan and route ids, update
 * timestamps, server time delta and the handled marks that gate each fetch.
 */
package via.driver.v2.plan

import app.cityconfig.CityConfigCallback
import app.cityconfig.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationHistoryStore
import app.plan.changes.StopsBaseData
import app.plan.changes.PlanMetaData
import app.plan.changes.PlanSource
import app.plan.changes.resolveStopTimes
import app.plan.changes.buildPickupWaitInfo
import app.plan.changes.buildTaskCounts
import app.plan.changes.mapStopPoints
import app.plan.changes.updateRouteAfterStops
import app.plan.changes.syncExecutionPlan
import ridekeys.toRideKey
import app.navigation.ui.RoutePointsUiData
import app.plan.changes.buildRouteUiData
import app.shift.ui.ShiftStatusValue
import app.shift.ui.ShiftStatusUIData
import snapping.SnappedLocationData
import tasklists.findActivePickups
import tasklists.mergeRiderTasks
import tasklists.replaceBreakTask
import tasklists.replaceRiderTask
import tasklists.updateWaitTaskEstimate
import tasklists.updateWaitTaskStatus
import app.common.AnalyticsTracker
import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.analytics.event.WaitTaskTimerStart
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.v2.analytics.data.InShiftAnalyticsData
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.toLocation
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.network.plan.BulkUpdateRequestBody
import via.driver.v2.network.plan.DriverCallRiderRequestBody
import via.driver.v2.network.plan.DropOffAllRequestBody
import via.driver.v2.network.plan.GetCurrentRouteResponse
import via.driver.v2.network.plan.GetPlanRequestBody
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.v2.network.plan.PlanBaseResponse
import via.driver.v2.network.plan.PlanService
import via.driver.v2.network.plan.RiderTasksRequestBody
import via.driver.v2.network.plan.SpontaneousBreakRequestBody
import via.driver.v2.network.plan.SpontaneousBreakResponse
import via.driver.v2.network.plan.UpdateBreakWaitReason
import via.driver.v2.network.plan.UpdateBreakWaitRequestBody
import via.driver.v2.network.plan.UpdateBreakWaitStatus
import via.driver.v2.network.plan.UpdatePassengersCountRequestBody
import via.driver.v2.network.plan.UpdateStopStatusRequestBody
import via.driver.v2.network.plan.UpdateStopStatusResponse
import via.driver.v2.network.plan.UnexpectedRideTaskRequestBody
import via.driver.v2.network.plan.HeartBeatRequestStatus
import via.driver.v2.network.plan.HeartbeatResponse
import via.driver.v2.stops.BreakTaskData
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopTimerData
import via.driver.v2.stops.StopPointTask
import via.driver.v2.stops.WaitTaskData
import javax.inject.Inject
import javax.inject.Singleton
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * A single injected instance, so every collector sees the same flows and the same wait task and
 * no-show timers.
 */
@Singleton
class PlanAndRouteRepository @Inject constructor(
    private val planService: PlanService,
    private val locationRepository: LocationHistoryStore
) {
    companion object {
        /**
         * tickMillis is 1000 ms, the step of the wait task countdown loop.
         */
        val tickMillis = TimeUnit.SECONDS.toMillis(1)
        /**
         * 5000 ms, the delay after which startNoShowTimer returns waitTaskState to NotStarted.
         */
        internal val pollIntervalMillis = TimeUnit.SECONDS.toMillis(5)
    }

    /**
     * Job of the running wait task countdown, or null when none was started or cancelWaitTaskTimer
     * cleared it; startWaitTaskTimer launches a new one only when this is not active.
     */
    private var waitTaskJob: Job? = null
    /**
     * Job of the delay that follows a finished wait task; while it is non-null, startNoShowTimer
     * does not start another one, until it runs out or cancelNoShowTimer clears it.
     */
    private var noShowJob: Job? = null
    /**
     * Seconds left on the current wait task, rewritten on each timer tick and by
     * syncWaitTaskWithCurrentStop; the loop ends once it is zero or less, and
     * shouldShowWaitTaskReminder compares it with the reminder threshold.
     */
    internal var waitTaskTimeLeftInSec: Double = 0.0
    private var shiftId: String? = null
    /**
     * Sent as the only entry of GetPlanRequestBody on every plan fetch.
     */
    private val commentTag = "comment"
    /**
     * A plan failure counts as no plan only when both this exact message and the code below match;
     * any other error goes to errorState.
     */
    private val planNotExistMessage = "plan doesn't exist"
    private val planNotFoundCode = 404

    /**
     * Shared record of plan and route ids, timestamps, flags and handled marks; every fetch
     * decision and several task builders read it.
     */
    private val planStateManager= ExecutionPlanState()

    /**
     * Set only by a plan fetch that failed with anything other than the not-found answer; nothing
     * here clears it after a later success.
     */
    val errorState = MutableStateFlow<BaseError?>(null)
    val errors = errorState.asStateFlow()

    /**
     * Non-stop metadata of the last fetched plan, rebuilt by toPlanResult on each successful
     * fetch.
     */
    internal val planDataState = MutableStateFlow<PlanMetaData?>(null)
    internal val planData = planDataState.asStateFlow()

    /**
     * Starts as Initial and is replaced as a whole on every change. Collectors reach it only
     * through getStopsFlow, which adds the route's estimates.
     */
    private var planStopsState = MutableStateFlow<PlanStopsState>(PlanStopsState.Initial)

    /**
     * Route for the UI, or null before the first fetch and after clearRoute2.
     */
    private val routeState = MutableStateFlow<RoutePointsUiData?>(null)

    /**
     * Exposed as getAnalyticsFlow; set from each fetched plan's autoShiftSwitchOnStopArrival and
     * on every wait task tick from planStateManager.
     */
    private val autoSwitchFlag = MutableStateFlow(false)


    /**
     * Set to Finished by endWaitTask; resetWaitTaskState, resetStateDirect and the no-show timer
     * return it to NotStarted.
     */
    internal val waitTaskState = MutableStateFlow<WaitTaskState>(WaitTaskState.NotStarted)

    init {
        // The hash code in the log tells instances apart, matched by the finalize log below.
        Timber.d("lifecycle: init - PlanAndRouteRepository: ${hashCode()}")
    }

    /**
     * Starts with an UNKNOWN shift type and the configured driver id. resetState keeps only the
     * driver id, and each fetched plan replaces it with planStateManager's snapshot.
     */
    val shiftState = MutableStateFlow(
        ShiftStatusUIData(
            shiftType = ShiftType.UNKNOWN,
            driverId = AppContext.getConfigAdapter().getDriverId()
        )
    )
    val shiftStateFlow = shiftState.asStateFlow()


    /**
     * A plan is fetched only when planStateManager reports a changed plan id or update timestamp
     * and the call with expected = false and update = true returns true. getPlan2 clears that same
     * mark through clearNavigationHandled once its call ends.
     */
    suspend fun updatePlan(
        executionPlanId: String,
        planUpdateTs: Double?,
    ) {
        if (planStateManager.isPlanChanged(executionPlanId, planUpdateTs)) {
            if (planStateManager.tryMarkNavigationHandled(expected = false, update = true)) {
                getPlan2(planUpdateTs)
            }
        } else {
            // When no change is reported but an update is still pending, the shift state is
            // reassigned with a copy of its current value and nothing is fetched.
            if (planStateManager.isUpdatePending()) {
                Timber.d("Shift status is waiting updating to ${shiftState.value.shiftStatus}")
                shiftState.value = shiftState.value.copy()
            }
        }
    }

    /**
     * Fetches the plan now, whether or not the heartbeat reported a change (first load, reload).
     */
    suspend fun fetchPlan() {
        // Passes null as the update timestamp, which saveExecutionPlan stores into
        // planStateManager for this fetch.
        getPlan2(null)
    }

    fun performUnexpectedRideTask(body: UnexpectedRideTaskRequestBody, callback: ViaCallback<ViaBaseResponse>?) {
        planService.performUnexpectedRideTaskRequest(body, callback)
    }

    /**
     * Applies a heartbeat answer: a changed plan is fetched and a changed route is refreshed. A
     * successful answer without a plan or a route means the driver has none any more.
     */
    suspend fun onHeartbeatResponse(response: HeartbeatResponse) {
        // A plan part that did not succeed leaves the plan untouched, and the navigation part is
        // still handled below.
        val plan = response.executionPlan
        if (plan.requestStatus == HeartBeatRequestStatus.SUCCESS) {
            val planId = plan.id
            if (planId != null) {
                updatePlan(planId, plan.planUpdateTs)
            } else if (planStopsState.value is PlanStopsState.PlanExist) {
                resetState()
            }
        }
        val navigation = response.navigation
        // A failed navigation status leaves the held route as it is.
        if (navigation.requestStatus != HeartBeatRequestStatus.SUCCESS) return
        val navigationId = navigation.id
        if (navigationId != null) {
            // The vehicle id is taken from the current shift state and passed on as is, including
            // null.
            refreshCurrentRoute(navigationId, navigation.etaChangedSignificantlyTs, shiftState.value.vanId)
        } else if (routeState.value != null) {
            clearRoute2()
        }
    }

    fun updatePassengersCount(
        body: UpdatePassengersCountRequestBody,
        callback: ViaCallback<ViaBaseResponse>? = null
    ) {
        planService.updatePassengerCount(
            body,
            callback
        )
    }


    /**
     * Fetches the route only when planStateManager gives a reason for an update and the plan
     * handled mark can be set. A null reason ends here with no fetch. callGetRoute clears the mark
     * through clearPlanHandled once its call ends.
     */
    suspend fun refreshCurrentRoute(
        routeId: String,
        etaChangedSignificantlyTs: Double,
        vehicleId: String?
    ) {
        val reason = planStateManager.checkNavigationUpdate(routeId, etaChangedSignificantlyTs)
        reason?.let { updateReason ->
            if (planStateManager.tryMarkPlanHandled(expected = false, update = true)) {
                Timber.d("callGetCurrentRoute: updating, reason = $updateReason")
                callGetRoute(routeId, etaChangedSignificantlyTs, vehicleId)
            }
        }
    }

    private suspend fun callGetRoute(
        routeId: String,
        etaChangedSignificantlyTs: Double,
        vehicleId: String?
    ) {
        // Runs on the IO dispatcher and suspends until the callback resumes the continuation, with
        // the built route on success or with the route already held on error.
        withContext(Dispatchers.IO) {
            val route = suspendCoroutine<RoutePointsUiData?> { continuation ->
                getCurrentRoute(
                    vehicleId = vehicleId, tenantId = getTenantId3(),
                    cityId = ViaDriverApp.getConfigStore().config.getCityId(),
                    routeId = routeId,
                    callback = object : ViaCallback<GetCurrentRouteResponse> {
                        override fun onSuccess(response: GetCurrentRouteResponse) {
                            // The route held now: the same route with no newer ETA is not fetched again. A route
                            // that came before the plan's stops is not held, so the next heartbeat fetches it again.
                            val route = buildRouteUiData(response, planStopsState.value.stopsData?.stops)
                            if (route != null) {
                                planStateManager.updateNavigation(response.id, etaChangedSignificantlyTs, response.serverReceiptTs)
                            }
                            continuation.resume(route)
                        }

                        override fun onError(error: BaseError) {
                            // On error the current route is returned, so the emission below
                            // repeats it unchanged and the handled mark is still cleared.
                            continuation.resume(routeState.value)
                        }
                    }
                )
            }
            // The route call is over, so the next route change the heartbeat reports is fetched.
            planStateManager.clearPlanHandled()
            // Emitted before the stops update, because that update reads routeState.value for the
            // estimates.
            routeState.emit(route)

            // This reapplies the new route's estimates to the locationless wait tasks and then
            // resyncs the wait task timer. The fallback keeps the current stops when no updated
            // state is produced. The stops are updated in place, so a plan stored meanwhile stays.
            planStopsState.update { currentStops ->
                updateMutableStateWithRouteData(routeState.value, currentStops) ?: currentStops
            }
            // Runs after the stops update, so the timer is checked against the wait tasks that now
            // carry the route's estimates.
            syncWaitTaskWithCurrentStop()
        }
    }

    fun updateStopStatus(
        bodyUpdate: UpdateStopStatusRequestBody,
        callback: ViaCallback<UpdateStopStatusResponse>? = null
    ) {
        planService.updateStopStatusRequest(bodyUpdate, callback)
    }


    /**
     * Drops the plan: the shift status keeps only the driver id, the stops become a PlanNotExist
     * marked EXTERNAL, the wait task state returns to NotStarted and its timer is cancelled. The
     * route and the no-show timer are left as they are.
     */
    fun resetState() {
        shiftState.tryEmit(
            ShiftStatusUIData(driverId = shiftState.value.driverId)
        )
        planStopsState.tryEmit(
            PlanStopsState.PlanNotExist(source = PlanSource.EXTERNAL)
        )

        resetWaitTaskState()
        cancelWaitTaskTimer()
    }

    fun clearRoute2() {
        // Also clears the route id kept for in-shift analytics; the stops are not changed.
        routeState.tryEmit(null)
        InShiftAnalyticsData.routeId = null
        Timber.d("clearRoute() - route was cleared and now equals to null")
    }


    /**
     * Update WaitTask state and emits necessary actions
     * @param shouldUpdatedArrived - tells if stop should be updated to ARRIVED.
     */
    fun updateWaitTasks(shouldUpdatedArrived: Boolean = false) {
        // The active stop is the first stop of the plan. Nothing starts when there is no plan, no
        // stop, or the stop does not allow external navigation.
        val stop = findActiveStop()
        if (stop?.allowExternalNavigation == true) {
            startFirstActiveWaitTask(stop.waitTasks, shouldUpdatedArrived)
        }
    }

    fun requestCityInfo(callback: CityConfigCallback) {
        with(ViaDriverApp.getConfigStore()) {
            // Fetches the config for cityConfig.getRealCityId() and reports the result through the
            // given callback.
            fetchCityConfig(cityConfig.getRealCityId(), callback)
        }
    }

    fun cancelNoShowTimer() {
        // Clearing the job lets startNoShowTimer start a fresh one; the wait task state is not
        // reset here.
        noShowJob?.cancel()
        noShowJob = null
    }

    /**
     * Like the other stop edits below, this reads stopsData, copies only the matching stop and
     * stores a new PlanExist marked INTERNAL. A missing plan is a no-op and a null stop list stays
     * null. Here the break task is swapped through replaceBreakTask.
     */
    fun updateStopTask(taskData: BreakTaskData) {
        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if(stopPointData.id == taskData.stopPointId) {
                    val tasks = stopPointData.breakTasks
                    val updatedBreakTasks = replaceBreakTask(tasks, taskData)
                    stopPointData.copy(breakTasks = updatedBreakTasks)
                } else stopPointData
            }
            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                PlanSource.INTERNAL
            )
        }
    }

    /**
     * Every added task is set to WaitingStatus before merging, and the stop goes back to
     * PENDING_TASKS with recounted tasks, whatever state it had before.
     */
    fun addTasksToStop(taskDatas: List<VelveRenData>, stopPointId: String) {
        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if (stopPointData.id == stopPointId) {
                    val tasks = stopPointData.riderTasks
                    val updatedTaskDatas = taskDatas.map { it.copy(taskStatus = StopPointTask.TaskStatus.WaitingStatus) }
                    val updatedTasks = mergeRiderTasks(tasks, updatedTaskDatas)
                    stopPointData.copy(
                        state = PointState.PENDING_TASKS,
                        tasksAmount = buildTaskCounts(updatedTasks),
                        riderTasks = updatedTasks
                    )
                } else stopPointData
            }
            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                PlanSource.INTERNAL
            )
        }
    }

    /**
     * Each stop gets only the tasks that name its id; stops with none are left as they are. A task
     * whose stop id matches no stop is not added anywhere. Unlike addTasksToStop, task statuses
     * and the stop state are kept.
     */
    fun assignTasksToStops(vararg tasksData: VelveRenData) {
        val mutablePlan = planStopsState.value.stopsData

        mutablePlan?.let { mp ->
            val tasksList = tasksData.toList()
            val updatedStops = mp.stops?.map { stopPointData ->
                val tasksForStop = tasksList.filter { request -> request.stopPointId == stopPointData.id }

                if (tasksForStop.isNotEmpty()) {
                    val tasks = stopPointData.riderTasks
                    val updatedTasks = mergeRiderTasks(tasks, tasksForStop)
                    stopPointData.copy(
                        tasksAmount = buildTaskCounts(updatedTasks),
                        riderTasks = updatedTasks
                    )
                } else {
                    stopPointData
                }
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                PlanSource.INTERNAL
            )
        }
    }

    /***
     * @param lastSnappedData - last snapped location used for new route update
     */
    fun updateRouteAfterStopFinished(
        lastSnappedData: SnappedLocationData?,
        vararg stopPointIds: String
    ) {
        // Route point count before the update, logged next to the count after it.
        val routePointsSizeAfterUpdate = routeState.value?.allRoutePoints?.size
        // The route is updated first, and the finished stops are then removed from the plan.
        routeState.value = updateRouteAfterStops(
            routeState.value,
            lastSnappedData,
            *stopPointIds
        )
        val updatedRoutePointsSize = routeState.value?.allRoutePoints?.size

        Timber.d(
            "updateRouteAndStopsAfterStopFinished()" +
                    " - route was updated and now contains $updatedRoutePointsSize " +
                    "route points (previously had $routePointsSizeAfterUpdate route points)"
        )

        // After removal, the first remaining stop is marked as the current stop.
        removeStopsFromPlan(*stopPointIds)
    }

    /**
     * Only flags the stop's arrival as handled; its state and tasks stay as they are.
     */
    fun markStopFinished(stopPointId: String) {
        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
               if (stopPointData.id == stopPointId) { stopPointData.copy(isArrivedHandled = true) } else {
                   stopPointData
               }
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                PlanSource.INTERNAL
            )
        }
    }

    /**
     * Replaces the task on its stop and recounts the tasks. The stop timer is rebuilt from the
     * remaining active pickups only when the task is a pickup and the stop has an arrival time;
     * otherwise the old timer is kept.
     */
    fun completeTask(taskData: VelveRenData) {
        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if (stopPointData.id == taskData.stopPointId) {
                    val tasks = stopPointData.riderTasks
                    val updatedTasks = replaceRiderTask(tasks, taskData)
                    stopPointData.copy(
                        riderTasks = updatedTasks,
                        tasksAmount = buildTaskCounts(updatedTasks),
                        stopTimerData = resolveStopTimerData(
                            taskData,
                            stopPointData,
                            findActivePickups(updatedTasks)
                        ),
                        scheduledForDataWindow = resolveStopTimes(
                            stopPointData.riderTasks,
                            stopPointData.state,
                            stopPointData.breakTasks.isNotEmpty(),
                            stopPointData.plannedArrivalTs,
                            stopPointData.plannedDepartureTsInSec
                        )
                    )
                } else stopPointData
            }
            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                PlanSource.INTERNAL
            )
        }
    }

    /**
     * Sets only the state of the stop with that id; a missing plan is a no-op.
     */
    fun setStopPointState(stopPointId: String, newState: PointState) {
        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if (stopPointData.id == stopPointId) {
                    stopPointData.copy(state = newState)
                } else {
                    stopPointData
                }
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                PlanSource.INTERNAL
            )
        }
    }

    /**
     * Raw stops, without the route estimates that getStopsFlow adds.
     */
    fun getActivePlan() = planStopsState.value.stopsData

    /** Whether the plan switches to the next shift by itself on arrival at its shift switch stop. */
    fun shouldAutoSwitchShift() = planStateManager.shouldAutoSwitchShift()


    /**
     * The route point with this id always becomes ARRIVED, while the plan stop takes the given
     * state. The stop's arrival counts as handled only when that state is PENDING_TASKS.
     */
    fun updateStopArrived(stopPointId: String, state: PointState, arrivalTsSec: Long) {
        // With no route, only the plan stop is updated.
        routeState.value?.let { route ->
            val updatedRoutePoints = route.allRoutePoints.map { routePoint ->
                routePoint.copy(
                    stopState = when (routePoint.id) {
                        stopPointId -> PointState.ARRIVED
                        else -> routePoint.stopState
                    }
                )
            }

            routeState.value = RoutePointsUiData(
                allRoutePoints = updatedRoutePoints,
                routeId = route.routeId
            )
            val updatedRoutePointsSize = routeState.value?.allRoutePoints?.size

            Timber.d("updateStopPointsDataAfterStopArrived() -" +
                    " route was updated and now contains $updatedRoutePointsSize routePoints"
            )
        }

        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if (stopPointData.id == stopPointId) {
                    // Pickup wait timers are rebuilt from the arrival time and the stop's active
                    // pickups.
                    val stopTimerData = buildPickupWaitInfo(
                        planStateManager,
                        findActivePickups(stopPointData.riderTasks),
                        arrivalTsSec,
                        stopPointData.isForceToWaitAtStop,
                        stopPointData.plannedDepartureTsInSec
                    )
                    // The scheduled window is computed as for an ARRIVED stop, even when the given
                    // state differs.
                    val updatedTasks = resolveStopTimes(
                        stopPointData.riderTasks,
                        PointState.ARRIVED,
                        stopPointData.breakTasks.isNotEmpty(),
                        stopPointData.plannedArrivalTs,
                        stopPointData.plannedDepartureTsInSec
                    )
                    stopPointData.copy(
                        stopTimerData = stopTimerData,
                        arriveTsInSec = arrivalTsSec,
                        state = state,
                        isArrivedHandled = state == PointState.PENDING_TASKS,
                        scheduledForDataWindow = updatedTasks
                    )
                } else stopPointData
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                PlanSource.INTERNAL
            )
        }
    }

    /**
     * For example, stops A, B and C with A removed give B and C, with B marked as the current
     * stop. The flag of the other stops is left as it was.
     */
    private fun removeStopsFromPlan(vararg stopPointId: String) {
        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val stopsWOStopId = mp.stops?.filter { stop -> stop.id !in stopPointId }
            val updateStopsAfterRemoving = stopsWOStopId?.mapIndexed { index, stop ->
                if (index == 0) { stop.copy(isCurrentStopPoint = true) } else { stop }
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updateStopsAfterRemoving),
                PlanSource.INTERNAL
            )
        }
    }

    /**
     * Writes the task's status and actual start on its stop through updateWaitTaskStatus. The
     * stop's state becomes ARRIVED only when asked, otherwise it is kept.
     */
    fun updateWaitTaskOnStop(taskData: WaitTaskData, shouldUpdateStopStateToArrived: Boolean = false) {
        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if (stopPointData.id == taskData.stopPointId) {
                    val tasks = stopPointData.waitTasks
                    val updatedWaitTasks =
                        updateWaitTaskStatus(tasks, taskData.id, taskData.taskStatus, taskData.actualStartTs)
                    val updatedState = if (shouldUpdateStopStateToArrived) {
                        PointState.ARRIVED
                    } else {
                        stopPointData.state
                    }
                    stopPointData.copy(
                        state = updatedState,
                        waitTasks = updatedWaitTasks,
                    )
                } else {
                    stopPointData
                }
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                source = PlanSource.INTERNAL
            )
        }
    }

    /**
     * Dropoffs whose ride key has no boarded pickup in the plan are either marked done
     * or removed from their stop.
     */
    fun updateDropoffsOfUnboardedRiders() {
        // Ride keys of the pickups already done, built with the same strict flag as the lookups
        // below so that both sides compare alike.
        val boardedRideKeys = planStopsState.value.stopsData?.let { plan ->
            plan.stops?.flatMap { stopPointData ->
                stopPointData.riderTasks
                    .filter { it.isPickup && it.riderWasPickedUp }
                    .map { toRideKey(it, planStateManager.isStrictRideMatching()) }
            } ?: emptyList()
        } ?: emptyList()

        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                val updatedTasks = stopPointData.riderTasks.mapNotNull { task ->
                    if (!task.isPickup &&
                        !boardedRideKeys.contains(toRideKey(task, planStateManager.isStrictRideMatching()))
                    ) {
                        // Removed only when the stop does not keep canceled dropoffs and strict
                        // matching is off; otherwise it is kept and reset to WaitingStatus. For
                        // example, at a stop that keeps canceled dropoffs, a dropoff whose pickup
                        // was never done stays, in WaitingStatus.
                        if (!stopPointData.keepsCanceledDropoffs && !planStateManager.isStrictRideMatching()) {
                            null
                        } else {
                            task.copy(taskStatus = StopPointTask.TaskStatus.WaitingStatus)
                        }
                    } else {
                        task
                    }
                }
                // Every stop is copied and recounted, even when none of its tasks changed; pickups
                // are never touched.
                stopPointData.copy(
                    riderTasks = updatedTasks,
                    tasksAmount = buildTaskCounts(updatedTasks)
                )
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                source = PlanSource.INTERNAL
            )
        }
    }

    fun updateTaskOfStop(taskData: VelveRenData) {
        val mutablePlan = planStopsState.value.stopsData

        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if (stopPointData.id == taskData.stopPointId) {
                    val oldTasks = stopPointData.riderTasks
                    val updatedTasks = replaceRiderTask(oldTasks, taskData)
                    // Without an arrival time, or when buildPickupWaitInfo gives null, the stop
                    // keeps its old timer.
                    val updatedTimerData = stopPointData.arriveTsInSec?.let { arrivalTs ->
                        buildPickupWaitInfo(
                            planStateManager,
                            findActivePickups(updatedTasks),
                            arrivalTs,
                            stopPointData.isForceToWaitAtStop,
                            stopPointData.plannedDepartureTsInSec
                        ) ?: stopPointData.stopTimerData
                    } ?: stopPointData.stopTimerData

                    stopPointData.copy(
                        tasksAmount = buildTaskCounts(updatedTasks),
                        riderTasks = updatedTasks,
                        stopTimerData = updatedTimerData
                    )
                } else {
                    // On every other stop, dropoffs with the same rideId are removed; when rideId
                    // is null, dropoffs with a null rideId are removed. For example, updating the
                    // pickup of ride r1 at stop A removes r1's dropoff at stop C.
                    val updatedTasks = removeDropoffsOfRequest(stopPointData, taskData.rideId)
                    stopPointData.copy(
                        tasksAmount = buildTaskCounts(updatedTasks),
                        riderTasks = updatedTasks
                    )
                }
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                source = PlanSource.INTERNAL
            )
        }
    }

    protected fun finalize() {
        // Logs when the instance is collected, paired with the init log.
        Timber.d("lifecycle: finalize - PlanAndRouteRepository: ${hashCode()}")
    }

    /**
     * An ended timer gets its end timestamp set to 0.0. With both flags false the timer is
     * unchanged, and a stop without timer data keeps null.
     */
    fun updateStopTimers(
        stopId: String?,
        isWaitAtStationTimerEnded: Boolean,
        isNoShowTimerEnded: Boolean
    ) {
        val mutablePlan = planStopsState.value.stopsData

        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if (stopPointData.id == stopId) {
                    val oldTimerData = stopPointData.stopTimerData
                    val updatedTimerData = when {
                        isWaitAtStationTimerEnded && isNoShowTimerEnded -> oldTimerData?.copy(
                            noShowTimerEndTs = 0.0,
                            waitAtStationTimerEndTs = 0.0
                        )

                        isWaitAtStationTimerEnded -> oldTimerData?.copy(
                            waitAtStationTimerEndTs = 0.0
                        )

                        isNoShowTimerEnded -> oldTimerData?.copy(noShowTimerEndTs = 0.0)
                        else -> oldTimerData
                    }

                    stopPointData.copy(stopTimerData = updatedTimerData)
                } else {
                    stopPointData
                }
            }

            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                source = PlanSource.INTERNAL
            )
        }
    }

    /**
     * @param shouldUpdatedArrived - tells if stop should be updated to ARRIVED.
     */
    fun updateWaitTaskState(waitTask: WaitTaskData, shouldUpdatedArrived: Boolean = false) {
        // Time left is the planned end minus planStateManager's server timestamp delta. For
        // example, a planned end of 1000.0 with a delta of 400.0 gives 600.0, so the task has not
        // passed.
        val waitTaskTimeLeft = getWaitTaskTimeLeft(waitTask)
        val isWaitTaskPassed = waitTaskTimeLeft <= 0.0
        // Only locationless tasks are skipped: once they have passed, or when they are marked
        // skippable.
        val isWaitTaskNeedToBeSkipped = waitTask.isLocationless && (isWaitTaskPassed || waitTask.isSkippable)

        Timber.d("onWaitTaskStart :: waitTaskTimeLeft = $waitTaskTimeLeft, " +
            "isWaitTaskPassed = $isWaitTaskPassed, " +
            "isLocationless = ${waitTask.isLocationless}, " +
            "isStarted = ${waitTask.hasActualStartTs()}, isSkippable = ${waitTask.isSkippable}, " +
            "isCompleted = ${waitTask.taskStatus is StopPointTask.TaskStatus.WaitingStatus}")

        when {
            // A task that already has a start time is not reported to the server again here. It is
            // ended when passed or skipped; otherwise its timer is resumed, which only refreshes
            // the time left if a timer is already running.
            waitTask.hasActualStartTs() -> {
                if (isWaitTaskNeedToBeSkipped || isWaitTaskPassed) {
                    endWaitTask(waitTask = waitTask)
                } else {
                    startWaitTaskTimer(waitTask = waitTask)
                }
            }

            else -> {
                // A new task is first reported to the server (DONE with SKIPPED, or IN_PROGRESS),
                // then marked locally with a start time of now, then timed. For example, a task
                // with a location, not skippable and 300 s left is sent as IN_PROGRESS, stored as
                // BreakStatus2 and counted down.
                applyWaitTaskState(
                    waitTask = waitTask,
                    isWaitTaskNeedToBeSkipped = isWaitTaskNeedToBeSkipped
                )
                updateWaitTaskPlanState(
                    waitTask = waitTask,
                    isSkipped = isWaitTaskNeedToBeSkipped,
                    shouldUpdateArrived = shouldUpdatedArrived
                )
                startWaitTaskTimer(waitTask = waitTask)
            }
        }
    }

    fun resetWaitTaskState() {
        // Leaves the timer running; resetStateDirect also cancels it.
        waitTaskState.value = WaitTaskState.NotStarted
    }

    /**
     * Removes only the break task with the same id from its stop.
     */
    fun removeTaskFromStop(taskData: BreakTaskData) {
        val mutablePlan = planStopsState.value.stopsData
        mutablePlan?.let { mp ->
            val updatedStops = mp.stops?.map { stopPointData ->
                if(stopPointData.id == taskData.stopPointId) {
                    stopPointData.copy(
                        breakTasks = stopPointData.breakTasks.filter { taskData.id != it.id }
                    )
                } else stopPointData
            }
            planStopsState.value = PlanStopsState.PlanExist(
                stops = mp.copy(stops = updatedStops),
                PlanSource.INTERNAL
            )
        }
    }

    fun requestSpontaneousBreak(body: SpontaneousBreakRequestBody, callback: ViaCallback<SpontaneousBreakResponse>) {
        planService.requestSpontaneousBreak(body, callback)
    }

    fun onlineBulkUpdate(
        body: BulkUpdateRequestBody,
        callback: ViaCallback<ViaBaseResponse>? = null
    ) {
        planService.onlineBulkUpdateRequest(body, callback)
    }

    fun callRider(body: DriverCallRiderRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        planService.driverCallRiderRequest(body, callback)
    }

    fun performDropoffAll(callback: ViaCallback<ViaBaseResponse>? = null) {
        // The location sent is the last entry of the location history, or null when the history is
        // empty.
        val location = locationRepository.getLocationHistory().lastOrNull()?.toLocation()
        planService.performDropoffAllRequest(
            DropOffAllRequestBody(location),
            callback
        )
    }

    fun performDropoff(body: RiderTasksRequestBody, callback: ViaCallback<PlanBaseResponse>? = null) {
        planService.performDropoffRequest(
            body,
            callback
        )
    }

    fun getCurrentRoute(
        vehicleId: String?,
        tenantId: String,
        cityId: String,
        routeId: String,
        callback: ViaCallback<GetCurrentRouteResponse>
    ) {
        // The feature flag picks the request. By id, only the vehicle and route id are sent;
        // otherwise the vehicle, tenant and city are sent and the route id is not used.
        val callRouteById = ViaDriverApp.getConfigStore().config.features.route.callRouteById
        if (callRouteById) {
            planService.getRouteByIdRequest(vehicleId, routeId, callback)
        } else {
            planService.getCurrentRouteRequest(vehicleId, tenantId, cityId, callback)
        }
    }

    fun performPickup(body: RiderTasksRequestBody, callback: ViaCallback<PlanBaseResponse>?) {
        planService.performPickupRequest(
            body,
            callback
        )
    }

    fun updateBreakWait(body: UpdateBreakWaitRequestBody, callback: ViaCallback<ViaBaseResponse>? = null) {
        planService.updateBreakWait(body, callback)
    }

    fun updateBreakWaitStatus(
        status: UpdateBreakWaitStatus,
        taskId: String,
        stopPointId: String,
        reason: UpdateBreakWaitReason? = null
    ) {
        // The whole location history goes with the status, and completionReason is set only for a
        // skip. The call has no callback, so its result is not handled here.
        val locations = locationRepository.getLocationHistory()
        val body = UpdateBreakWaitRequestBody(
            locationHistory = locations,
            status = status,
            stopId = stopPointId,
            taskId = taskId,
            completionReason = reason
        )
        updateBreakWait(body)
    }

    /**
     * Tenant id from the base config, sent with the current-route request.
     */
    private fun getTenantId3(): String = ViaDriverApp.getConfigStore().config.base.getTenantId()

    /**
     * Calculates the remaining time left on the wait task by using server's timestamp delta.
     */
    private fun getWaitTaskTimeLeft(waitTask: WaitTaskData): Double {
        return waitTask.plannedEndTs - planStateManager.getPlanServerTsDeltaOrZero()
    }

    private fun startWaitTaskTimer(waitTask: WaitTaskData) {
        // Time left is stored before the check, so it is refreshed even when a timer is already
        // running and no new one starts.
        waitTaskTimeLeftInSec = getWaitTaskTimeLeft(waitTask = waitTask)

        val isTimerActive = waitTaskJob?.isActive

        // A timer starts only if none is active and time remains; a task already over gets no
        // timer here.
        if (isTimerActive != true && waitTaskTimeLeftInSec > 0.0) {
            // Launched in a new Main scope that is held only through waitTaskJob, so stopping it
            // goes through cancelWaitTaskTimer.
            waitTaskJob = CoroutineScope(Dispatchers.Main).launch {
                trackEvent(
                    WaitTaskTimerStart(
                        waitTaskTimeLeftInSec.toInt(),
                        waitTask.stopPointId,
                        waitTask.id,
                        waitTask.isLocationless
                    )
                )
                // Each tick recomputes the time left from the server delta instead of counting
                // down, so a change in the delta moves the end.
                while (waitTaskTimeLeftInSec > 0.0) {
                    var elapsedTime = 0L
                    // If the update takes 30 ms, the delay below is 970 ms; 1000 ms or more makes
                    // delay return at once.
                    withContext(Dispatchers.Default) {
                        val startTime = System.currentTimeMillis()
                        waitTaskTimeLeftInSec = getWaitTaskTimeLeft(waitTask)
                        // autoSwitchFlag is also set from autoShiftSwitchOnStopArrival in the plan
                        // response. Each tick here keeps it in line with the stored plan flag.
                        autoSwitchFlag.value = planStateManager.shouldAutoSwitchShift() == true
                        elapsedTime = System.currentTimeMillis() - startTime
                    }
                    // Keeps one tick per second regardless of the time spent on the update
                    delay(tickMillis - elapsedTime)
                }
                // When time runs out, the loop ends the task itself. endWaitTask cancels this same
                // job, but it has no suspension point, so the rest of it still runs.
                endWaitTask(waitTask = waitTask)
            }
        }
    }

    /**
     * The Finished check makes repeated ends emit once and start a single no-show timer. The
     * emission runs in a fresh scope, so the cancellation of the calling timer job does not stop
     * it.
     */
    private fun endWaitTask(waitTask: WaitTaskData) {
        cancelWaitTaskTimer()
        if (waitTaskState.value !is WaitTaskState.Finished) {
            CoroutineScope(Dispatchers.Main).launch {
                waitTaskState.emit(WaitTaskState.Finished(waitTask))
            }
            startNoShowTimer()
        }
    }

    /**
     * Nulling the job lets startWaitTaskTimer and syncWaitTaskWithCurrentStop treat the timer as
     * gone.
     */
    private fun cancelWaitTaskTimer() {
        Timber.d("end wait task")
        waitTaskJob?.cancel()
        waitTaskJob = null
    }

    private fun applyWaitTaskState(waitTask: WaitTaskData, isWaitTaskNeedToBeSkipped: Boolean) {
        // A skipped task is reported as DONE with reason SKIPPED; any other task is reported as
        // IN_PROGRESS with no reason.
        val (requestCode, skipReason) = when {
            isWaitTaskNeedToBeSkipped -> UpdateBreakWaitStatus.DONE to UpdateBreakWaitReason.SKIPPED
            else -> UpdateBreakWaitStatus.IN_PROGRESS to null
        }

        updateBreakWaitStatus(requestCode, waitTask.id, waitTask.stopPointId, skipReason)
    }

    /**
     * Skipped tasks are stored as WaitingStatus, others as BreakStatus2, which
     * startFirstActiveWaitTask treats as active. The start time is the device clock in whole
     * seconds; for example, 12_345 ms gives 12.0.
     */
    private fun updateWaitTaskPlanState(
        waitTask: WaitTaskData,
        isSkipped: Boolean,
        shouldUpdateArrived: Boolean
    ) {
        val updatedTask = waitTask.copy(
            taskStatus = when {
                isSkipped -> StopPointTask.TaskStatus.WaitingStatus
                else -> StopPointTask.TaskStatus.BreakStatus2
            },
            actualStartTs = ((System.currentTimeMillis() / 1000).toDouble())
        )

        updateWaitTaskOnStop(updatedTask, shouldUpdateArrived)
    }

    private suspend fun getPlan2(
        planUpdateTs: Double?,
    ) {
        withContext(Dispatchers.IO) {
            // On success, the plan is saved into planStateManager inside the callback, before any
            // state is emitted, so the mapping below sees the new timestamps and flags.
            val callResult = suspendCoroutine<PlanCallResult> { continuation ->
                planService.getPlan(
                    GetPlanRequestBody(listOf(commentTag)),
                    object : ViaCallback<GetPlanResponse> {
                        override fun onSuccess(response: GetPlanResponse) {
                            saveExecutionPlan(response, planUpdateTs)
                            continuation.resume(PlanCallResult.Success(response))
                        }

                        override fun onError(error: BaseError) {
                            continuation.resume(PlanCallResult.Failure(error))
                        }
                    }
                )
            }
            // The plan call is over, so the next plan change the heartbeat reports is fetched.
            planStateManager.clearNavigationHandled()
            when (callResult) {
                is PlanCallResult.Success -> {
                    // The emissions run as children of withContext, which returns only after
                    // all of them finish. Their relative order is not fixed, so a collector of one
                    // flow must not assume another has already updated.
                    async { planDataState.emit(toPlanResult(callResult.response)) }
                    async { autoSwitchFlag.emit(callResult.response.autoShiftSwitchOnStopArrival == true) }
                    async { shiftState.emit(planStateManager.toShiftSnapshot(callResult.response)) }
                    async { onPlanUpdatedExternally(toPlanStopsState(callResult.response)) }
                }

                is PlanCallResult.Failure -> async {
                    val error = callResult.error
                    if (error.errorCode == planNotFoundCode && error.message == planNotExistMessage) {
                        planStopsState.emit(PlanStopsState.PlanNotExist(source = PlanSource.EXTERNAL))
                    } else {
                        errorState.emit(error)
                    }
                }
            }
        }
    }

    /**
     * Arguments are positional, so their order must match PlanMetaData's constructor. The break
     * status is null when driverRequests or spontaneousBreak is absent.
     */
    private fun toPlanResult(planResponse: GetPlanResponse): PlanMetaData {
        return PlanMetaData(
            planResponse.serviceTags,
            planResponse.driverRequests?.spontaneousBreak?.status,
            planResponse.passengersCount,
            planResponse.shiftSwitchStarted,
            planResponse.shiftStatus,
            planResponse.comment,
            planResponse.warnings
        )
    }

    /**
     * The shift counts as on only for ShiftStatusValue.ON, and the stops already held are passed
     * to mapStopPoints together with the new response.
     */
    private fun toPlanStopsState(planResponse: GetPlanResponse): PlanStopsState {
        val isShiftOn = planResponse.shiftStatus == ShiftStatusValue.ON
        val stops = mapStopPoints(planResponse, planStateManager, planStopsState.value.stopsData?.stops)
        return PlanStopsState.PlanExist(
            StopsBaseData(planResponse.planId, isShiftOn, stops),
            PlanSource.EXTERNAL
        )
    }

    /**
     * Applies the route's estimated times to the locationless wait tasks of the plan.
     * Returns null when a route exists but there is no plan state to update.
     */
    private fun updateMutableStateWithRouteData(
        routeState: RoutePointsUiData?,
        planStopsData: PlanStopsState?
    ): PlanStopsState? {
        // With no route, the input comes back unchanged.
        if (routeState != null) {
            if (planStopsData == null) {
                return null
            }
            val mutablePlan = planStopsData.stopsData
            // Only plans with locationless wait tasks change; any other plan state is returned as
            // given.
            if (mutablePlan != null && planStopsData.containsLocationlessWaitTasks()) {
                Timber.d("Updating locationless wait tasks in plan with route data")
                val updatedStops = mutablePlan.stops?.map { stopPointData ->
                    if (stopPointData.hasLocationlessWaitTasks) {
                        // Only the stop's first task id is looked up. A stop with no task ids, no
                        // matching route point, or no estimate for that id stays as it is.
                        val taskId = stopPointData.taskIds.getOrNull(0)
                        val routePoint = routeState.allRoutePoints.find { it.id == stopPointData.id }
                        val estimatedTimes = routePoint?.routeEstimatedTimes?.find { it.taskId == taskId }
                        if (taskId != null && estimatedTimes != null) {
                            // Whether start equals end is passed as a flag, together with the end
                            // as the new estimate; for example, start 100.0 and end 100.0 give
                            // true and 100.0.
                            stopPointData.copy(
                                waitTasks = updateWaitTaskEstimate(
                                    stopPointData.waitTasks,
                                    taskId,
                                    estimatedTimes.startTs == estimatedTimes.endTs,
                                    estimatedTimes.endTs
                                )
                            )
                        } else {
                            stopPointData
                        }
                    } else {
                        stopPointData
                    }
                }

                // The result is marked EXTERNAL, even when the input was an INTERNAL edit.
                return PlanStopsState.PlanExist(
                    stops = mutablePlan.copy(stops = updatedStops),
                    source = PlanSource.EXTERNAL
                )
            }
        }

        return planStopsData
    }

    private fun resolveStopTimerData(
        taskData: VelveRenData,
        stopPointData: StopPointData,
        activePickups: List<VelveRenData>
    ): StopTimerData? {
        // A pickup on a stop with an arrival time gets a timer rebuilt from the active pickups;
        // any other task keeps the stop's current timer.
        return if (taskData.isPickup && stopPointData.arriveTsInSec != null) {
            buildPickupWaitInfo(
                planStateManager,
                activePickups,
                stopPointData.arriveTsInSec,
                stopPointData.isForceToWaitAtStop,
                stopPointData.plannedDepartureTsInSec
            )
        } else {
            stopPointData.stopTimerData
        }
    }

    internal fun shouldShowWaitTaskReminder(waitTask: WaitTaskData): Boolean {
        // With the reminder enabled, getPrepareToLeaveNotifyMinutes must not be null or `!!` throws.
        // It is only read for tasks with a location because of the short-circuit. For example, 5
        // minutes gives 300 s, so the reminder shows once 300 s or less remain.
        return FeatureFlags.isPrepareToLeaveNotificationEnabled() && !waitTask.isLocationless &&
                waitTaskTimeLeftInSec <= TimeUnit.MINUTES.toSeconds(FeatureFlags.getPrepareToLeaveNotifyMinutes()!!)
    }

    fun trackEvent(event: BaseAnalyticsEvent) {
        // Hands the event to the shared AnalyticsTracker instance.
        AnalyticsTracker.getInstance().dispatchEvent(event)
    }

    private fun saveExecutionPlan(planResponse: GetPlanResponse, planUpdateTs: Double?) {
        // The shift switch handled mark is cleared before the new plan's id, timestamps, flags and
        // planned end are stored.
        planStateManager.clearShiftSwitchHandled()
        planStateManager.updatePlan(
            planResponse.planId,
            planUpdateTs,
            planResponse.serverReceiptTs,
            planResponse.flags,
            planResponse.autoShiftSwitchOnStopArrival,
            planResponse.subServices,
            planResponse.plannedEndTs
        )
    }

    private fun removeDropoffsOfRequest(stopPointData: StopPointData, requestId: String?): List<VelveRenData> {
        // Pickups are always kept; only dropoffs of that ride id are removed.
        return stopPointData.riderTasks.filterNot { it.rideId == requestId && !it.isPickup }
    }

    /**
     * The first stop in the list counts as active; removeStopsFromPlan marks the first remaining
     * stop as current.
     */
    private fun findActiveStop(): StopPointData? {
        val plan = planStopsState.value.stopsData
        return plan?.stops?.firstOrNull()
    }

    /**
     * Unlike resetWaitTaskState, this also cancels the wait task timer.
     */
    private fun resetStateDirect() {
        waitTaskState.value = WaitTaskState.NotStarted
        cancelWaitTaskTimer()
    }

    /**
     * Keeps the running wait task timer in line with the wait tasks of the current stop.
     */
    private fun syncWaitTaskWithCurrentStop() {
        val stop = findActiveStop()
        val activeWaitTaskId = (waitTaskState.value as? WaitTaskState.Started)?.waitTask?.id
        // A Started task that is no longer among the first stop's wait tasks stops the timer, but
        // only when a job object exists.
        if (activeWaitTaskId != null && stop?.waitTasks?.any { it.id == activeWaitTaskId } != true) {
            if (waitTaskJob != null) {
                Timber.d("Current stop has no previously active wait task anymore - stopping active wait task job")
                resetStateDirect()
            }
        }
        // When the stop has wait tasks, a running timer gets its time left recomputed from the
        // first wait task; with no running timer, updateWaitTasks starts the first active one.
        if (stop?.hasWaitTasks() == true) {
            if (waitTaskJob?.isActive == true) {
                waitTaskTimeLeftInSec = getWaitTaskTimeLeft(stop.waitTasks.first())
                Timber.d("Updating waitTaskTimeLeftInSec - $waitTaskTimeLeftInSec")
            } else {
                updateWaitTasks()
            }
        } else if (waitTaskJob != null) {
            Timber.d("Current stop has no wait tasks anymore - stopping active wait task job")
            resetStateDirect()
        }
    }

    private fun startNoShowTimer() {
        // Five seconds after a wait task ends, the state goes back to NotStarted. A timer already
        // waiting is not restarted.
        if (noShowJob == null) {
            noShowJob = CoroutineScope(Dispatchers.Main).launch {
                delay(pollIntervalMillis)
                resetWaitTaskState()
                noShowJob = null
            }
        }
    }

    /**
     * Starts the first active wait task
     * @param shouldUpdatedArrived - tells if stop should be updated to ARRIVED.
     */
    private fun startFirstActiveWaitTask(waitTasks: List<WaitTaskData>, shouldUpdatedArrived: Boolean) {
        // Tasks in ArrivedStatus or BreakStatus2 count as active. Only the first such task is
        // handled, and none means nothing happens.
        waitTasks
            .firstOrNull { it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus || it.taskStatus is StopPointTask.TaskStatus.BreakStatus2 }
            ?.let { waitTask ->
                updateWaitTaskState(waitTask, shouldUpdatedArrived)
        }
    }

    internal suspend fun onPlanUpdatedExternally(planStopsData: PlanStopsState) {
        // The stops are stored first because the sync that follows reads planStopsState to find
        // the current stop.
        planStopsState.emit(planStopsData)
        syncWaitTaskWithCurrentStop()
    }


    /**
     * Waits in 100 ms steps while planStateManager reports navigation as active, then syncs the
     * plan id with the event. The launch is detached, so the caller does not wait for it.
     */
    private fun handleAnalytics(event: String, value: String) {
        CoroutineScope(Dispatchers.Main).launch {
            while(planStateManager.isNavigationActive()) {
                delay(100)
            }
            syncExecutionPlan(
                planStateManager.getExecutionPlanId(),
                event,
                value
            )
        }
    }

    /**
     * Each stops emission gets the estimates from the route held at that moment; a route change
     * alone does not emit here. callGetRoute writes the estimates into planStopsState itself after
     * each route fetch.
     */
    fun getStopsFlow(): Flow<PlanStopsState> = planStopsState.asStateFlow().map { state ->
        updateMutableStateWithRouteData(routeState.value, state) ?: state
    }
    fun getRouteFlow(): StateFlow<RoutePointsUiData?> = routeState
    fun getWaitTaskFlow(): SharedFlow<WaitTaskState> = waitTaskState
    fun getAnalyticsFlow(): StateFlow<Boolean> = autoSwitchFlag
    /**
     * Gives callers the same planStateManager that this repository reads and updates.
     */
    fun getStateManager() = planStateManager
}
