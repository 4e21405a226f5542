/*
 * Keeps a driver's rider counter: submitted onboard counts per rider type, plus two pending lists
 * of picked-up and dropped-off taps. The onboard total, the drawer summary and the tap limits are
 * all derived from these. Taps arrive through riderCountListener; each one edits a pending list
 * and restarts the auto-close countdown if one runs. The mediator observers wired in init then
 * recompute the total and the drawer. Done submits totals and pending diffs through the plan
 * repository and folds the diffs into the submitted counts, while plan updates either restore or
 * contest those counts; shift state collected from the repository supplies ids and closes the
 * counter when the shift goes off.
 */
package via.driver.v2.vehicle

import ridercount.BreakResult
import ridercount.BreakResultListener
import ridercount.BreakType
import ridercount.CounterItem
import ridercount.RiderCount
import ridercount.SubmittedRiderCount
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import app.res.TextRes
import app.shift.ui.ShiftStatusUIData
import app.shift.ui.ShiftStatusValue
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import via.driver.analytics.event.RiderCountAction
import via.driver.analytics.event.RiderCountActionType
import via.driver.analytics.event.RiderCountMismatch
import via.driver.analytics.event.RiderCountUpdated
import via.driver.analytics.event.RiderCounterAutoCloseTimerEnd
import via.driver.analytics.event.RiderCounterAutoCloseTimerReset
import via.driver.analytics.event.RiderCounterAutoCloseTimerStart
import via.driver.analytics.event.RiderCounterClosedTrigger
import via.driver.analytics.event.RiderCounterDoneButtonTapped
import via.driver.analytics.event.RiderCounterScreenClosed
import via.driver.analytics.event.RiderCounterScreenDisplay
import via.driver.analytics.event.TotalOnboardDrawerCollapse
import via.driver.analytics.event.TotalOnboardDrawerExpand
import via.driver.analytics.event.TotalOnboardDrawerTrigger
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.RiderCountMode
import via.driver.network.response.config.features.RiderCountType
import via.driver.v2.model.navigation.Location
import via.driver.v2.network.plan.PassengerCounts
import via.driver.v2.network.plan.Passengers
import via.driver.v2.network.plan.UpdatePassengersCountRequestBody
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Shares one set of counts between the counter screen and the onboard drawer. Single-shot events
 * (reset, close, expand, collapse) tell the UI what to do, while the closing reason waits in
 * closedTrigger until onScreenClosed reports it.
 */
class RiderCountViewModel @Inject constructor(
    application: Application,
    private val planAndRouteRepository: PlanAndRouteRepository
) : ViaAndroidViewModel(application) {

    /**
     * Last totals accepted as onboard, one entry per enabled rider type. Init assigns it before
     * any pending list is built, because getRiderCount reads it.
     */
    private lateinit var riderCountsSubmitted: List<SubmittedRiderCount>
    /**
     * Tags from the last applyServerTags call, reused when it is called with no argument.
     */
    private var serverTags: List<String>? = null

    private var autoCloseJob: Job? = null
    /**
     * Wall-clock millis at which the current auto-close countdown began; null while no countdown
     * has started.
     */
    private var autoCloseStartTime: Long? = null
    private var drawerCollapseJob: Job? = null
    /**
     * Why the screen is being closed; set just before closeEvent fires, then read and cleared by
     * onScreenClosed.
     */
    private var closedTrigger: RiderCounterClosedTrigger? = null

    /**
     * Location, shift, vehicle and stop are all required by submitPassengerCounts; while any is
     * still null, a submission is only logged.
     */
    private var location: Location? = null
    private var shiftId: String? = null
    private var vehicleId: String? = null
    private var shiftStatus: ShiftStatusValue? = null
    /**
     * Only set from stops that are arrived or pending and never cleared here, so it keeps the last
     * such stop.
     */
    private var stopId: String? = null

    // consider PassengerCountsUpdated from plan as fault if synced
    private var countsSyncedWithPlan: Boolean = false

    /**
     * Pending picked-up taps per rider type, not yet submitted; numbers start at 0 and rise by one
     * per allowed tap.
     */
    private val _pickupCounts = MutableLiveData<List<BreakResult>>()
    val pickupCounts: LiveData<List<BreakResult>> get() = _pickupCounts
    /**
     * Pending dropped-off taps; their canPlus is capped by how many riders of that type are
     * onboard.
     */
    private val _dropoffCounts = MutableLiveData<List<BreakResult>>()
    val dropoffCounts: LiveData<List<BreakResult>> get() = _dropoffCounts

    private val _canPickUp = MutableLiveData<Boolean>()
    val canPickUp: LiveData<Boolean> get() = _canPickUp
    private val _canDropOff = MutableLiveData<Boolean>()
    val canDropOff: LiveData<Boolean> get() = _canDropOff

    /**
     * True while any pending pickup or drop-off number is non-zero.
     */
    val hasAnyCounts = MediatorLiveData<Boolean>()
    private val countsChangedObserver = Observer<List<BreakResult>> {
        hasAnyCounts.value = pickupCounts.value?.any { item -> item.number != 0 } == true ||
            dropoffCounts.value?.any { item -> item.number != 0 } == true
    }

    /**
     * Read from config here and reread by refreshRiderCountMode; it decides which rider types
     * exist in every list built below.
     */
    private var riderCountMode: RiderCountMode = ViaDriverApp.getConfigStore().getConfig().features.ride.riderCountMode

    /**
     * Onboard total: the submitted sum plus pending pickups minus pending drop-offs.
     */
    val totalRiderCount = MediatorLiveData<Int>()

    val drawerState = MediatorLiveData<CounterItem>()

    /**
     * Shared by totalRiderCount and drawerState, so a change in either pending list refreshes the
     * total before the drawer text that reads it.
     */
    private val diffChangedObserver = Observer<List<BreakResult>> { refreshCountsAndSummary() }

    /**
     * Sum of all pending pickup numbers as text; for example, REGULAR 2 and WAV 1 give "3".
     */
    val currentCountText: LiveData<String> = pickupCounts.map { counts -> counts.sumOf { it.number }.toString() }

    /**
     * Same sum, taken over pending drop-offs.
     */
    val diffCountText: LiveData<String> = dropoffCounts.map { counts -> counts.sumOf { it.number }.toString() }

    val resetEvent = VoidSingleLiveEvent()
    val closeEvent = VoidSingleLiveEvent()

    /**
     * Starts from the feature flag and follows it again whenever refreshRiderCountMode runs.
     */
    private val _canAddRiders = MutableLiveData<Boolean>(FeatureFlags.isAddRiderEnabled())
    val canAddRiders: LiveData<Boolean> get() = _canAddRiders

    val expandDrawerEvent = VoidSingleLiveEvent()
    val collapseDrawerEvent = VoidSingleLiveEvent()

    /**
     * Both handlers are synchronized on this listener object. A tap whose type is missing from the
     * list, or whose limit flag is false, leaves counts unchanged but is still logged as a
     * disabled tap. Every tap restarts the auto-close countdown if one runs.
     */
    val riderCountListener: BreakResultListener = object : BreakResultListener {
        @Synchronized
        override fun onIncrement(isPickup: Boolean, riderCountType: BreakType) {
            val action = if (isPickup) RiderCountAction.PICKED_UP else RiderCountAction.DROPPED_OFF
            val diffData = if (isPickup) _pickupCounts else _dropoffCounts
            // Blocked unless the matching item exists and allows adding.
            val disabledTap = diffData.value?.firstOrNull { it.type == riderCountType }?.canPlus != true
            if (!disabledTap) {
                incrementDiff(diffData, riderCountType, isPickup)
            }
            logCountUpdate(action, RiderCountActionType.PLUS, riderCountType, disabledTap)
            restartAutoCloseIfRunning()
        }

        // Pickups never run out. For drop-offs, canPlus compares the submitted onboard count with
        // the new number: with 3 REGULAR onboard, going from 1 to 2 leaves 3-1-1=1 so it stays
        // true, and going from 2 to 3 gives 0 and disables it.
        private fun incrementDiff(diffData: MutableLiveData<List<BreakResult>>, riderCountType: BreakType, isPickup: Boolean) {
            val totalCount = getRiderCount(riderCountType, withDiff = false)
            diffData.value = diffData.value?.map { item ->
                if (item.type == riderCountType) {
                    item.copy(
                        number = item.number + 1,
                        canPlus = isPickup || (totalCount - item.number - 1) > 0,
                        canMinus = true
                    )
                } else item
            }
        }

        @Synchronized
        override fun onDecrement(isPickup: Boolean, riderCountType: BreakType) {
            val action = if (isPickup) RiderCountAction.PICKED_UP else RiderCountAction.DROPPED_OFF
            val diffData = if (isPickup) _pickupCounts else _dropoffCounts
            // Blocked when the item is missing or canMinus is false, which holds at 0.
            val disabledTap = diffData.value?.firstOrNull { it.type == riderCountType }?.canMinus != true
            if (!disabledTap) {
                decrementDiff(diffData, riderCountType)
            }
            logCountUpdate(action, RiderCountActionType.MINUS, riderCountType, disabledTap)
            restartAutoCloseIfRunning()
        }

        // A decrement always reopens canPlus and turns canMinus off once the number reaches 0; for
        // example, 1 goes to 0 with canMinus false.
        private fun decrementDiff(diffData: MutableLiveData<List<BreakResult>>, riderCountType: BreakType) {
            diffData.value = diffData.value?.map { item ->
                if (item.type == riderCountType) {
                    item.copy(
                        number = item.number - 1,
                        canPlus = true,
                        canMinus = (item.number - 1) > 0
                    )
                } else item
            }
        }
    }

    /**
     * resetCountsToZero must run before resetDiffCounts, since building the drop-off list calls
     * getRiderCount on the lateinit submitted counts.
     */
    init {
        hasAnyCounts.addSource(pickupCounts, countsChangedObserver)
        hasAnyCounts.addSource(dropoffCounts, countsChangedObserver)
        totalRiderCount.addSource(pickupCounts, diffChangedObserver)
        totalRiderCount.addSource(dropoffCounts, diffChangedObserver)
        drawerState.addSource(pickupCounts, diffChangedObserver)
        drawerState.addSource(dropoffCounts, diffChangedObserver)
        resetCountsToZero()
        resetDiffCounts()
        // Collects shift state for the view model's lifetime; each emission updates the ids and
        // may close the counter.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { onShiftDetailsChanged(it) }
        }
    }

    private fun logCountUpdate(action: RiderCountAction, type: RiderCountActionType, riderCountType: BreakType, disabledTap: Boolean) {
        logEvent(RiderCountUpdated(stopId, action, type, riderCountType.name.lowercase(), disabledTap))
    }

    private fun refreshRiderCountMode() {
        _canAddRiders.value = FeatureFlags.isAddRiderEnabled()
        riderCountMode = ViaDriverApp.getConfigStore().getConfig().features.ride.riderCountMode
    }

    /**
     * Submitted count for the type, plus pending pickups and minus pending drop-offs only when
     * withDiff is true; a type missing from a list counts as 0. For example, submitted 3, pickup 2
     * and drop-off 1 give 3 without diffs and 4 with them.
     */
    private fun getRiderCount(type: BreakType, withDiff: Boolean = false): Int =
        riderCountsSubmitted.getCountOf(type) +
            (if (withDiff) pickupCounts.value.getCountOf(type) else 0) -
            (if (withDiff) dropoffCounts.value.getCountOf(type) else 0)

    private fun List<RiderCount>?.getCountOf(type: BreakType): Int =
        this?.firstOrNull { it.type == type }?.number ?: 0

    /**
     * Keeps only types that the plan reports with a non-null number and that the current mode
     * enables. A plan with a WAV count under a REGULAR-only mode yields just the REGULAR entry.
     */
    private fun PassengerCounts.toRiderCounts(): List<SubmittedRiderCount> {
        val counts = ArrayList<SubmittedRiderCount>()
        passengers.regular?.let { regular ->
            if (riderCountMode.availableRiderTypes.contains(RiderCountType.REGULAR)) {
                counts.add(SubmittedRiderCount(BreakType.REGULAR, regular))
            }
        }
        passengers.wav?.let { wav ->
            if (riderCountMode.availableRiderTypes.contains(RiderCountType.WAV)) {
                counts.add(SubmittedRiderCount(BreakType.WAV, wav))
            }
        }
        return counts
    }

    // region User interactions

    /**
     * Enables adding riders when any of the given server tags is configured to allow it.
     */
    fun applyServerTags(tags: List<String>? = serverTags) {
        // Passing no argument reuses the stored tags; null tags never match, so the override
        // becomes false.
        serverTags = tags
        val conditionToEnable = ViaDriverApp.getConfigStore().getConfig().features.ride.addRider.allowAddRiderEnabledByServiceTags.any {
            serverTags?.contains(it.name) ?: false
        }
        // The override is set before refreshRiderCountMode so that canAddRiders reads the new
        // flag.
        FeatureFlags.setAddRiderOverride(conditionToEnable)
        refreshRiderCountMode()
    }

    fun reapplyServerTags() {
        applyServerTags()
    }

    /**
     * Only a visible screen gets a countdown; a second call while one runs does nothing, since
     * startAutoCloseTimeout checks for an existing job.
     */
    fun startAutoCloseIfShown() {
        if (screenVisible) startAutoCloseTimeout()
    }

    fun onDismissed() {
        closeWithTrigger(RiderCounterClosedTrigger.DISMISSED)
    }

    fun onDoneTapped() {
        // Submits only in shift states ON and DELAYED. The screen closes with DONE_TAPPED in every
        // state, and onScreenClosed then skips its own close event.
        when (shiftStatus) {
            ShiftStatusValue.ON, ShiftStatusValue.DELAYED -> {
                submitDone()
                if (stopId == null) expandDrawer(auto = true) // expand drawer when there is no stop
            }
            else -> {}// ride count can only be submitted when shift is ON or DELAYED.
        }
        closeWithTrigger(RiderCounterClosedTrigger.DONE_TAPPED)
    }

    /**
     * Pick-up and drop-off modes are exclusive: turning one on turns the other off, while turning
     * one off leaves both off.
     */
    fun toggleCanPickUp() {
        if (_canPickUp.value == true) {
            _canPickUp.value = false
        } else {
            _canPickUp.value = true
            if (_canDropOff.value == true) _canDropOff.value = false
        }
    }

    fun toggleCanDropOff() {
        if (_canDropOff.value == true) {
            _canDropOff.value = false
        } else {
            _canDropOff.value = true
            if (_canPickUp.value == true) _canPickUp.value = false
        }
    }

    /**
     * Does nothing until drawerState has a value, which updateDrawerSummary gives it on the first
     * count refresh.
     */
    fun toggleDrawer() {
        drawerState.value?.let { drawer ->
            if (drawer.isExpanded) collapseDrawer(auto = false) else expandDrawer(auto = false)
            cancelDrawerCollapseTimer() // a manual toggle stops the auto collapse timer
        }
    }

    /**
     * Logs only when the state actually changes. An auto expand always restarts the collapse
     * countdown, and the expand event is posted even if the drawer is already expanded.
     */
    private fun expandDrawer(auto: Boolean) {
        drawerState.value?.let { drawer ->
            if (!drawer.isExpanded) {
                drawerState.value = drawer.copy(isExpanded = true)
                logEvent(TotalOnboardDrawerExpand((if (auto) TotalOnboardDrawerTrigger.AUTO else TotalOnboardDrawerTrigger.MANUAL).analyticsRes))
            }
            if (auto) restartDrawerCollapseTimer()
            expandDrawerEvent.postNullValue()
        }
    }

    /**
     * Collapsing clears the collapse job, including from inside the timer coroutine, so a later
     * auto expand can start a new one.
     */
    private fun collapseDrawer(auto: Boolean) {
        drawerState.value?.let { drawer ->
            if (drawer.isExpanded) {
                drawerState.value = drawer.copy(isExpanded = false)
                logEvent(TotalOnboardDrawerCollapse((if (auto) TotalOnboardDrawerTrigger.AUTO else TotalOnboardDrawerTrigger.MANUAL).analyticsRes))
                cancelDrawerCollapseTimer()
            }
            collapseDrawerEvent.postNullValue()
        }
    }

    /**
     * Keeps the id of an arrived or pending stop and expands the drawer when another stop is shown.
     */
    fun onStopChanged(stopPointData: StopPointData?) {
        // A stop that is neither arrived nor pending, or a null one, leaves stopId unchanged. If a
        // kept stop differs from the one shown, including when none is shown, the drawer
        // auto-expands.
        if (stopPointData != null && stopPointData.isArrivedOrPending) stopId = stopPointData.id
        if (stopId != null && stopPointData?.id != stopId) expandDrawer(auto = true)
    }

    /**
     * Update current location
     */
    fun onLocationUpdated(location: android.location.Location) {
        // Only latitude, longitude and bearing are kept, for the next count submission.
        this.location = Location(location.latitude, location.longitude, location.bearing)
    }

    /**
     * Before the first call, plan counts replace local ones. Afterwards, a difference is treated
     * as wrong plan data: local submitted totals are sent back and the mismatch is logged.
     * Comparison is by content in both directions, ignoring order.
     */
    fun onPlanPassengersUpdated(passengerCounts: PassengerCounts?) {
        Timber.d("onPassengersCountUpdateFromPlan($passengerCounts)")
        passengerCounts?.let {
            val countsFromPlan = passengerCounts.toRiderCounts()
            // ignore mismatches until first synced
            if (!riderCountsSubmitted.containsAll(countsFromPlan) ||
                !countsFromPlan.containsAll(riderCountsSubmitted)) {
                if (countsSyncedWithPlan) {
                    submitPassengerCounts(Passengers(
                        regular = getRiderCount(BreakType.REGULAR, withDiff = false),
                        wav = getRiderCount(BreakType.WAV, withDiff = false)
                    ))
                    logEvent(RiderCountMismatch(
                        stopId,
                        getRiderCount(BreakType.REGULAR, withDiff = false),
                        getRiderCount(BreakType.WAV, withDiff = false),
                        it.passengers.regular,
                        it.passengers.wav
                    ))
                } else {
                    Timber.d("rider count restored from plan")
                    // updateDropoffDiffs then recomputes drop-off limits against the restored
                    // totals.
                    riderCountsSubmitted = countsFromPlan
                    refreshCountsAndSummary()
                    updateDropoffDiffs()
                }
            }
        }
        // Set even when the plan sent no counts, so only the first call can restore.
        countsSyncedWithPlan = true
    }

    fun onScreenClosed() {
        // Done taps log their own event, so only other closes log here; a missing trigger is
        // reported as DISMISSED.
        if (closedTrigger != RiderCounterClosedTrigger.DONE_TAPPED) {
            logEvent(RiderCounterScreenClosed(
                stopId, getRiderCount(BreakType.REGULAR, withDiff = false),
                getRiderCount(BreakType.WAV, withDiff = false),
                closedTrigger ?: RiderCounterClosedTrigger.DISMISSED))
        }
        cancelAutoCloseTimer()
        closedTrigger = null
        screenVisible = false
        // Clearing the pending lists here discards any taps not submitted with Done.
        resetDiffCounts()
    }

    private var screenVisible = false

    fun onScreenDisplayed() {
        screenVisible = true
        // With riders onboard the screen opens in drop-off mode; otherwise it opens in pick-up
        // mode.
        updateCanPickUpDropOff()
        logEvent(RiderCounterScreenDisplay(stopId))
    }

    /**
     * When counts reset is requested
     */
    fun onResetRequested() {
        // Only signals the UI; counts are not changed here.
        resetEvent.setNullValue()
    }

    private fun onShiftDetailsChanged(shiftDetails: ShiftStatusUIData) {
        shiftId = shiftDetails.shiftId
        shiftStatus = shiftDetails.shiftStatus
        vehicleId = shiftDetails.vanId
        // Runs on every shift emission and acts only when the status is OFF.
        closeOnShiftEnd()
    }

// endregion

    override fun onCleared() {
        super.onCleared()
        cancelAutoCloseTimer()
    }

    private fun restartAutoCloseIfRunning() {
        if (autoCloseJob != null) {
            val autoCloseDelaySeconds = riderCountMode.autoCloseTimeoutInSeconds
            // The logged value is the time left: with a 30 second timeout started 10 seconds ago,
            // (30000-10000)/1000 gives 20.0. It is null if no start time is known.
            val timeSpentSeconds = autoCloseStartTime?.let { (TimeUnit.SECONDS.toMillis(autoCloseDelaySeconds) - (System.currentTimeMillis() - it)).toDouble() / 1000 }
            logEvent(RiderCounterAutoCloseTimerReset(stopId, autoCloseDelaySeconds, timeSpentSeconds))
            // The old job is cancelled before the new countdown starts, and reset=true keeps the
            // start event from being logged again.
            cancelAutoCloseTimer()
            startAutoCloseTimeout(reset = true)
        }
    }

    private fun resetCountsToZero() {
        Timber.d("resetCounts")
        riderCountsSubmitted = createZeroCounts()
    }

    private fun resetDiffCounts() {
        Timber.d("resetCountsDiff")
        // Pickup items may always be added; drop-off items only for types with riders onboard.
        _pickupCounts.value = createCountsList(true)
        _dropoffCounts.value = createCountsList(false)
    }

    private fun restartDrawerCollapseTimer() {
        cancelDrawerCollapseTimer()
        startDrawerCollapseTimeout()
    }

    private fun updatePassengerCountsRequest(
        shiftId: String,
        location: Location,
        vehicleId: String,
        stopId: String,
        totalPassengers: Passengers,
        pickedUpPassengers: Passengers?,
        droppedOffPassengers: Passengers?
    ) {
        planAndRouteRepository.updatePassengersCount(
            UpdatePassengersCountRequestBody(
                shiftId = shiftId,
                location = location,
                vehicleId = vehicleId,
                passengers = totalPassengers,
                pickedUpPassengers = pickedUpPassengers,
                droppedOffPassengers = droppedOffPassengers,
                stopTimeId = stopId
            )
        )
    }

    private fun startAutoCloseTimeout(reset: Boolean = false) {
        // At most one countdown job exists; its start time is stamped inside the coroutine when it
        // begins.
        if (autoCloseJob == null) {
            if (!reset) logEvent(RiderCounterAutoCloseTimerStart(stopId, riderCountMode.autoCloseTimeoutInSeconds))
            autoCloseJob = viewModelScope.launch {
                autoCloseStartTime = System.currentTimeMillis()
                val delaySeconds = riderCountMode.autoCloseTimeoutInSeconds
                delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                // On expiry the close event fires first and then the end is logged; the job
                // reference is only cleared by cancelAutoCloseTimer.
                closeWithTrigger(RiderCounterClosedTrigger.AUTO_CLOSE_TIMER)
                logEvent(RiderCounterAutoCloseTimerEnd(stopId))
            }
        }
    }

    private fun cancelAutoCloseTimer() {
        autoCloseJob?.cancel()
        autoCloseJob = null
        autoCloseStartTime = null
    }

    private fun startDrawerCollapseTimeout() {
        // Ignored while a collapse job exists, so callers that want a fresh countdown go through
        // restartDrawerCollapseTimer.
        if (drawerCollapseJob == null) {
            drawerCollapseJob = viewModelScope.launch {
                delay(TimeUnit.SECONDS.toMillis(riderCountMode.totalOnboardDrawerAutoCollapseTimeoutInSeconds))
                collapseDrawer(auto = true)
            }
        }
    }

    private fun cancelDrawerCollapseTimer() {
        drawerCollapseJob?.cancel()
        drawerCollapseJob = null
    }

    private fun submitPassengerCounts(
        passengers: Passengers,
        pickedUpPassengers: Passengers? = null,
        droppedOffPassengers: Passengers? = null
    ) {
        // Local copies let the null checks below smart-cast; the first missing value is logged and
        // nothing is sent.
        val shiftId = shiftId
        val location = location
        val vehicleId = vehicleId
        val stopId = stopId
        when {
            shiftId == null -> Timber.e("Update rider count failed. Shift Id is missing")
            location == null -> Timber.e("Update rider count failed. Location is missing")
            vehicleId == null -> Timber.e("Update rider count failed. Vehicle Id is missing")
            stopId == null -> Timber.e("Update rider count failed. Stop Id is missing")
            else -> updatePassengerCountsRequest(
                shiftId = shiftId,
                location = location,
                vehicleId = vehicleId,
                stopId = stopId,
                totalPassengers = passengers,
                pickedUpPassengers = pickedUpPassengers,
                droppedOffPassengers = droppedOffPassengers
            )
        }
    }

    private fun updateCanPickUpDropOff() {
        // An unset total counts as 0.
        if ((totalRiderCount.value ?: 0) > 0) {
            _canDropOff.value = true
            _canPickUp.value = false
        } else {
            _canDropOff.value = false
            _canPickUp.value = true
        }
    }

    private fun closeOnShiftEnd() {
        if (shiftStatus == ShiftStatusValue.OFF) {
            // Submitted counts go to zero and the summary is rebuilt before closing; pending lists
            // are cleared when the screen reports closure.
            resetCountsToZero()
            refreshCountsAndSummary()
            closeWithTrigger(RiderCounterClosedTrigger.SHIFT_END)
        }
    }

    /*
     * Submits the totals together with the picked up and dropped off diffs,
     * then folds the diffs into the submitted counts and resets them.
     */
    private fun submitDone() {
        // Totals include the pending diffs; for example, submitted REGULAR 3, picked up 2 and
        // dropped off 1 sends regular 4.
        val totalCounts = Passengers(regular = getRiderCount(BreakType.REGULAR, withDiff = true), wav = getRiderCount(BreakType.WAV, withDiff = true))
        val pickedUp = Passengers(regular = pickupCounts.value.getCountOf(BreakType.REGULAR), wav = pickupCounts.value.getCountOf(BreakType.WAV))
        val droppedOff = Passengers(regular = dropoffCounts.value.getCountOf(BreakType.REGULAR), wav = dropoffCounts.value.getCountOf(BreakType.WAV))
        logEvent(RiderCounterDoneButtonTapped(stopId, totalCounts.regular, totalCounts.wav, pickedUp.regular, pickedUp.wav, droppedOff.regular, droppedOff.wav))
        submitPassengerCounts(totalCounts, pickedUp, droppedOff)
        // Must follow the submit and precede resetDiffCounts: each submitted number becomes its
        // total with diffs, then the diffs go back to 0, so the onboard total stays the same.
        riderCountsSubmitted = riderCountsSubmitted.map { item -> item.copy(number = getRiderCount(item.type, withDiff = true)) }
        resetDiffCounts()
    }

    private fun updateDrawerSummary() {
        val totalOnboard = totalRiderCount.value ?: 0
        // Builds a pluralized title for the total, then one quantity string per submitted type
        // with its count including diffs, joined by middle dots. copy keeps the current expanded
        // flag.
        val title = getQuantityString(TextRes.riderCountsPlural, totalOnboard, totalOnboard)
        val details = riderCountsSubmitted.joinToString(separator = " \u00B7 ") { // middle dot separator
            val count = getRiderCount(it.type, withDiff = true)
            getQuantityString(it.type.quantityId, count, count)
        }
        drawerState.value = drawerState.value?.copy(title = title, details = details) ?: CounterItem(title, details)
    }

    private fun updateTotalOnboard() {
        val countsPlural = riderCountsSubmitted.sumOf { it.number }
        // For example, submitted 3 and 1, pickups 2 and drop-offs 1 give 5.
        totalRiderCount.value = countsPlural + (pickupCounts.value?.sumOf { it.number } ?: 0) - (dropoffCounts.value?.sumOf { it.number } ?: 0)
    }

    private fun refreshCountsAndSummary() {
        updateTotalOnboard()
        updateDrawerSummary()
    }

    /**
     * One zero entry per enabled rider type, in the mode's order.
     */
    private fun createZeroCounts(): List<SubmittedRiderCount> = riderCountMode
        .availableRiderTypes
        .map {
            when (it) {
                RiderCountType.REGULAR -> SubmittedRiderCount(BreakType.REGULAR, 0)
                RiderCountType.WAV -> SubmittedRiderCount(BreakType.WAV, 0)
            }
        }

    private fun closeWithTrigger(trigger: RiderCounterClosedTrigger) {
        // Stored before the event fires, so onScreenClosed can tell why the screen closed.
        closedTrigger = trigger
        closeEvent.setNullValue()
    }

    /**
     * isCurrent marks pickup lists; numbers start at 0, so canMinus starts false.
     */
    private fun createCountsList(isCurrent: Boolean): List<BreakResult> = riderCountMode
        .availableRiderTypes
        .map {
            when (it) {
                RiderCountType.REGULAR -> BreakResult(BreakType.REGULAR, 0, isCurrent, canPlus = isCurrent || getRiderCount(BreakType.REGULAR, withDiff = false) > 0, canMinus = false)
                RiderCountType.WAV -> BreakResult(BreakType.WAV, 0, isCurrent, canPlus = isCurrent || getRiderCount(BreakType.WAV, withDiff = false) > 0, canMinus = false)
            }
        }

    private fun updateDropoffDiffs() {
        // Keeps each number and recomputes only canPlus from the onboard count with diffs.
        _dropoffCounts.value = _dropoffCounts.value?.map { it.copy(canPlus = getRiderCount(it.type, withDiff = true) > 0) }
    }
}
