/*
 * Sends periodic heartbeats to the server through HeartbeatRepository and adjusts the time between
 * them. Each heartbeat carries the vehicle id, shift version, raw and snapped location history,
 * route id and plan id. Plan, shift, rerouting, off-route and plan-status inputs add or remove
 * reasons in a HighFrequencyTracker, and each change may restart the timed loop, whose interval
 * comes from the fetched configurations given the tracker state and the shift flag. A timeout job
 * limits how long a high-frequency period lasts, and analytics events record interval changes and
 * high-frequency sessions. Responses are posted to LiveData and may trigger a configuration fetch.
 * The loop runs only after a valid vehicle id is set and ON_START has arrived.
 */
package via.driver.v2.heartbeat

import app.shift.ui.ShiftStatusUIData
import android.app.Application
import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import heartbeat.HeartbeatConfig
import heartbeat.heartbeatIntervalMillis
import heartbeat.heartbeatTimeoutMillis
import heartbeat.onHeartbeatReceived
import heartbeat.toHeartbeatConfigurations
import heartbeat.HeartbeatReason
import heartbeat.HeartbeatRepository
import heartbeat.HighFrequencyTracker
import heartbeat.VehicleIdData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import location.LocationHistoryStore
import app.navigation.ui.RoutePointsUiData
import app.plan.changes.PlanSource
import app.plan.changes.PlanType
import app.plan.changes.StopsBaseData
import app.shift.ui.ShiftPlanState
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.analytics.events.FirstHeartbeat
import via.driver.v2.analytics.events.HbFrequencyChanged
import via.driver.v2.analytics.events.HighFrequencyHeartbeatsEnd
import via.driver.v2.analytics.events.HighFrequencyHeartbeatsEndReason
import via.driver.v2.analytics.events.HighFrequencyHeartbeatsStart
import via.driver.v2.analytics.events.UnknownStopsType
import via.driver.v2.network.plan.HeartbeatConfigResponse
import via.driver.v2.network.plan.HeartbeatConfigurations
import via.driver.v2.network.plan.HeartbeatRequestBody
import via.driver.v2.network.plan.HeartbeatResponse
import via.driver.v2.network.plan.UserExperienceData
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.plan.PlanStopsState
import via.driver.v2.snapper.SnapperState
import via.driver.v2.stops.StopPointTask

/**
 * This class is responsible for managing the lifecycle of heartbeats and sending them when needed.
 */
class HeartbeatViewModel @Inject constructor(
    application: Application,
    private val heartbeatRepository: HeartbeatRepository,
    private val planAndRouteRepository: PlanAndRouteRepository,
    private val locationRepository: LocationHistoryStore,
    private var config: HeartbeatConfig
) : ViaAndroidViewModel(application), LifecycleObserver {

    /**
     * Set by ON_START and cleared by ON_STOP. The loop condition reads it, so a loop launched
     * while it is false ends at once without sending.
     */
    private var started = false
    private var vehicleIdData: VehicleIdData? = null
    /**
     * Holds the time of the last success or error callback. It starts at 0, so the first
     * non-forced send always finds the response timeout long past.
     */
    private var lastResponseTime: Long = 0
    private var onShift: Boolean = false
    /**
     * Kept null whenever the driver is off shift; see updateShiftState.
     */
    private var shiftVersionId: Int? = null
    private var planId: String? = null
    private var routeId: String? = null
    private var heartbeatJob: Job? = null
    private var highFrequencyTimeoutJob: Job? = null
    /**
     * Start of the current high-frequency session in epoch millis, used to report how long the
     * session lasted.
     */
    private var highFrequencyStartTime: Long? = null
    /**
     * Updated by the analytics-flow collector in init; off-route suspicion is ignored while it is
     * false.
     */
    private var serverLocatorOn: Boolean = false
    private var configurations: HeartbeatConfigurations = HeartbeatConfigurations()
    /**
     * The interval the running loop waits between sends. It is read again on every iteration, so
     * changing it takes effect after the next delay without a restart.
     */
    private var heartbeatIntervalMillis: Long = configurations.hbIntervalMillis

    /**
     * Guards against overlapping non-forced heartbeats. Each callback clears it, and
     * stopHeartbeats clears it too.
     */
    private val heartbeatInFlight: AtomicBoolean = AtomicBoolean(false)
    /**
     * Ensures only one configuration request is outstanding at a time.
     */
    private val configInFlight: AtomicBoolean = AtomicBoolean(false)

    private val responseLiveData: MutableLiveData<HeartbeatResponse> = MutableLiveData()
    /**
     * Replaced with a fresh instance on ON_START, which drops every reason and the max-duration
     * mark.
     */
    private var highFrequencyTracker = HighFrequencyTracker()

    init {
        // Both collectors run in viewModelScope until the ViewModel is cleared.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { shiftStatusUIData ->
                updateShiftState(
                    isOnShift = shiftStatusUIData.isActive,
                    shiftVersionId = shiftStatusUIData.shiftVersionId
                )
            }
        }
        viewModelScope.launch {
            planAndRouteRepository.getAnalyticsFlow().collect { isServerLocatorOn ->
                setServerLocatorOn(isServerLocatorOn)
            }
        }
    }

    private fun setServerLocatorOn(isServerLocatorOn: Boolean) {
        serverLocatorOn = isServerLocatorOn
    }

    private fun updateShiftState(isOnShift: Boolean, shiftVersionId: Int?) {
        // Reading the flow and calling onShiftUpdate both pass through here. Repeated updates with
        // the same shift status only refresh the version id.
        this.shiftVersionId = shiftVersionId.takeIf { isOnShift }
        // On a shift change, the plan-wait and pickup reasons are dropped and the loop restarts
        // only if the computed interval now differs.
        if (this.onShift != isOnShift) {
            this.onShift = isOnShift
            updateHighFrequencyReason(
                HeartbeatReason.WAITING_FOR_PLAN,
                isAdded = false
            )
            updateHighFrequencyReason(
                HeartbeatReason.IN_PICKUP,
                isAdded = false
            )
            restartHeartbeats(forceRestart = false)
        }
    }

    private fun onStoplessTasksUpdate(updateData: StopsBaseData) {
        // Sets the shift flag directly rather than through updateShiftState, so shiftVersionId is
        // left as it is.
        onShift = updateData.isOnShift
        planId = updateData.planId
        updateHighFrequencyReason(
            HeartbeatReason.WAITING_FOR_PLAN,
            isAdded = false
        )
        updateHighFrequencyReason(
            HeartbeatReason.IN_PICKUP,
            isAdded = false
        )
        restartHeartbeats(forceRestart = false)
    }

    private fun onStopsWithTasksUpdate(stopsData: StopsBaseData, source: PlanSource) {
        planId = stopsData.planId
        // Pickup priority is derived only from INTERNAL plan updates; any other source clears the
        // IN_PICKUP reason.
        val isInPickup = if (source != PlanSource.INTERNAL) {
            false
        } else {
            // Null stops count as empty, which gives false. Example: stops [A arrived, B not yet
            // arrived with one drop-off task in WaitingStatus and no wait or break tasks] yield
            // true through B.
            with(stopsData.stops.orEmpty()) {
                // if first stop is pending - put all HBs in Priority Mode
                firstOrNull()?.findPendingVelveRen() == true ||
                    // or if some stop not yet arrived at has only non-pickup tasks in "waiting" status
                    // and no wait or break tasks - put all HBs in Priority Mode
                    any { stopData ->
                        when {
                            stopData.isArrivedOrPending -> false
                            stopData.riderTasks.isEmpty() -> false
                            // A stop counts only if every rider task is a non-pickup in
                            // WaitingStatus.
                            stopData.riderTasks.any { it.isPickup || it.taskStatus !is StopPointTask.TaskStatus.WaitingStatus } -> false
                            stopData.hasWaitTasks() || stopData.hasBreakTasks() -> false
                            else -> true
                        }
                    }
            }
        }
        // A stops-with-tasks plan always marks the driver as on shift.
        onShift = true
        updateHighFrequencyReason(
            HeartbeatReason.IN_PICKUP,
            isAdded = isInPickup
        )
        restartHeartbeats(forceRestart = false)
    }

    private fun logUnknownStopsType() {
        // Tags the event with the execution plan id from the most recent heartbeat response, if
        // there is one.
        logEvent(UnknownStopsType(responseLiveData.value?.executionPlan?.id))
    }

    private fun resetHighFrequencyTracker() {
        highFrequencyTracker = HighFrequencyTracker()
    }

    private fun restartHeartbeats(forceRestart: Boolean) {
        // A non-forced restart happens only while started and only when the running interval no
        // longer matches computeFrequency.
        if (forceRestart || (started && isFrequencyOutdated())) {
            stopHeartbeats()
            startHeartbeats()
        }
    }

    /**
     * The stop step cancels the running timeout, so the start step, which skips only while a job
     * is active, launches a new full-length one.
     */
    private fun resetHighFrequency() {
        stopHighFrequencyTimeout()
        startHighFrequencyTimeout()
    }

    private fun updateHeartbeatInterval(value: Long) {
        // Logs in whole seconds, for example 5000 ms to 1000 ms is logged as 5 and 1.
        if (heartbeatIntervalMillis != value) {
            logEvent(
                HbFrequencyChanged(
                    TimeUnit.MILLISECONDS.toSeconds(heartbeatIntervalMillis),
                    TimeUnit.MILLISECONDS.toSeconds(value)
                )
            )
        }
        heartbeatIntervalMillis = value
    }

    private fun startHeartbeats() {
        // Without a valid vehicle id no loop starts. updateVehicleId later forces a restart.
        if (vehicleIdData?.isValid != true) {
            Timber.d("Can't start heartbeats, vehicle id is not received yet")
            return
        }
        if (heartbeatJob?.isActive != true) {
            // The transition is logged before the interval is updated, so it compares the old
            // interval with the newly computed one.
            logHighFrequencyTransition()
            updateHeartbeatInterval(computeFrequency())
            Timber.d("Starting heartbeats, frequency = $heartbeatIntervalMillis ms")
            // Each iteration sends first and then waits, so a restart sends one heartbeat
            // immediately.
            heartbeatJob = viewModelScope.launch(Dispatchers.IO) {
                while (isActive && started) {
                    sendHeartbeat(false)
                    delay(heartbeatIntervalMillis)
                }
            }
        }
    }

    private fun startHighFrequencyTimeout() {
        if (highFrequencyTimeoutJob?.isActive != true) {
            // The delay is taken from config when the job launches, so a later resetConfig does
            // not shorten or extend a running timeout.
            Timber.d("start high frequency heartbeats timeout for ${config.timeoutSeconds} seconds")
            highFrequencyTimeoutJob = viewModelScope.launch {
                delay(TimeUnit.SECONDS.toMillis(config.timeoutSeconds))
                Timber.d("Reset to default heartbeats frequency ${configurations.hbIntervalMillis} ms after timeout")
                // Marking the tracker before re-evaluating lets the end-of-session log report
                // MAX_DURATION_REACHED.
                highFrequencyTracker.hasReachedMaxDuration = true
                restartHeartbeats(forceRestart = false)
            }
        }
    }

    private fun stopHeartbeats() {
        heartbeatJob?.run {
            Timber.d("Stopping heartbeats")
            cancel()
            heartbeatJob = null
            // Clearing the flag lets the next loop send even if a reply to the cancelled loop is
            // still outstanding.
            heartbeatInFlight.set(false)
        }
    }

    private fun stopHighFrequencyTimeout() {
        highFrequencyTimeoutJob?.let { job ->
            if (job.isActive) {
                Timber.d("stop high frequency heartbeats timeout")
                job.cancel()
            }
        }
        // Cleared even when no job was running, so a later session does not inherit the
        // max-duration mark.
        highFrequencyTracker.hasReachedMaxDuration = false
    }

    private fun sendHeartbeat(forceCall: Boolean) {
        val millisSinceLastResponse = System.currentTimeMillis() - lastResponseTime
        // Forced calls skip both checks. A non-forced call needs the in-flight flag free only
        // while the last response is recent. Example: if heartbeatTimeoutMillis() is 30000 and the
        // last reply came 10000 ms ago with a request still out, the call returns.
        if (!forceCall && millisSinceLastResponse < heartbeatTimeoutMillis()) {
            if (!heartbeatInFlight.compareAndSet(false, true)) {
                Timber.d(
                    "skip new heartbeat request - have not got any response to the previous AND " +
                        "last hb response received only %d seconds ago",
                    TimeUnit.MILLISECONDS.toSeconds(millisSinceLastResponse)
                )
                return
            }
        }

        // The body is built at send time, so it reflects the current ids and location history.
        val body = buildHeartbeatRequest()

        heartbeatRepository.sendHeartbeat(body, object : ViaCallback<HeartbeatResponse> {
            override fun onSuccess(result: HeartbeatResponse) {
                ViaDriverApp.getConnectivityMonitor().onHeartbeatSuccess()
                responseLiveData.postValue(result)
                // Fetches configurations only when the response names an id other than the one
                // held.
                fetchHeartbeatConfig(result.heartbeatConfigurationsId)
                heartbeatInFlight.set(false)
                lastResponseTime = System.currentTimeMillis()
                onHeartbeatReceived(result)
            }

            override fun onError(error: BaseError?) {
                heartbeatInFlight.set(false)
                // An error also counts as a response for the timeout window, so failures do not
                // lift the in-flight wait early.
                lastResponseTime = System.currentTimeMillis()
            }
        })
    }

    private fun fetchHeartbeatConfig(heartbeatConfigurationsId: String?) {
        if (configurations.id != heartbeatConfigurationsId) {
            if (!configInFlight.compareAndSet(false, true)) return
            heartbeatRepository.fetchHeartbeatConfigurations(
                vehicleIdData?.id,
                object : ViaCallback<HeartbeatConfigResponse> {
                    override fun onSuccess(result: HeartbeatConfigResponse) {
                        // The new configuration changes the interval used after the next delay. No
                        // restart or high-frequency transition log follows.
                        configurations = toHeartbeatConfigurations(result)
                        configInFlight.set(false)
                        updateHeartbeatInterval(computeFrequency())
                    }

                    override fun onError(error: BaseError?) {
                        configInFlight.set(false)
                    }
                })
        }
    }

    fun onLocationReceived(location: Location) {
        // An empty location history marks the first location, which gets a forced heartbeat even
        // before ON_START.
        if (locationRepository.getLocationHistory().isEmpty() && vehicleIdData?.isValid == true) {
            logEvent(FirstHeartbeat())
            sendHeartbeat(true)
        }
    }

    fun updateVehicleId(id: String?) {
        val isFirstVehicleId = vehicleIdData == null
        // A repeated call with the same id keeps the existing data. A change replaces it, and the
        // next heartbeat body picks it up.
        if (isFirstVehicleId || vehicleIdData?.id != id) {
            vehicleIdData = VehicleIdData(id, true).also { Timber.d("HeartbeatViewModel :: Updating vehicle id data to $it") }
        }

        // Only the very first assignment forces a restart. With the lifecycle not started, the
        // launched loop exits at once.
        if (isFirstVehicleId) restartHeartbeats(forceRestart = true)
    }

    fun updateOffRouteSuspected(isOffRouteSuspected: Boolean) {
        if (serverLocatorOn) {
            updateHighFrequencyReason(
                HeartbeatReason.WAITING_FOR_SNAPPED,
                isOffRouteSuspected
            )
        }
    }

    fun resetVehicleIdIfNeeded(needToResetVehicleId: Boolean) {
        // Calling updateVehicleId(null) while no data exists also counts as the first assignment
        // and forces a restart.
        if (vehicleIdData == null || needToResetVehicleId) {
            updateVehicleId(null)
        }
    }

    fun onPlanUpdate(updateData: PlanStopsState) {
        val type = updateData.stopsData?.type
        when (type) {
            // The non-null assertion holds because a non-null type implies stopsData was non-null.
            PlanType.STOPS_WITH_TASKS -> onStopsWithTasksUpdate(updateData.stopsData!!, updateData.stopsUpdateSource)
            PlanType.STOPLESS_TASKS -> onStoplessTasksUpdate(updateData.stopsData!!)
            else -> {
                // A null stopsData also lands here, because its type is then null.
                logUnknownStopsType()
            }
        }
    }

    /** A new current stop is reported with a heartbeat right away. */
    fun onStopIdChanged(stopId: String?) {
        // This is a non-forced send, so it is skipped while a recent request is still in flight.
        if (started && stopId != null) sendHeartbeat(false)
    }

    /** A stop whose address changed (the server answered 404 on arrival) forces a heartbeat. */
    fun onAddressChanged(isChanged: Boolean) {
        // A forced send bypasses both the in-flight check and the timeout check.
        if (started && isChanged) sendHeartbeat(true)
    }

    fun setRouteId(route: RoutePointsUiData?) {
        routeId = route?.routeId
    }

    fun resetConfig() {
        // Affects the timeout length of the next high-frequency period and the value reported in
        // its start event.
        config = HeartbeatConfig()
    }

    fun onReroutingStateChanged(reroutingState: SnapperState?) {
        // A null state or any state other than Rerouting removes the reason.
        updateHighFrequencyReason(
            HeartbeatReason.WAITING_FOR_REROUTE,
            reroutingState is SnapperState.Rerouting
        )
    }

    fun onShiftUpdate(shiftStatus: ShiftStatusUIData) {
        updateShiftState(isOnShift = shiftStatus.isActive, shiftVersionId = shiftStatus.shiftVersionId)
    }

    fun onPlanStatusChanged(status: ShiftPlanState?) {
        updateHighFrequencyReason(
            HeartbeatReason.WAITING_FOR_PLAN,
            isWaitingForPlan(status)
        )
    }

    private fun updateHighFrequencyReason(
        reason: HeartbeatReason,
        isAdded: Boolean
    ) {
        // Mode handling runs only when the tracker's add or remove call returns true.
        val shouldUpdate =
            if (isAdded) highFrequencyTracker.addReason(reason) else highFrequencyTracker.removeReason(reason)
        if (shouldUpdate) {
            updateHighFrequencyMode(isAdded)
        }
    }

    private fun updateHighFrequencyMode(hasNewHighFrequencyReason: Boolean) {
        with(highFrequencyTracker) {
            // A newly added reason while active restarts the full timeout. Removing one reason
            // while others remain leaves the timeout running. An inactive tracker stops the
            // timeout.
            when {
                // new call, reset high frequency
                isActive && hasNewHighFrequencyReason -> resetHighFrequency()
                // stop high frequency
                !isActive -> stopHighFrequencyTimeout()
            }
        }
        restartHeartbeats(forceRestart = false)
    }

    private fun computeFrequency(): Long {
        // Depends only on the configurations, whether the tracker is active and whether the driver
        // is on shift.
        return configurations.heartbeatIntervalMillis(highFrequencyTracker.isActive, onShift)
    }

    private fun buildHeartbeatRequest(): HeartbeatRequestBody {
        return HeartbeatRequestBody(
            vehicleIdData?.id,
            shiftVersionId,
            locationRepository.getLocationHistory(),
            locationRepository.getSnappedLocationHistory(),
            UserExperienceData(
                routeId,
                planId
            )
        )
    }

    /**
     * Logs the start or the end of a high frequency heartbeat session.
     *
     * A session starts when the current interval is not the high frequency one
     * but the computed frequency is.
     *
     * A session ends when the current interval is the high frequency one
     * but the computed frequency no longer is.
     */
    private fun logHighFrequencyTransition() {
        // First scenario, indicating a high frequency heartbeat session has started
        val didHighFrequencyHeartbeatStart =
            heartbeatIntervalMillis != configurations.highFrequencyHBIntervalMillis &&
                computeFrequency() == configurations.highFrequencyHBIntervalMillis

        // Second scenario, indicating a high frequency heartbeat session has ended.
        val didHighFrequencyHeartbeatEnd =
            heartbeatIntervalMillis == configurations.highFrequencyHBIntervalMillis &&
                computeFrequency() != configurations.highFrequencyHBIntervalMillis

        // No end event is logged unless a start time was recorded. The reason is
        // MAX_DURATION_REACHED when the timeout fired, and the tracker's endReason otherwise.
        if (didHighFrequencyHeartbeatEnd) {
            highFrequencyStartTime?.let { startTime ->
                val duration = System.currentTimeMillis() - startTime
                logEvent(
                    HighFrequencyHeartbeatsEnd(
                        when {
                            highFrequencyTracker.hasReachedMaxDuration ->
                                HighFrequencyHeartbeatsEndReason.MAX_DURATION_REACHED

                            else -> highFrequencyTracker.endReason
                        },
                        TimeUnit.MILLISECONDS.toSeconds(duration)
                    )
                )
            }
        }

        if (didHighFrequencyHeartbeatStart) {
            // The duration is later truncated to whole seconds, for example 95500 ms is reported
            // as 95.
            highFrequencyStartTime = System.currentTimeMillis()
            logEvent(
                HighFrequencyHeartbeatsStart(
                    highFrequencyTracker.startReason,
                    config.timeoutSeconds,
                    TimeUnit.MILLISECONDS.toSeconds(
                        configurations.highFrequencyHBIntervalMillis
                    )
                )
            )
        }
    }

    private fun isFrequencyOutdated(): Boolean {
        // Used by restartHeartbeats to avoid restarting the loop when nothing would change.
        return heartbeatIntervalMillis != computeFrequency()
    }

    private fun isWaitingForPlan(status: ShiftPlanState?) = when (status) {
        // Only these two plan states count as waiting; null and every other state clear the
        // reason.
        ShiftPlanState.WAITING_FOR_PLAN_AFTER_START_SHIFT, ShiftPlanState.WAITING_FOR_PLAN_AFTER_END_SHIFT -> true
        else -> false
    }

    /**
     * These annotated handlers run only while this object is registered as an observer of a
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onLifecycleStart() {
        started = true
        // Starting with a fresh tracker means reasons gathered before the stop are not carried
        // into the new session.
        resetHighFrequencyTracker()
        startHeartbeats()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onLifecycleStop() {
        started = false
        // Only the loop is cancelled. Any high-frequency timeout that is running keeps running.
        stopHeartbeats()
    }

    fun getHeartbeatResponses(): LiveData<HeartbeatResponse> {
        // Values come from postValue on the callback thread, so observers receive them on the main
        // thread, and rapid posts may be merged into the latest one.
        return responseLiveData
    }

}
