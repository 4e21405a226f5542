/*
 * Turns raw GPS fixes into snapping results and decides when to ask the server whether the van has
 * left its route. Fixes go into LegacySnapProvider through onLocationChanged. Its snapResults
 * stream is recorded into location history, while its offRouteData stream is switched into a
 * rerouting state and a snap result, and it also drives the off-route-suspected flag. The
 * rerouting state is then mapped to a RerouteResult, which plays sounds and logs banner events.
 * The flags callPending, offRouteConfirmed, lastOffRouteCallTime, lastOffRouteLocation and routeId
 * are shared by these paths; onNewRoute clears the confirmation and replaces routeId.
 */
package via.driver.v2.snapper

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.maps.NavigationGeoUtils
import app.navigation.ui.OffRouteRepository
import app.navigation.ui.RoutePointsUiData
import app.navigation.ui.isRouteUpdateState
import app.plan.changes.PlanEventType
import app.settings.AppConfig
import location.LocationHistoryStore
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import maps.overlays.LatLng2
import navigation.snap.LegacySnapProvider
import navigation.snap.OffRouteData
import navigation.snap.SnapState
import navigation.snap.isNotSnapped
import timber.log.Timber
import via.driver.analytics.event.OffRouteSuspectedEnd
import via.driver.analytics.event.OffRouteSuspectedEndReason
import via.driver.analytics.event.OffRouteSuspectedStart
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.analytics.events.OffRouteCallResponseReceived
import via.driver.v2.analytics.events.OffRouteCallSent
import via.driver.v2.analytics.events.OffRouteSuspenceModeEvent
import via.driver.v2.analytics.events.RerouteBannerDisplayed
import via.driver.v2.network.navigation.OffRouteResponse
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData
import snapping.LocatorState
import snapping.OffRouteSession
import snapping.RerouteResult
import snapping.SnapResultData
import snapping.SnapperConfig
import snapping.SnappedLocationData
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Mutable fields here are written from LiveData observers, the init coroutine and request
 * callbacks, with no synchronization beyond the AtomicBoolean, so LiveData values are set with
 * setValue and must be set on the main thread.
 */
class SnapperViewModel @Inject constructor(
    application: Application,
    private val planAndRouteRepository: PlanAndRouteRepository,
    private val locationRepository: LocationHistoryStore,
    private val navigationRepository: OffRouteRepository,
    private val config: SnapperConfig
) : ViaAndroidViewModel(application) {

    /**
     * Null means no stop is known: the stop then counts as visible, and off-route suspicion is
     * never raised.
     */
    private var currentStop: StopPointData? = null
    /**
     * True only when the last evaluation found the van near the last request location and slow;
     * flipping it is what logs the start and end events.
     */
    private var suspenceModeActive = false
    /**
     * Raw location captured when the last request was sent; it can be null if that location was
     * null.
     */
    private var lastOffRouteLocation: Location? = null
    /**
     * Epoch millis of the last response, or 0 after a snapped state, which lets the next cooldown
     * check pass at once.
     */
    private var lastOffRouteCallTime: Long = 0
    /**
     * True from sending a request until its success or error callback runs; while set, no new
     * request is sent.
     */
    private var callPending = false
    /**
     * Set only when the server reports off route and cleared only by onNewRoute; while true, no
     * request is sent and unsnapped states map to Rerouting.
     */
    private var offRouteConfirmed = false
    /**
     * While null, snapped results are not recorded, and no request can be sent.
     */
    private var routeId: String? = null
    private var offRouteSession: OffRouteSession? = null
    private var vanId = ""

    private val snapProvider = LegacySnapProvider()

    private val distanceCheckEnabled = true

    /**
     * Stamps each snap result with wall-clock time and appends it to history only while a route is
     * set and not completed, clearing history otherwise. The result itself passes through
     * unchanged. A mapped LiveData pulls from its source only while observed, so history is kept
     * only while snapStateLiveData or locatorStateLiveData has an active observer.
     */
    private val snapStateData = snapProvider.snapResults.map {
        val currentRoute = routeId
        val routeState = it.routeProgress.route?.state
        if (currentRoute != null && routeState != PlanEventType.COMPLETED) {
            it.location.time = System.currentTimeMillis()
            locationRepository.addSnappedLocation(it)
            return@map it
        }
        locationRepository.clearSnappedHistory()
        return@map it
    }

    /**
     * Fed by reroutingStateSource, and also written directly by onNewRoute and resetRerouting.
     */
    private val reroutingStateData = MediatorLiveData<SnapperState?>()
    val rerouteResult: LiveData<RerouteResult> get() = rerouteResultData
    val reroutingState: LiveData<SnapperState?> get() = reroutingStateData
    val snapStateLiveData: LiveData<SnappedLocationData> get() = snapStateData

    /**
     * switchMap drops the previous inner LiveData on each new offRouteData. A response to an older
     * request therefore never reaches reroutingState, though its callback still updates
     * callPending, the call time and offRouteConfirmed.
     */
    private val reroutingStateSource = snapProvider.offRouteData.switchMap {
        mapOffRouteData(it)
    }

    /**
     * Builds a fresh one-value LiveData for every offRouteData.
     */
    private val snapResultSource = snapProvider.offRouteData.switchMap {
        createSnapResult(it.snapStateWrapper)
    }

    /**
     * Makes RerouteBannerDisplayed log once per run of Rerouting states: the first Rerouting sets
     * it, and any other state clears it.
     */
    private val rerouteBannerActive = AtomicBoolean(false)

    private val snapResultData = MediatorLiveData<SnapResultData?>()
    val snapResultLiveData: LiveData<SnapResultData?> get() = snapResultData

    /**
     * The sounds and analytics in handleReroutingState run only while rerouteResult is observed,
     * since map subscribes lazily.
     */
    private val rerouteResultData = reroutingStateData.map { handleReroutingState(it) }

    /**
     * Recomputed on each snapped location; it holds only the accuracy check.
     */
    private val locatorStateData = snapStateData.map {
        LocatorState(
            isAccuracyAcceptable(it.accuracy),
        )
    }

    val locatorStateLiveData: LiveData<LocatorState> get() = locatorStateData
    private val offRouteSuspectedLiveData = MediatorLiveData<Boolean>()
    val offRouteSuspected: LiveData<Boolean> get() = offRouteSuspectedLiveData

    /**
     * Starts true, so requests are allowed until the analytics flow reports the server locator on.
     */
    private var serverLocatorOff: Boolean = true

    /**
     * Each source is registered once; both mediators forward every value unchanged. The collect
     * runs until viewModelScope is cancelled.
     */
    init {
        reroutingStateData.addSource(reroutingStateSource) {
            reroutingStateData.value = it
        }

        snapResultData.addSource(snapResultSource) {
            snapResultData.value = it
        }

        offRouteSuspectedLiveData.addSource(snapProvider.offRouteData) {
            updateOffRouteSuspected()
        }

        viewModelScope.launch {
            planAndRouteRepository
                .getAnalyticsFlow()
                .collect { setServerLocatorState(it) }
        }
    }

    /**
     * shouldTriggerOffRoute runs on every call, so suspense mode updates even when snapped. A
     * request yields a LiveData that stays empty until its callback fires. Snapped yields OnRoute
     * and zeroes the call time. Otherwise the state is Rerouting once confirmed, else OnRoute.
     * Rerouting's first argument is true only when the previous state was not Rerouting: OnRoute
     * then Rerouting gives true, and a second Rerouting gives false.
     */
    private fun mapOffRouteData(offRouteData: OffRouteData): LiveData<SnapperState?> {
        val snapState = offRouteData.snapStateWrapper
        val newStateData: LiveData<SnapperState?> =
            if (
                shouldTriggerOffRoute(offRouteData, currentStop != null && currentStop!!.isHidden)
            ) {
                sendOffRouteRequest2(
                    snapState,
                    offRouteData.originalLocation,
                    offRouteData.snappedLocation,
                )
            } else if (snapState is SnapState.SnappedState) {
                setLastOffRouteCallTime(0)
                MutableLiveData(SnapperState.OnRoute(isCurrentStopVisible()))
            } else {
                if (offRouteConfirmed) {
                    val currentState: SnapperState? = reroutingStateData.value
                    val rerouting =
                        SnapperState.Rerouting(
                            currentState !is SnapperState.Rerouting,
                            isCurrentStopVisible(),
                        )
                    MutableLiveData(rerouting)
                } else {
                    MutableLiveData(SnapperState.OnRoute(isCurrentStopVisible()))
                }
            }
        return newStateData
    }

    /**
     * Strict comparison: with a threshold of 20, accuracy 19.9 passes and 20 fails.
     */
    private fun isAccuracyAcceptable(accuracy: Float): Boolean {
        return accuracy < config.accuracyThreshold
    }

    /**
     * A location counts as new unless the van is both within the distance threshold of the last
     * request location and slow. A missing location on either side always counts as new, and a fix
     * without speed is never slow, so it is new too.
     */
    private fun isNewOffRouteLocation(originalLocation: Location?): Boolean {
        val lastOffRouteLocation = this.lastOffRouteLocation
        return originalLocation == null ||
            lastOffRouteLocation == null ||
            !isWithinOffRouteDistance(lastOffRouteLocation, originalLocation) ||
            !isSlowMoving(originalLocation)
    }

    /**
     * Uses strict less-than, so a distance exactly at the threshold counts as outside it.
     */
    private fun isWithinOffRouteDistance(
        lastOffRouteLocation: Location,
        originalLocation: Location,
    ): Boolean {
        val distances =
            NavigationGeoUtils.distanceMeters(LatLng2(lastOffRouteLocation), LatLng2(originalLocation))
        return distances < config.offRouteDistanceThreshold
    }

    /**
     * Visible unless the stop is handled; with no stop, the elvis gives false, so the result is
     * true.
     */
    private fun isCurrentStopVisible(): Boolean {
        return !(currentStop?.isStopHandled ?: false)
    }

    /**
     * A fix without a speed value never counts as slow.
     */
    private fun isSlowMoving(originalLocation: Location): Boolean {
        return originalLocation.hasSpeed() &&
            originalLocation.speed < config.lowSpeedThreshold
    }

    /**
     * The cooldown is measured from when the response arrives, not from when the request was sent.
     */
    private fun resetOffRouteCall() {
        callPending = false
        setLastOffRouteCallTime(System.currentTimeMillis())
    }

    /**
     * An invisible state short-circuits: it clears the banner flag and returns false with no sound
     * or logging, and null falls to the else branch. The locations are read from the provider's
     * current offRouteData, which may be newer than the data that produced this state.
     */
    private fun handleReroutingState(reroutingState: SnapperState?): RerouteResult {
        if (reroutingState != null && !reroutingState.isVisible) {
            rerouteBannerActive.compareAndSet(true, false)
            return RerouteResult(false)
        }

        val originalLocation = snapProvider.offRouteData.value?.originalLocation
        val snappedLocation = snapProvider.offRouteData.value?.snappedLocation
        val snapState = snapProvider.offRouteData.value?.snapStateWrapper

        return when (reroutingState) {
            is SnapperState.Rerouting -> {
                Timber.d("onReroutingState() called with: reroutingState = [$reroutingState]")
                reroutingState.status?.let {
                    ViaDriverApp.getSoundManager().playSound(it)
                }
                // compareAndSet runs first, so the flag is set even when snappedLocation is null,
                // and the banner is then not logged for this run of Rerouting.
                if (rerouteBannerActive.compareAndSet(false, true) && snappedLocation != null) {
                    logEvent(
                        RerouteBannerDisplayed(
                            lastRouteId = routeId,
                            snappedLatitude = snappedLocation.latitude,
                            snappedLongitude = snappedLocation.longitude,
                            offRouteState = snapState?.name,
                        ),
                    )
                }
                RerouteResult(true, reroutingState.statusCode)
            }
            is SnapperState.RouteUpdated -> {
                Timber.d("onReroutingState() called with: reroutingState = [$reroutingState]")
                ViaDriverApp.getSoundManager().playSound(reroutingState.status)
                if (snappedLocation != null) {
                    logEvent(
                        RerouteBannerDisplayed(
                            lastRouteId = routeId,
                            snappedLatitude = snappedLocation.latitude,
                            snappedLongitude = snappedLocation.longitude,
                            offRouteState = snapState?.name,
                        ),
                    )
                }
                // Clearing here lets a later Rerouting log its banner again.
                rerouteBannerActive.compareAndSet(true, false)
                RerouteResult(true, reroutingState.statusCode)
            }
            else -> {
                rerouteBannerActive.compareAndSet(true, false)
                RerouteResult(false)
            }
        }
    }

    /**
     * Mutates the caller's route object in place; onNewRoute calls it only after its async work,
     * so the state checks there still see the incoming state.
     */
    private fun markRouteIdle(route: RoutePointsUiData?) {
        if (route != null &&
            (route.state == PlanEventType.NEW_ROUTE || route.state == PlanEventType.CURRENT_STOP_POINT_CHANGED)
        ) {
            route.state = PlanEventType.IDLE
        }
    }

    private fun setServerLocatorState(isServerLocatorOn: Boolean) {
        serverLocatorOff = !isServerLocatorOn
    }

    /**
     * Records the request location and sets callPending before sending, so offRouteData arriving
     * meanwhile is gated out. The returned LiveData gets one value: Rerouting(false, …) when off
     * route, OnRoute when not, and null on error. With routeId null nothing is sent, callPending
     * is untouched, and the LiveData never gets a value.
     */
    private fun sendOffRouteRequest2(
        snapState: SnapState,
        location: Location?,
        snapped: Location
    ): LiveData<SnapperState?> {
        Timber.d("sendOffRouteRequest() called with: snapState = [$snapState]")
        val result: MutableLiveData<SnapperState?> = MutableLiveData<SnapperState?>()
        routeId?.let { currentRouteId ->
            lastOffRouteLocation = location
            callPending = true

            logEvent(
                OffRouteCallSent(
                    lastRouteId = currentRouteId,
                    snappedLatitude = snapped.latitude,
                    snappedLongitude = snapped.longitude,
                    offRouteState = snapState.name,
                ),
            )

            navigationRepository.requestOffRoute(vanId, currentRouteId, locationRepository.getLocationHistory(), object : ViaCallback<OffRouteResponse> {
                override fun onSuccess(offRouteResponse: OffRouteResponse) {
                    resetOffRouteCall()
                    val newState: SnapperState
                    // From here on, offRouteConfirmed stays true until onNewRoute, which stops
                    // further requests.
                    if (offRouteResponse.isOffRoute) {
                        offRouteConfirmed = true
                        newState = SnapperState.Rerouting(false, isCurrentStopVisible())
                        result.value = newState
                    } else {
                        newState = SnapperState.OnRoute(isCurrentStopVisible())
                        result.value = newState
                    }

                    logEvent(
                        OffRouteCallResponseReceived(
                            lastRouteId = currentRouteId,
                            snappedLatitude = snapped.latitude,
                            snappedLongitude = snapped.longitude,
                            offRouteState = snapState.name,
                            isOffRoute = offRouteResponse.isOffRoute,
                            isError = false,
                        ),
                    )
                }

                // Errors also restart the cooldown; the null state makes handleReroutingState
                // return RerouteResult(false).
                override fun onError(error: BaseError?) {
                    resetOffRouteCall()
                    result.value = null
                    logEvent(
                        OffRouteCallResponseReceived(
                            lastRouteId = currentRouteId,
                            snappedLatitude = snapped.latitude,
                            snappedLongitude = snapped.longitude,
                            offRouteState = snapState.name,
                            isOffRoute = false,
                            isError = true,
                        ),
                    )
                }
            })
        }
        return result
    }

    /**
     * Logs Started on an inactive-to-active change and Ended on the reverse, but only when both
     * locations are known; the flag itself is updated either way.
     */
    private fun updateSuspenceMode(originalLocation: Location?, isVanMoved: Boolean) {
        val lastOffRouteLocation = lastOffRouteLocation
        if (originalLocation != null && lastOffRouteLocation != null) {
            if (suspenceModeActive && isVanMoved) {
                logEvent(
                    OffRouteSuspenceModeEvent.OffRouteSuspenceModeEnded(
                        lastOffRouteSentLat = lastOffRouteLocation.latitude,
                        lastOffRouteSentLng = lastOffRouteLocation.longitude,
                    ),
                )
            } else if (!suspenceModeActive && !isVanMoved) {
                logEvent(
                    OffRouteSuspenceModeEvent.OffRouteSuspenceModeStarted(
                        lastOffRouteSentLat = lastOffRouteLocation.latitude,
                        lastOffRouteSentLng = lastOffRouteLocation.longitude,
                    ),
                )
            }
        }

        suspenceModeActive = !isVanMoved
    }

    /**
     * Requests only when the stop is shown, the server locator is off, nothing is confirmed or
     * pending, and the state is UnsnapOffRouteSureState. isOnNewLocation stays true whenever the
     * distance check is skipped, which ends suspense mode.
     */
    private fun shouldTriggerOffRoute(
        offRouteData: OffRouteData,
        isStopHidden: Boolean,
    ): Boolean {
        val snapState = offRouteData.snapStateWrapper
        var triggerOffRoute: Boolean = false
        var isOnNewLocation: Boolean = true

        if (!isStopHidden &&
            serverLocatorOff &&
            !offRouteConfirmed &&
            !callPending
        ) {
            if (snapState is SnapState.UnsnapOffRouteSureState &&
                distanceCheckEnabled
            ) {
                isOnNewLocation = isNewOffRouteLocation(offRouteData.originalLocation)
                if (isOnNewLocation) {
                    // True once more than cooldownMillis has passed: with a response at 0 ms, a
                    // 10000 ms cooldown and a current time of 12000 ms, 12000 > 10000 passes,
                    // while exactly 10000 ms would not.
                    val onCooldown =
                        System.currentTimeMillis() - lastOffRouteCallTime >
                            snapState.cooldownMillis
                    if (onCooldown) {
                        triggerOffRoute = true
                    }
                }
            } else if (snapState is SnapState.UnsnapOffRouteSureState) {
                val onCooldown =
                    System.currentTimeMillis() - lastOffRouteCallTime >
                        snapState.cooldownMillis
                if (onCooldown) {
                    triggerOffRoute = true
                }
            }
        }
        updateSuspenceMode(offRouteData.originalLocation, isOnNewLocation)
        return triggerOffRoute
    }

    /**
     * Clears the rerouting state, posts a placeholder snap result with history recording off, and
     * resets the provider.
     */
    private fun resetRerouting() {
        reroutingStateData.value = null
        snapResultData.value = SnapResultData("", false)
        snapProvider.reset()
    }

    private fun setLastOffRouteCallTime(value: Long) {
        lastOffRouteCallTime = value
    }

    /**
     * Suspected means the state is not snapped, a stop is known, and that stop is neither arrived
     * nor pending. Action is taken only when the value changes: the initial null against false
     * just stores false and logs nothing, since no session exists. The end reason compares the
     * session's route id with the current routeId, so a route replaced meanwhile is reported as
     * ROUTE_UPDATED.
     */
    private fun updateOffRouteSuspected() {
        val offRouteData = snapProvider.offRouteData.value
        val isSuspected = offRouteData?.snapStateWrapper.isNotSnapped() && currentStop != null && !(currentStop!!.isArrivedOrPending)
        val offRouteSuspected = offRouteSuspectedLiveData.value
        if (offRouteSuspected != isSuspected) {
            offRouteSuspectedLiveData.value = isSuspected
            if (isSuspected) {
                offRouteSession = OffRouteSession(routeId, System.currentTimeMillis())
                logEvent(OffRouteSuspectedStart())
            } else {
                offRouteSession?.let {
                    val durationSeconds =
                        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - it.startTimeMillis)
                    val endReason =
                        if (routeId == it.routeId) {
                            OffRouteSuspectedEndReason.BACK_ON_EXISTING_ROUTE
                        } else {
                            OffRouteSuspectedEndReason.ROUTE_UPDATED
                        }
                    logEvent(
                        OffRouteSuspectedEnd(
                            reason = endReason,
                            duration = durationSeconds,
                            oldRouteId = it.routeId,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Each fix launches its own coroutine for the provider update.
     */
    fun onLocationChanged(lastLocation: Location) {
        viewModelScope.launch { snapProvider.updateLocation(lastLocation) }
    }

    private fun isNewRouteWhileConfirmed(route: RoutePointsUiData?): Boolean {
        return route != null &&
            offRouteConfirmed &&
            route.state == PlanEventType.NEW_ROUTE
    }

    /**
     * A new route starts with empty snapped history.
     */
    private fun handleRouteStateChange(state: PlanEventType?) {
        if (state == PlanEventType.NEW_ROUTE) {
            locationRepository.clearSnappedHistory()
        }
    }

    /**
     * A null or update-state route resets the provider route and history, and a NEW_ROUTE arriving
     * while off route is confirmed emits RouteUpdated. Confirmation is always cleared and routeId
     * replaced; null or completed routes also reset rerouting. markRouteIdle waits for the async
     * block, so its state checks see the original state.
     */
    fun onNewRoute(route: RoutePointsUiData?) {
        Timber.d("SnapperViewModel :: onNewRoute - route.size = ${route?.allRoutePoints?.size}")
        viewModelScope.launch {
            val newRoute = async {
                if (route == null || route.isRouteUpdateState()) {
                    Timber.d(
                        "onNewRoute() - route is null or current stop point changed, snap provider will reset its route",
                    )
                    snapProvider.updateRoute(route)
                    locationRepository.clearSnappedHistory()
                }

                if (isNewRouteWhileConfirmed(route)) {
                    reroutingStateData.value = SnapperState.RouteUpdated(isCurrentStopVisible())
                }

                offRouteConfirmed = false
                routeId = route?.routeId

                if (route == null || route.state == PlanEventType.COMPLETED) {
                    resetRerouting()
                }
            }

            handleRouteStateChange(route?.state)
            newRoute.await()
            markRouteIdle(route)
        }
    }

    fun setVanId(vanId: String?) {
        // Null becomes an empty id, which is then passed as-is to requestOffRoute.
        this.vanId = vanId ?: ""
    }

    /**
     * Suspicion depends on the stop, so it is recomputed right away instead of waiting for the
     * next offRouteData.
     */
    fun setCurrentStop(currentStop: StopPointData?) {
        this.currentStop = currentStop
        updateOffRouteSuspected()
    }

    /**
     * The when has no else, so it covers each SnapState subtype; the ride-history flag is read
     * again on each emission.
     */
    private fun createSnapResult(snapState: SnapState): LiveData<SnapResultData?> {
        val snapStateName = when (snapState) {
            is SnapState.SnappedState -> "SNAPPED"
            is SnapState.UnsnapOffRouteSureState -> "UNSNAP_OFF_ROUTE_SURE"
        }
        val shouldRecordRideHistory = AppConfig.getInstance().isRideHistoryEnabled()

        return MutableLiveData(
            SnapResultData(
                snapState = snapStateName,
                shouldRecordRideHistory = shouldRecordRideHistory,
            ),
        )
    }

    companion object

    private val snapperNameState = MutableLiveData<String>()
    val snapperName: LiveData<String> get() = snapperNameState

    /** The shift's run name, shown with the snapper. */
    fun updateSnapperName(name: String) {
        // setValue must be called on the main thread.
        snapperNameState.value = name
    }
}
