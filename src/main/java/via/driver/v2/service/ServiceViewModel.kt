/*
 * Runs the work behind the foreground service. It collects plan, route, stop and shift flows from
 * the plan repository, keeps the current and next stop, and reacts to raw and snapped location
 * updates. Stop updates feed the new-task notification, the auto-arrival report and the auto
 * end-shift check. Snapped locations feed the Waze hand-off, the snapped history and passed-stop
 * tracking. onStartForeground sets up location, a pending Waze launch and a repeating heartbeat
 * loop, whose responses reach the plan repository only while foregroundRunning is true.
 * Notification buttons reach the view model through an inner broadcast receiver.
 */
package via.driver.v2.service

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import app.common.AnalyticsTracker
import app.common.StringHelper
import app.cityconfig.CityConfigCallback
import app.cityconfig.FeatureFlags
import heartbeat.HeartbeatRepository
import heartbeat.heartbeatIntervalMillis
import heartbeat.heartbeatTimeoutMillis
import heartbeat.onHeartbeatReceived
import heartbeat.toHeartbeatConfigurations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import location.LocationHistoryStore
import location.LocationSource
import location.LocationSourceFactory
import app.plan.changes.PlanEventType
import app.plan.changes.PlanMetaData
import plandata.isPlanFinished
import res.ResourceIds
import app.navigation.ui.AdvancedAutoImHereStatus
import app.navigation.ui.RoutePointsUiData
import app.shift.ui.ShiftStatusUIData
import autoswitch.NotificationContent
import autoswitch.NotificationStatus
import autoswitch.withContent
import navigation.snap.LegacySnapProvider
import mapper.AvailableShiftsDataMapper
import mapper.RentalDataMapper
import maps.overlays.LatLng2
import snapping.RouteIdentityHelper
import snapping.SnappedLocationData
import timber.log.Timber
import app.util4.SingleLiveEvent
import app.util4.registerReceiverCompat
import via.driver.analytics.event.AutoEndShiftNotificationCancelButtonTapped
import via.driver.analytics.event.AutoEndShiftNotificationEndShiftButtonTapped
import via.driver.analytics.event.AutoEndShiftTimerEnded
import via.driver.analytics.event.AutoEndShiftTimerStarted
import via.driver.analytics.event.AutoEndShiftTriggered
import via.driver.analytics.event.BackgroundNotificationDismissed
import via.driver.analytics.event.ForegroundServiceStarted
import via.driver.analytics.event.ForegroundServiceStopped
import via.driver.analytics.event.UpdateAppVersionInstalled
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.analytics.data.InShiftAnalyticsData
import via.driver.v2.analytics.events.SwitchShiftFailed
import via.driver.v2.analytics.events.SwitchShiftSucceeded
import via.driver.v2.map.MapActivityV2
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.InstructionTypeUiData
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.navigation.NavigationInstructionUiData
import via.driver.v2.navigation.distanceBetween
import via.driver.v2.navigation.getRouteDistanceToCurrentStopPoint
import via.driver.v2.navigation.isAutoImHereAllowed
import via.driver.v2.navigation.isWithinThreshold
import app.navigation.route.NavigationUtils
import via.driver.v2.network.feng.FengResponse
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.getFirstStopPoint
import via.driver.v2.network.plan.HeartbeatConfigResponse
import via.driver.v2.network.plan.HeartbeatConfigurations
import via.driver.v2.network.plan.HeartbeatRequestBody
import via.driver.v2.network.plan.HeartbeatResponse
import via.driver.v2.network.plan.PassengerCounts
import via.driver.v2.network.plan.StopUpdateStatusType
import via.driver.v2.network.plan.UpdateStopStatusRequestBody
import via.driver.v2.network.plan.UserExperienceData
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.plan.PlanStopsState
import via.driver.v2.shift.ShiftRepository
import via.driver.v2.stops.StopPointData
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every coroutine here is launched in lifecycleScope, so the collectors, timers and heartbeat loop
 * all end when that scope is cancelled. config is replaced with a fresh ServiceViewModelConfig
 * after each successful city config reload.
 */
class ServiceViewModel(
    private val application: Application,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val planRepository: PlanAndRouteRepository,
    private val locationRepository: LocationHistoryStore,
    var config: ServiceViewModelConfig = ServiceViewModelConfig()
) {

    // region fields

    private var routeData: RoutePointsUiData? = null
    /**
     * Holds the instruction passed to onStartForeground, with its icon forced to BREAK or
     * NOTIFICATION. A null value, or one without instruction text, makes isNavigationHidden true.
     */
    private var nextTurnInstruction: NavigationInstructionUiData? = null
    /**
     * Set from the route on each route update. While it is null, every snapped location clears the
     * snapped history instead of adding to it.
     */
    private var routeIdentity: String? = null
    /**
     * Last stop list from the stops flow. It is null until the first emission, which is how
     * onStopsStateChanged tells the first update from later ones.
     */
    private var stopPoints: List<StopPointData>? = null
    /**
     * First stop of the latest stop list, or whatever setActiveStop stored. Arrival reporting, the
     * break checks and the notification texts read it.
     */
    internal var activeStop: StopPointData? = null
    /**
     * Replaced only when the first stop is flagged as the current stop point, so otherwise it
     * keeps an older value.
     */
    private var nextStop: StopPointData? = null
    /**
     * Follows the first stop point on the route. A new status object is made only when that stop
     * id changes, and it is cleared when the route has no stop point.
     */
    private var advancedAutoImHereStatus: AdvancedAutoImHereStatus? = null
    private var skipSnapping = false
    /**
     * Set by onStartForeground and consumed by the first non-null location given to
     * updateSnappedLocation, so each request asks Waze to drive at most once.
     */
    private var pendingWazeStart = false
    var shiftId: String? = null
    /**
     * While true, checkNotificationTimer starts no wait job. Clearing it through
     * setShiftSwitchInProgress runs that check again.
     */
    private var shiftSwitchInProgress = false
    private var notificationReceiver: NotificationsBroadcastReceiver? = null
    private var appUpdateManager: AppUpdateManager? = null
    private var installStateListener: InstallStateUpdatedListener? = null
    /**
     * Last install status seen, so the installed event is not dispatched twice in a row for the
     * same status.
     */
    private var lastInstallStatus: Int? = null
    private var shiftStatusData: ShiftStatusUIData? = null
    /**
     * Ten-second countdown that runs after the auto end-shift notification is shown. Any
     * notification action cancels it, and so does onStopForeground.
     */
    private var notificationTimerJob: Job? = null
    /**
     * Non-null while a wait-then-check job is pending, and a new job is launched only when it is
     * null. The job nulls it when it completes; stopForegroundWork nulls it on cancel.
     */
    private var autoShiftJob: Job? = null
    /**
     * onStartForeground cancels any earlier loop before launching a new one, so repeated starts do
     * not stack loops.
     */
    private var heartbeatJob: Job? = null
    private var passengerCounts: PassengerCounts? = null
    private var lastLocation: Location? = null
    /**
     * Assigned only in onSnappedLocation, and only when snapping is not skipped. Readers must
     * check isInitialized first, as handleStopArrivedFromPlan does.
     */
    lateinit var lastSnappedData: SnappedLocationData
    private var stopsCount: Int? = null
    /**
     * Wall-clock time of the last heartbeat response, success or error. It starts at zero, so the
     * first heartbeat measures its gap against the whole epoch time.
     */
    private var lastHeartbeatMillis: Long = 0L
    private var shiftVersionId: Int? = null
    private var vanId: String? = ""
    /**
     * Replaced when a heartbeat response carries a different configurations id. Its interval is
     * read again on every pass of the heartbeat loop.
     */
    private var heartbeatConfigurations = HeartbeatConfigurations()
    /**
     * Starts as the opposite of the auto-Waze flag and is overwritten by onStartForeground. When
     * true, Waze is asked to drive in manual mode.
     */
    internal var manualAction = !FeatureFlags.isAutoWazeEnabled()

    /**
     * Set true in onStartForeground and false in onStopForeground. Heartbeat responses are
     * forwarded to the plan repository only while it is true.
     */
    private val foregroundRunning = AtomicBoolean(false)
    /**
     * Posted true after every stop update and false through resetPlanReady.
     */
    private val planReady = MutableLiveData<Boolean>()
    private val planTrips = MutableLiveData<NewTaskNotificationUiData>()
    /**
     * Carries SHOW when the auto end-shift notification should appear and CANCEL when it should go
     * away.
     */
    val serviceActions = SingleLiveEvent<ServiceAction>()
    /**
     * Time between showing the auto end-shift notification and ending the shift: 10000 ms, or 10
     * seconds.
     */
    private val notificationDelayMillis = 10000L

    val appContext: Context
        get() = application.applicationContext

    /**
     * Built on first use with a listener bound to this view model. onStartForeground starts it
     * only with background location permission, and onStopForeground stops it.
     */
    private val locationSource: LocationSource by lazy {
        LocationSourceFactory.createLocationSource(
            appContext,
            LocationUpdateListener(this),
            lifecycleScope
        )
    }

    /**
     * Gets the route from runRouteUpdate and each raw location from onNewLocationUpdate, both
     * inside coroutines.
     */
    val legacySnapProvider = LegacySnapProvider()
    /**
     * Guards sendHeartbeat, so a second request is skipped while one is unanswered and the last
     * response is newer than the heartbeat timeout.
     */
    private val heartbeatInFlight = AtomicBoolean(false)
    /**
     * Allows one configurations fetch at a time; both of its callbacks reset the flag.
     */
    private val heartbeatConfigInFlight = AtomicBoolean(false)
    private val heartbeatRepository = HeartbeatRepository(ViaDriverApp.getNetworkManager().plan())
    /**
     * clearNavigation empties both id sets. arrivedStopIds gains every route point that lies
     * before the snapped route index.
     */
    private val navigationStopIds = HashSet<String>()
    private val arrivedStopIds = HashSet<String>()
    private val rentalDataMapper = RentalDataMapper()
    private val shiftRepository = ShiftRepository(
        ViaDriverApp.getNetworkManager().feng(),
        ViaDriverApp.getNetworkManager().rental(),
        AvailableShiftsDataMapper(rentalDataMapper),
        rentalDataMapper
    )

    /**
     * Plan state holder shared with the repository. The navigation id, the plan id, the
     * auto-switch and auto-task flags and the shift end wait are read from it.
     */
    private val executionPlanState = planRepository.getStateManager()

    /**
     * Built on first use. isWazeRunning reads isServiceConnected on it, so that check alone
     * creates the wrapper.
     */
    private val wazeService: WazeServiceWrapper by lazy {
        WazeServiceWrapper(appContext, WazeListener(this), lifecycleScope)
    }

    /**
     * Posted with a success or failure value by the shift-switch handlers.
     */
    private val switchShiftState = MutableLiveData<NotificationContent>()
    /**
     * Adds the switch title, the button text and the active stop id at the moment each value is
     * mapped. The id can therefore differ from the stop that was active when the value was posted.
     */
    val switchShiftContent: LiveData<NotificationContent> = switchShiftState.map { content ->
        val btnText = appString(ResourceIds.switchShiftButtonText)
        val title = appString(ResourceIds.switchShiftTitle)
        content.withContent(title, btnText, activeStop?.id)
    }
    // endregion

    init {
        // Plan metadata updates the passenger counts and may mark a shift switch as started.
        lifecycleScope.launch {
            planRepository.planData.filterNotNull().collect { onPlanMetaDataChanged(it) }
        }
        lifecycleScope.launch {
            // Emits whenever either flow emits, once both have a value, pairing the route with the
            // current stop list.
            planRepository.getRouteFlow()
                .combine(planRepository.getStopsFlow()) { route, state -> route to state.stops?.stops }
                .collect { (route, stops) -> updateRouteState(route, stops) }
        }
        lifecycleScope.launch {
            // Shift status changes settle shift switches and stop the foreground work when the
            // shift turns inactive.
            planRepository.shiftStateFlow.collect { onShiftDetailsChanged(it) }
        }
        lifecycleScope.launch {
            planRepository.planData.filterNotNull().collect { Unit }
        }
        lifecycleScope.launch {
            // This runs in a separate collector from the route pairing above, and nothing orders
            // the two, so activeStop and routeData can update in either order.
            planRepository.getStopsFlow().collect { onStopsStateChanged(it) }
        }
        lifecycleScope.launch {
            // Each change of the auth state clears both plan and navigation; the state held when the service starts does not.
            AuthenticationManager.instance.getAuthState().drop(1).collect { clearAllNavigationAndPlan() }
        }
    }

    /**
     * Auto task completion needs both the feature flag and the plan's own setting.
     */
    private fun canAutoPerform(): Boolean =
        FeatureFlags.isAutoPerformRiderTasksEnabled() && executionPlanState.isAutoTaskCompletionEnabled()

    private fun isWithinRouteThreshold(
        routeDistanceToCurrentStopPoint: Float?,
        aerialDistanceToCurrentStop: Float?
    ): Boolean {
        // The road distance is used when known, and the straight-line distance otherwise. For
        // example, a null route distance with an aerial distance of 120 m checks 120 against the
        // city threshold.
        val distance = routeDistanceToCurrentStopPoint ?: aerialDistanceToCurrentStop
        val threshold =
            ViaDriverApp.getConfigStore().getCityConfig().features.ride.externalNavigation.distanceThresholdToReturnToAppInMeters
        return isWithinThreshold(distance, threshold)
    }

    private fun isBreakNavigation(): Boolean {
        val hasActiveBreak = activeStop?.hasActiveBreak() ?: false
        // A stop with an active break counts as break navigation, and so does a BREAK icon, which
        // onStartForeground sets when isDuringBreak is true.
        return hasActiveBreak || nextTurnInstruction?.iconType == NavigationInstructionUiData.IconType.BREAK
    }

    private fun hasActiveBreakStop(): Boolean =
        activeStop?.hasActiveBreak() ?: false

    private fun isWazeRunning(): Boolean =
        wazeService.isServiceConnected

    private fun onStopsStateChanged(result: PlanStopsState) {
        // Old and new lists are compared only after the first emission, so the first list never
        // raises a new-task notification. Copies of the current and next stop are taken before
        // either is replaced below.
        val wasEmpty = stopPoints == null
        val oldStops = stopPoints
        stopPoints = result.stops?.stops
        stopsCount = result.stops?.stops?.size
        if (!wasEmpty) {
            val currentStopBefore = activeStop?.copy()
            val nextStopBefore = nextStop?.copy()
            notifyIfNewAssignments(oldStops, stopPoints, currentStopBefore, nextStopBefore)
        }
        // The first stop becomes the active stop even when it is not flagged current; only
        // nextStop depends on that flag.
        val current = stopPoints?.firstOrNull()
        if (current != null && current.isCurrentStopPoint) {
            nextStop = stopPoints?.getOrNull(1)
        }
        // Must run before activeStop is overwritten, because the address check compares the old
        // active stop with the new address.
        updateNavigationRoute(current?.address)
        activeStop = current
        // Reloads the city config if the plan flags changed sub-services. It then rechecks the
        // auto end-shift wait and the auto arrival against the new active stop.
        loadCityConfig()
        checkNotificationTimer()
        checkAutoArrival()
        planReady.postValue(true)
    }

    private fun updateRouteState(route: RoutePointsUiData?, stopPointsData: List<StopPointData>?) {
        val isFirstUpdate = routeData == null
        routeData = route
        val first = stopPointsData?.firstOrNull()
        val disablesAutoArrival = first?.disablesAutoArrival ?: false
        // Derived from the new route and the latest shift status, before the snap provider
        // receives the route.
        skipSnapping = isAutoImHereAllowed(routeData, shiftStatusData) && !disablesAutoArrival
        runRouteUpdate(lifecycleScope, routeData, legacySnapProvider, isFirstUpdate)
        routeIdentity = RouteIdentityHelper.getRouteIdentity(routeData)
        if (!skipSnapping) {
            val stopRoutePoint = routeData?.allRoutePoints?.getFirstStopPoint()
            if (stopRoutePoint != null) {
                if (advancedAutoImHereStatus?.stopId != stopRoutePoint.id) {
                    advancedAutoImHereStatus = AdvancedAutoImHereStatus(stopRoutePoint.id)
                }
                updateSnappedLocation(stopRoutePoint.location)
            } else {
                // No stop point is left on the route, so there is nothing to track.
                advancedAutoImHereStatus = null
            }
        }
    }

    private fun runRouteUpdate(
        scope: CoroutineScope,
        route: RoutePointsUiData?,
        snapProvider: LegacySnapProvider,
        isFirstRoute: Boolean
    ) {
        // The snap provider update runs in its own coroutine, and this method returns without
        // waiting for it.
        scope.launch {
            snapProvider.updateRoute(route)
        }
    }

    private fun onPlanMetaDataChanged(metaData: PlanMetaData) {
        passengerCounts = metaData.passengersCount
        // A null or false flag leaves any switch in progress as it is.
        setShiftSwitchStop(metaData.shiftSwitchStarted)
    }

    private fun onShiftDetailsChanged(shiftDetailsResponse: ShiftStatusUIData) {
        // Updates with an UNKNOWN shift type are ignored entirely, and the stored shift data keeps
        // its previous value.
        if (shiftDetailsResponse.shiftType != ShiftType.UNKNOWN) {
            shiftStatusData = shiftDetailsResponse
            // Analytics shift data is refreshed first, reading shiftStatusData directly; then
            // vanId and the version are copied.
            updateAnalyticsShiftData()
            vanId = shiftStatusData?.vanId
            shiftVersionId = shiftStatusData?.shiftVersionId
            val shift = shiftStatusData
            if (shift != null) {
                if (shift.isActive) {
                    onShiftActive(shift)
                } else {
                    // An inactive shift fails any switch in progress and then stops all foreground
                    // work, the same as a service stop.
                    onShiftInactive(shift.shiftId)
                    onStopForeground()
                }
            }
        }
    }

    /**
     * Reports the failure, publishes a failure notification and clears the in-progress flag, which
     * runs the auto end-shift check again.
     */
    private fun failShiftSwitch(isTimeout: Boolean) {
        AnalyticsTracker.getInstance().dispatchEvent(SwitchShiftFailed(null, isTimeout))
        switchShiftState.postValue(
            NotificationContent(true, NotificationStatus.FAILURE, isTimeout = isTimeout)
        )
        setShiftSwitchInProgress(false)
    }

    /**
     * line is the run name of the new shift, shown in the success notification.
     */
    private fun succeedShiftSwitch(line: String) {
        AnalyticsTracker.getInstance().dispatchEvent(SwitchShiftSucceeded(null))
        switchShiftState.postValue(
            NotificationContent(true, NotificationStatus.SUCCESS, line)
        )
        setShiftSwitchInProgress(false)
    }

    private fun loadCityConfig() {
        // Runs only when the plan flags changed sub-services. On error the flag stays set, so the
        // next call tries again.
        if (executionPlanState.isSubServicesChanged()) {
            planRepository.requestCityInfo(object : CityConfigCallback {
                override fun onError(error: BaseError?) {
                    Timber.e("Failed to get city config ${error?.message}")
                }

                override fun onSuccess() {
                    // A fresh config picks up the new city settings. The flag is cleared only
                    // after this succeeds.
                    config = ServiceViewModelConfig()
                    executionPlanState.clearSubServicesChanged()
                }
            })
        }
    }

    private fun onShiftInactive(shiftId: String?) {
        // An inactive shift during a switch means the switch failed. Only in that case is the id
        // stored.
        if (shiftSwitchInProgress) {
            failShiftSwitch(false)
            this.shiftId = shiftId
        }
    }

    private fun onShiftActive(shiftStatusUIData: ShiftStatusUIData) {
        // Only a change of shift id counts; the same active shift arriving again does nothing.
        // With a switch in progress, a new id is the success signal.
        if (shiftId != shiftStatusUIData.shiftId) {
            shiftId = shiftStatusUIData.shiftId
            if (shiftSwitchInProgress) {
                succeedShiftSwitch(shiftStatusUIData.runName.orEmpty())
            }
        }
    }

    private fun setShiftSwitchStop(shiftSwitchStop: Boolean?): Unit {
        // Only true starts a switch; this method never clears one.
        if (shiftSwitchStop == true) {
            setShiftSwitchInProgress(true)
        }
    }

    /**
     * The route copy is marked arrived first, then the switch flag is set, then the arrival state
     * is updated, which may fall through to the plan route update.
     */
    private fun handleArrivedStop(
        stopPointId: String,
        arrivalTsSec: Long,
        isShiftSwitchStop: Boolean
    ) {
        markStopArrivedLocally(stopPointId)
        // In the auto-switch case the switch flag is set here; in the other case
        // handleStopArrivedFromPlan sets it. Each arrival path therefore sets it at most once.
        if (executionPlanState.shouldAutoSwitchShift()) {
            setShiftSwitchStop(isShiftSwitchStop)
        }
        updateArrivalState(stopPointId, arrivalTsSec)
    }

    private fun clearNavigation(): Unit {
        // Does nothing when the plan state holds no navigation, and the id sets are kept until
        // then.
        if (executionPlanState.hasNavigation()) {
            Timber.d("ServiceVM clear navigation")
            executionPlanState.clearNavigation()
            navigationStopIds.clear()
            arrivedStopIds.clear()
        }
    }

    private fun handleStopArrivedFromPlan(stopPointId: String): Unit {
        // Unknown stop ids are ignored.
        val stop = stopPoints?.firstOrNull { it.id == stopPointId } ?: return
        // A stop already FINISHED is skipped, so a repeated arrival for it changes nothing.
        if (stop.state != PointState.FINISHED) {
            // lastSnappedData is lateinit and is set by onSnappedLocation. The route update is
            // skipped when no snapped location has been received yet.
            if (::lastSnappedData.isInitialized) {
                planRepository.updateRouteAfterStopFinished(lastSnappedData, stopPointId)
            }
            if (!executionPlanState.shouldAutoSwitchShift()) {
                setShiftSwitchStop(stop.isShiftSwitchStop)
            }
        }
    }

    private fun clearPlan() {
        Timber.d("ServiceVM clear plan")
        // After the plan is cleared, the city config is reloaded if the plan state still flags
        // changed sub-services.
        executionPlanState.clearPlan()
        loadCityConfig()
    }

    private fun sendArrivedStatus(): Unit {
        // Without an active stop nothing is reported.
        val stop = activeStop ?: return
        // Milliseconds are truncated to whole seconds; for example, 5999 ms becomes 5 s.
        val arrivalTsSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // The body carries the van, navigation, stop and plan ids, the raw location history and
        // the ARRIVED type; the last argument is passed as true.
        planRepository.updateStopStatus(
            UpdateStopStatusRequestBody(
                vanId,
                executionPlanState.getCurrentNavigationId(),
                stop.id,
                arrivalTsSec,
                locationRepository.getLocationHistory(),
                StopUpdateStatusType.ARRIVED,
                executionPlanState.getExecutionPlanId(),
                true
            )
        )
        // Local state is updated right after the request is handed to the repository, without
        // waiting for its result.
        handleArrivedStop(stop.id, arrivalTsSec, stop.isShiftSwitchStop)
    }

    private fun clearAllNavigationAndPlan(): Unit {
        // The plan is cleared before the navigation.
        clearPlan()
        clearNavigation()
    }

    private fun checkAutoArrival(): Unit {
        val currentStop = activeStop
        // A stop that is arrived or pending tasks is reported unless its arrival has already been
        // handled.
        if (currentStop != null && currentStop.isArrivedOrPending && !currentStop.isArrivedHandled) {
            sendArrivedStatus()
        }
    }

    /**
     * Each notification toggle comes from config, so what a given stop change produces depends on
     * those flags.
     */
    private fun buildNewTaskAction(
        currentStops: List<StopPointData>?,
        newStops: List<StopPointData>?,
        currentStop: StopPointData?,
        nextStop: StopPointData?
    ): NewTaskNotificationUiData? =
        createStopChangeData(
            currentStops,
            newStops,
            currentStop,
            nextStop,
            config.showPickupAddedNotification,
            config.showDropOffAddedNotification,
            config.showPickupRemovedNotification,
            config.showBreakTaskNotification,
            config.showWaitTaskNotification
        )

    private fun notifyIfNewAssignments(
        currentStops: List<StopPointData>?,
        newStops: List<StopPointData>?,
        currentStop: StopPointData?,
        nextStop: StopPointData?
    ) {
        lifecycleScope.launch {
            // The flag is read inside the coroutine; when it is false nothing is posted. A null
            // result from the builder is posted as is.
            if (config.showTaskNotification) {
                Timber.i("checkIfNewAssignment: notify new task")
                planTrips.postValue(buildNewTaskAction(currentStops, newStops, currentStop, nextStop))
            }
        }
    }

    /**
     * Each notification action cancels the ten-second timer and tells the service to hide the
     * notification. Ending the shift also sends the background end-shift request.
     */
    private fun cancelAutoEndShift(): Unit {
        AnalyticsTracker.getInstance().dispatchEvent(AutoEndShiftNotificationCancelButtonTapped())
        notificationTimerJob?.cancel()
        notificationTimerJob = null
        sendCancelServiceAction()
    }

    private fun endShiftFromNotification(): Unit {
        AnalyticsTracker.getInstance().dispatchEvent(AutoEndShiftNotificationEndShiftButtonTapped())
        endShiftInBackground()
        notificationTimerJob?.cancel()
        notificationTimerJob = null
        sendCancelServiceAction()
    }

    private fun openMapActivity(): Unit {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        Intent(appContext, MapActivityV2::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("extra_is_back_from_background_after_end_shift", true)
        }.also { appContext.startActivity(it) }
    }

    /**
     * Hidden when no instruction is stored or the stored one has no instruction text.
     */
    private fun isNavigationHidden(): Boolean =
        nextTurnInstruction?.instruction == null

    private fun dismissBackgroundNotification() {
        AnalyticsTracker.getInstance().dispatchEvent(BackgroundNotificationDismissed())
        notificationTimerJob?.cancel()
        notificationTimerJob = null
        sendCancelServiceAction()
    }

    private fun endShiftInBackground() {
        // On success the map screen opens with the after-end-shift extra; on error only a log line
        // is written.
        shiftRepository.endShift(object : ViaCallback<FengResponse> {
            override fun onSuccess(result: FengResponse) {
                Timber.i("End shift success in background")
                openMapActivity()
            }

            override fun onError(error: BaseError?) {
                Timber.e("Error while ending a shift %s", error?.message)
            }
        })
    }

    private fun updateAnalyticsShiftData() {
        // An active shift publishes its ids and names to analytics; an inactive or missing shift
        // clears them.
        shiftStatusData?.takeIf { it.isActive }?.apply {
            InShiftAnalyticsData.setShiftData(
                shiftId.orEmpty(),
                shiftType?.analyticsValue.orEmpty(),
                planId,
                lineId.orEmpty(),
                runName.orEmpty(),
                licensePlate.orEmpty(),
                vanId.orEmpty()
            )
        } ?: InShiftAnalyticsData.clear()
    }

    /**
     * Asks for the foreground interval from the current configurations.
     */
    private fun currentHeartbeatIntervalMillis(): Long =
        heartbeatConfigurations.heartbeatIntervalMillis(isForeground = true)

    /**
     * Only a change from true to false reruns the auto end-shift check, because that check is
     * refused while a switch is in progress.
     */
    private fun setShiftSwitchInProgress(value: Boolean) {
        val wasInProgress = shiftSwitchInProgress
        shiftSwitchInProgress = value
        if (!value && wasInProgress) {
            checkNotificationTimer()
        }
    }

    /**
     * Each heartbeat carries both the raw and the snapped location histories, plus the current
     * navigation and plan ids.
     */
    private fun createHeartbeatRequest(): HeartbeatRequestBody =
        HeartbeatRequestBody(
            vanId,
            shiftVersionId,
            locationRepository.getLocationHistory(),
            locationRepository.getSnappedLocationHistory(),
            UserExperienceData(
                executionPlanState.getCurrentNavigationId(),
                executionPlanState.getExecutionPlanId()
            )
        )

    /**
     * True only when the plan is finished, the shift is active, a plan id exists and the passenger
     * counts report no passengers; missing counts also count as none. This is the condition for
     * showing the auto end-shift notification.
     */
    private fun hasPassengersOnBoard(): Boolean {
        val hasPassengers = passengerCounts?.passengers?.hasPassengers == true
        return stopPoints.isPlanFinished() && isVanPositionAvailable() &&
            executionPlanState.getExecutionPlanId() != null && !hasPassengers
    }

    private fun shouldShowNavigationInstructions(): Boolean =
        ViaDriverApp.getConfigStore().getCityConfig().features.map.mapShowNavigationInstructions

    private fun checkNotificationTimer(): Unit {
        // At most one wait job runs, and only when auto end-shift is enabled and no switch is in
        // progress. The wait comes from the plan state and the configured minutes. Zero or less
        // checks at once; for example, 90 seconds waits 90000 ms. If the condition holds after the
        // wait, SHOW is sent and the ten-second timer starts.
        if (config.isAutoEndShiftEnabled && !shiftSwitchInProgress && autoShiftJob == null) {
            autoShiftJob = lifecycleScope.launch {
                val delaySeconds = executionPlanState.calculateShiftEndWaitSeconds(config.autoEndShiftTimeToWaitInMinutes)
                if (delaySeconds > 0) {
                    delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                }
                if (hasPassengersOnBoard()) {
                    serviceActions.value = ServiceAction.SHOW
                    startNotificationTimer()
                }
                // Clearing its own handle lets a later stop update start a new check.
                autoShiftJob = null
            }
        }
    }

    private fun startNotificationTimer(): Unit {
        AnalyticsTracker.getInstance().dispatchEvent(AutoEndShiftTimerStarted())
        // Unless a notification action cancels it first, after 10 s this hides the notification
        // and ends the shift in the background.
        notificationTimerJob = lifecycleScope.launch {
            delay(notificationDelayMillis)
            sendCancelServiceAction()
            AnalyticsTracker.getInstance().dispatchEvent(AutoEndShiftTimerEnded())
            AnalyticsTracker.getInstance().dispatchEvent(AutoEndShiftTriggered())
            endShiftInBackground()
        }
    }

    private fun sendCancelServiceAction(): Unit {
        serviceActions.value = ServiceAction.CANCEL
    }

    private fun updateSnappedLocation(location: LatLng2?) {
        // Needs both a pending request and a location; a null location keeps the request pending
        // for the next route update. Manual mode is used when the Waze service is not connected or
        // manualAction is set.
        if (pendingWazeStart && location != null) {
            val manual = !wazeService.isServiceConnected || manualAction
            wazeService.driveTo(location, manual)
            pendingWazeStart = false
        }
    }

    /**
     * Cancels both auto end-shift jobs and clears their handles, so checkNotificationTimer can
     * start afresh.
     */
    private fun stopForegroundWork() {
        notificationTimerJob?.cancel()
        notificationTimerJob = null
        autoShiftJob?.cancel()
        autoShiftJob = null
    }

    private fun onDistanceToStopUpdated(
        routeDistanceToCurrentStopPoint: Float?,
        aerialDistanceToCurrentStop: Float?
    ) {
        // Stops Waze once the driver is within the city's return threshold of the current stop.
        if (isWazeRunning() && isWithinRouteThreshold(routeDistanceToCurrentStopPoint, aerialDistanceToCurrentStop)) {
            wazeService.stopWaze(ResourceIds.wazeArrivingAtStop)
        }
    }

    private fun updateNavigationRoute(newStopPointAddress: String?): Unit {
        // A changed stop address ends the running Waze session, which was started toward a stop
        // location.
        if (isWazeRunning() && isAddressChanged(newStopPointAddress)) {
            wazeService.stopWaze(ResourceIds.wazeStopAddressChanged)
        }
    }

    /**
     * True only when the old active stop has an address and the new address differs from it. A
     * null new address counts as a change; a null old one never does. For example, old A with new
     * null gives true, while old null with new B gives false.
     */
    private fun isAddressChanged(newStopPointAddress: String?): Boolean =
        (activeStop?.address != null || newStopPointAddress != null) &&
            activeStop?.address != null && activeStop?.address != newStopPointAddress

    private fun updateArrivalState(stopPointId: String, arrivalTsSec: Long): Unit {
        val stop = activeStop
        // If the stop has tasks, it waits as PENDING_TASKS when it is not current or has rider or
        // break tasks, unless tasks are auto-performed; otherwise nothing changes here. A missing
        // stop, or one without tasks, goes straight to the plan's stop-finished handling.
        if (stop != null && !stop.hasNoTasks()) {
            val shouldWaitTasks = (!stop.isCurrentStopPoint || stop.riderTasks.isNotEmpty() || stop.breakTasks.isNotEmpty())
            if (shouldWaitTasks && !canAutoPerform()) {
                planRepository.updateStopArrived(stopPointId, PointState.PENDING_TASKS, arrivalTsSec)
            }
        } else {
            handleStopArrivedFromPlan(stopPointId)
        }
    }

    private fun markStopArrivedLocally(stopPointId: String) {
        // Without a route there is nothing to mark. Each point is copied, only the matching id is
        // set to ARRIVED, and the route id is kept.
        val route = routeData ?: return
        val updated = route.allRoutePoints.map { point ->
            point.copy(
                stopState = if (point.id == stopPointId) PointState.ARRIVED else point.stopState
            )
        }
        routeData = RoutePointsUiData(updated, route.routeId)
    }

    private fun appString(resId: Int): String = StringHelper.getString(appContext, resId)

    private fun formattedString(resId: Int, vararg formatArgs: Any?): String =
        StringHelper.getString(appContext, resId, *formatArgs)

    private fun sendHeartbeat() {
        val timeFromLastHBAttemptMs = System.currentTimeMillis() - lastHeartbeatMillis
        // Skips only when both conditions hold: the last response is newer than the timeout, and a
        // request is already in flight. Past the timeout the compareAndSet is not evaluated, so
        // the request goes out whatever the flag says. For example, with a 30 s timeout, a 10 s
        // gap with no response skips and a 40 s gap sends.
        if (timeFromLastHBAttemptMs < heartbeatTimeoutMillis() && !heartbeatInFlight.compareAndSet(false, true)) {
            Timber.d(
                "skip new heartbeat request - have not got any response to the previous AND last hb response received only %d seconds ago",
                TimeUnit.MILLISECONDS.toSeconds(timeFromLastHBAttemptMs)
            )
        } else {
            heartbeatRepository.sendHeartbeat(
                createHeartbeatRequest(),
                object : ViaCallback<HeartbeatResponse> {
                    // The connectivity monitor is told first. Then the response is forwarded, the
                    // config id is checked, and the flag and timestamp are reset before the
                    // extension handler runs.
                    override fun onSuccess(result: HeartbeatResponse) {
                        ViaDriverApp.getConnectivityMonitor().onHeartbeatSuccess()
                        handleHeartbeatResult(result)
                        updateHeartbeatConfigId(result.heartbeatConfigurationsId)
                        heartbeatInFlight.set(false)
                        lastHeartbeatMillis = System.currentTimeMillis()
                        onHeartbeatReceived(result)
                    }

                    // Errors also reset the flag and the timestamp, so the next pass of the loop
                    // can send again.
                    override fun onError(error: BaseError?) {
                        heartbeatInFlight.set(false)
                        lastHeartbeatMillis = System.currentTimeMillis()
                    }
                })
        }
    }

    private fun updateHeartbeatConfigId(heartbeatConfigurationsId: String?): Unit {
        // Fetches when the response names a different configurations id and no fetch is running. A
        // failed fetch keeps the old configurations, so the next differing response retries.
        if (heartbeatConfigurations.id != heartbeatConfigurationsId &&
            heartbeatConfigInFlight.compareAndSet(false, true)
        ) {
            heartbeatRepository.fetchHeartbeatConfigurations(vanId, object : ViaCallback<HeartbeatConfigResponse> {
                override fun onSuccess(result: HeartbeatConfigResponse) {
                    heartbeatConfigurations = toHeartbeatConfigurations(result)
                    heartbeatConfigInFlight.set(false)
                }

                override fun onError(error: BaseError?) {
                    heartbeatConfigInFlight.set(false)
                }
            })
        }
    }

    private fun handleHeartbeatResult(result: HeartbeatResponse) {
        // Responses are forwarded only while the foreground service is running.
        if (foregroundRunning.get()) {
            handleHeartbeatResponse(result)
        }
    }

    private fun handleHeartbeatResponse(heartbeatResponse: HeartbeatResponse) {
        lifecycleScope.launch {
            planRepository.onHeartbeatResponse(heartbeatResponse)
        }
    }

    private fun isPlanStopActive(): Boolean =
        activeStop?.isArrivedOrPending == true

    fun onNewLocationUpdate(location: Location) {
        // The device wall clock replaces the location's time before it is stored, so history
        // timestamps all use that clock.
        location.time = System.currentTimeMillis()
        lastLocation = location
        locationRepository.addLocation(location)
        InShiftAnalyticsData.location = location
        lifecycleScope.launch {
            legacySnapProvider.updateLocation(location)
        }
    }

    fun resetPlanReady() {
        planReady.postValue(false)
    }

    fun onSnappedLocation(snappedLocationData: SnappedLocationData) {
        // A running Waze session ends within the city's return distance of the current stop, on
        // every fix, whether or not snapping is skipped.
        val stopRoutePoint = routeData?.allRoutePoints?.getFirstStopPoint()
        lifecycleScope.launch {
            onDistanceToStopUpdated(
                getRouteDistanceToCurrentStopPoint(snappedLocationData, stopRoutePoint),
                stopRoutePoint?.let { distanceBetween(LatLng2(snappedLocationData.location), it.location) }
            )
        }
        if (!skipSnapping) {
            // The route index is read here and passed to handleSnappedRoute below.
            val nextStopPointIndex = snappedLocationData.routeProgress.indexOnRoute
            lastSnappedData = snappedLocationData
            // A snapped location is kept only while a route identity exists, the snapped route is
            // not COMPLETED and the location has an index on the route. Otherwise the snapped
            // history is cleared.
            if (routeIdentity != null) {
                val routePointInfo = snappedLocationData.routeProgress.route
                if (routePointInfo?.state != PlanEventType.COMPLETED) {
                    if (snappedLocationData.routeProgress.indexOnRoute != null) {
                        // Stamped with the wall clock, like raw locations.
                        snappedLocationData.location.time = System.currentTimeMillis()
                        locationRepository.addSnappedLocation(snappedLocationData)
                    }
                } else {
                    locationRepository.clearSnappedHistory()
                }
            } else {
                locationRepository.clearSnappedHistory()
            }
            val routePoints = routeData?.allRoutePoints
            val callback = routePoints?.let {
                lifecycleScope.launch {
                    handleSnappedRoute(it, nextStopPointIndex)
                }
            }
            // Without route data there is no navigation to follow, so the navigation state is
            // cleared.
            if (callback == null) {
                clearNavigation()
            }
        }
    }

    // Stop points before the next one on the snapped route count as passed
    private fun handleSnappedRoute(routePoints: List<RoutePointUiData>, nextStopPointIndex: Int?) {
        // For example, index 2 adds the ids of points 0 and 1, while a null index adds none. The
        // ids build up until clearNavigation.
        routePoints
            .filterIndexed { index, _ -> nextStopPointIndex != null && index < nextStopPointIndex }
            .forEach { arrivedStopIds.add(it.id) }
    }

    fun onStartForeground(
        nextTurnInstruction: NavigationInstructionUiData?,
        isDuringBreak: Boolean,
        shouldStartWaze: Boolean,
        location: LatLng2?,
        isManualAction: Boolean,
        hasBackgroundLocationPermission: Boolean,
        numberOfStops: Int?
    ) {
        Timber.d("ServiceVM onStart")
        // Without background location permission the instruction is not stored and location
        // updates are not started. Heartbeats and the pending Waze start still go ahead.
        if (hasBackgroundLocationPermission) {
            this.nextTurnInstruction = nextTurnInstruction?.copy(
                iconType = if (isDuringBreak) {
                    NavigationInstructionUiData.IconType.BREAK
                } else {
                    NavigationInstructionUiData.IconType.NOTIFICATION
                }
            )
            locationSource.startByMode()
        }
        AnalyticsTracker.getInstance().dispatchEvent(ForegroundServiceStarted(hasBackgroundLocationPermission))
        foregroundRunning.set(true)
        manualAction = isManualAction
        pendingWazeStart = shouldStartWaze
        stopsCount = numberOfStops
        updateSnappedLocation(location)
        heartbeatJob?.cancel()
        // Sends at once, then waits for the interval read on each pass, so a new configuration
        // changes the period from the next wait.
        heartbeatJob = lifecycleScope.launch {
            while (isActive) {
                sendHeartbeat()
                val timeout = currentHeartbeatIntervalMillis()
                delay(timeout)
            }
        }
    }

    /**
     * Cancels the auto end-shift work, stops location and Waze, and clears foregroundRunning, so
     * later heartbeat responses are not forwarded.
     */
    fun onStopForeground() {
        stopForegroundWork()
        Timber.d("ServiceVM onStop")
        AnalyticsTracker.getInstance().dispatchEvent(ForegroundServiceStopped())
        locationSource.stop()
        wazeService.stopWaze(ResourceIds.wazeServiceStopped)
        foregroundRunning.set(false)
    }

    /**
     * Each call builds a new listener and manager, replacing the stored ones that
     * unregisterInAppUpdateListener uses.
     */
    fun registerInAppUpdateListener(inAppUpdateType: String) {
        Timber.i("registerInAppUpdateListener")
        installStateListener = InstallStateUpdatedListener { state ->
            onInstallStateChanged(inAppUpdateType, state)
        }
        installStateListener?.let {
            appUpdateManager = AppUpdateManagerFactory.create(application.applicationContext)
            appUpdateManager?.registerListener(it)
        }
    }

    private fun onInstallStateChanged(inAppUpdateType: String, installState: InstallState) {
        // Dispatches the installed event only for status 3, and only when that status differs from
        // the last one seen. The event carries the city's minimum supported version.
        if (installState.installStatus() == 3 && lastInstallStatus != installState.installStatus()) {
            lastInstallStatus = installState.installStatus()
            val minSupportedVersion =
                ViaDriverApp.getConfigStore().getCityConfig().features.forceUpdate.android.minSupportedVersion
            AnalyticsTracker.getInstance().dispatchEvent(UpdateAppVersionInstalled(minSupportedVersion, inAppUpdateType))
        }
    }

    /**
     * A single receiver instance handles all three notification actions.
     */
    fun registerNotificationsReceiver() {
        val receiver = NotificationsBroadcastReceiver()
        notificationReceiver = receiver
        appContext.registerReceiverCompat(receiver, IntentFilter("cancel_button_action"), false)
        appContext.registerReceiverCompat(receiver, IntentFilter("end_driving_button_action"), false)
        appContext.registerReceiverCompat(receiver, IntentFilter("notification_cancelled"), false)
    }

    /**
     * JvmName gives this setter a distinct JVM name, because the public shiftId property already
     * generates a setShiftId accessor.
     */
    @JvmName("updateShiftId")
    fun setShiftId(shiftId: String?) {
        this.shiftId = shiftId
    }

    fun setActiveStop(stopPointData: StopPointData?) {
        activeStop = stopPointData
    }

    fun setNextStop(stopPointData: StopPointData?) {
        nextStop = stopPointData
    }

    fun setVanId(vanId: String?) {
        this.vanId = vanId
    }

    /**
     * An arrived or pending stop comes first. Next comes navigation text, when the city shows
     * instructions and an instruction exists, with the break states before the turn text.
     * Otherwise the result is empty. Title and subtitle are joined with a space, so Turn left and
     * Main St give Turn left Main St; if both are empty, the no-instruction string is used.
     */
    fun getActiveStopAddressText(): String =
        when {
            isPlanStopActive() -> appString(ResourceIds.arrivedAtStop)
            shouldShowNavigationInstructions() && !isNavigationHidden() -> when {
                isBreakNavigation() -> appString(ResourceIds.navigationBreakTitle)
                hasActiveBreakStop() -> appString(ResourceIds.navigationActiveBreakTitle)
                else -> nextTurnInstruction?.run {
                    val t1 = title ?: ""
                    val t2 = subtitle
                    when {
                        t1.isEmpty() && (t2 == null || t2.isEmpty()) -> appString(ResourceIds.navigationNoInstruction)
                        !t1.isEmpty() && TextUtils.isEmpty(t2) -> t1
                        t1.isEmpty() && !TextUtils.isEmpty(t2) -> t2.toString()
                        else -> TextUtils.concat(t1, " ", t2.toString()).toString()
                    }
                } ?: appString(ResourceIds.navigationNoInstruction)
            }
            else -> ""
        }

    /**
     * Break states use the blue break icon; with no instruction the result is 0.
     */
    fun getNavigationIconRes(): Int =
        if (hasActiveBreakStop() || isBreakNavigation()) {
            InstructionTypeUiData.BREAK.blueIcon
        } else {
            nextTurnInstruction?.getIconRes() ?: 0
        }

    /**
     * Break navigation comes before an active break stop. Otherwise the subtitle combines a prefix
     * with the active or inactive shift status.
     */
    fun getNavigationSubtitle(): String {
        if (isBreakNavigation()) {
            return appString(ResourceIds.navigationBreakSubtitle)
        }
        if (hasActiveBreakStop()) {
            return appString(ResourceIds.navigationActiveBreakSubtitle)
        }
        val location = if (!isVanPositionAvailable()) {
            appString(ResourceIds.shiftStatusInactive)
        } else {
            appString(ResourceIds.shiftStatusActive)
        }
        return formattedString(ResourceIds.navigationSubtitleFormat, appString(ResourceIds.navigationSubtitlePrefix), location)
    }

    fun planTripsLiveData(): LiveData<NewTaskNotificationUiData> = planTrips

    fun planReadyLiveData(): LiveData<Boolean> = planReady

    /**
     * Resetting lastInstallStatus lets the next registration report status 3 again.
     */
    fun unregisterInAppUpdateListener() {
        val listener = installStateListener
        if (listener != null) {
            appUpdateManager?.unregisterListener(listener)
        }
        appUpdateManager = null
        lastInstallStatus = null
        installStateListener = null
    }

    fun unregisterNotificationsReceiver() {
        // A second call does nothing, since the field is already null.
        if (notificationReceiver != null) {
            appContext.unregisterReceiver(notificationReceiver)
        }
        notificationReceiver = null
    }

    /**
     * An inner class, so the button actions reach this view model's methods. Unknown actions are
     * ignored.
     */
    inner class NotificationsBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "cancel_button_action" -> cancelAutoEndShift()
                "end_driving_button_action" -> endShiftFromNotification()
                "notification_cancelled" -> dismissBackgroundNotification()
            }
        }
    }

    /**
     * The van position counts as available only while the shift status is known and active.
     */
    private fun isVanPositionAvailable(): Boolean =
        shiftStatusData?.isActive ?: false

}
