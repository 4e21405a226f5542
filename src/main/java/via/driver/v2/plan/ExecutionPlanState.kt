/*
 * Holds the client's view of the current execution plan and navigation: ids, update timestamps,
 * server clock offsets, plan flags and handled markers. updatePlan and updateNavigation overwrite
 * their whole group of fields at once, and clearPlan and clearNavigation call them with default
 * arguments to null that group. The navigation mode, change checks and shift-end wait are all
 * derived from those fields. Three AtomicBoolean markers record whether a plan, a navigation or a
 * shift switch has been handled, and they stay set until their own clear method runs.
 */
package via.driver.v2.plan

import app.extensions.nowPlusSeconds
import app.plan.changes.NavigationMode
import app.plan.changes.NavigationMode.OFFLINE
import app.plan.changes.NavigationMode.ONLINE
import app.plan.changes.NavigationMode.REGULAR_STOPS_AND_NAVIGATION
import app.plan.changes.NavigationMode.STOPLESS
import app.shift.ui.ShiftStatusUIData
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.v2.network.plan.PlanFlags

class ExecutionPlanState {

    private var executionPlanId: String? = null
    /**
     * Last ETA timestamp stored for the current navigation; checkNavigationUpdate treats only a
     * strictly larger value as new.
     */
    private var lastEtaUpdateTs: Double? = null
    // Server timestamp minus the device time, in seconds
    private var navServerTsDeltaSeconds: Double? = null
    // Server timestamp minus the device time, in seconds
    private var planServerTsDeltaSeconds: Double? = null
    private var currentNavigationId: String? = null
    private var plannedEndTs: Double? = null
    private var planUpdateTs: Double? = null
    private var planFlags: PlanFlags? = null
    /**
     * Lets hasPlanOrPendingUpdate report true before any plan id is stored; neither updatePlan nor
     * clearPlan resets it.
     */
    private var updatePending = false
    private var autoSwitchShiftOnStopPointArrival = false
    private var subServicesChanged: Boolean = false
    /**
     * clearPlan and clearNavigation leave these markers untouched, so each must be reset through
     * its own clear method.
     */
    private val navigationHandled = AtomicBoolean(false)
    private val planHandled = AtomicBoolean(false)
    private val shiftSwitchHandled = AtomicBoolean(false)
    fun clearShiftSwitchHandled() {
        shiftSwitchHandled.set(false)
    }


    /**
     * Reads only the response, not this state; a null runName becomes an empty string and a null
     * shiftSwitchStarted becomes false.
     */
    fun toShiftSnapshot(planResponse: GetPlanResponse): ShiftStatusUIData {
        return ShiftStatusUIData(
            shiftStatus = planResponse.shiftStatus,
            shiftType = planResponse.shiftType,
            vanId = planResponse.vehicleId,
            planId = planResponse.planId,
            driverId = planResponse.driverId,
            licensePlate = planResponse.licensePlate,
            shiftId = planResponse.shiftId,
            shiftVersionId = planResponse.shiftVersionId,
            lineName = planResponse.lineName,
            lineId = planResponse.lineId,
            runName = planResponse.runName.orEmpty(),
            switchShiftStarted = planResponse.shiftSwitchStarted ?: false,
        )
    }

    fun setUpdatePending(b: Boolean) {
        updatePending =b
    }

    /**
     * With no flags stored, as after clearPlan, auto completion counts as enabled.
     */
    fun isAutoTaskCompletionEnabled() = planFlags?.enableAutoTaskCompletion ?: true

    /**
     * Dropoffs match their pickup by ride id alone when the plan asks for it; off with no flags.
     */
    fun isStrictRideMatching() = planFlags?.strictRideMatching ?: false
    /**
     * A null incoming id always counts as a change, and so does an update timestamp that differs
     * in either direction; e.g. the same id with stored 50.0 and incoming 40.0 is still a change.
     */
    fun isPlanChanged(executionPlanId: String?, planUpdateTs: Double?) =
         executionPlanId == null || this.executionPlanId != executionPlanId
                || this.planUpdateTs != planUpdateTs

    fun updateNavigation(
        navigationId: String? = null,
        updateEtaTs: Double? = null,
        serverTsSeconds: Double? = null
    ) {
        currentNavigationId = navigationId
        lastEtaUpdateTs = updateEtaTs
        // Device time is cut to whole seconds first, so a server time of 1700.5 at 1000900 ms
        // gives a delta of 700.5; a null server time leaves the delta null.
        navServerTsDeltaSeconds =
            serverTsSeconds?.minus(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
    }

    fun updatePlan(
        executionPlanId: String? = null,
        planUpdateTs: Double? = null,
        planServerTs: Double? = null,
        flags: PlanFlags? = null,
        autoSwitchShiftOnStopPointArrival: Boolean = false,
        subServices: List<String>? = null,
        plannedEndTs: Double? = null
    ) {

        this.executionPlanId = executionPlanId
        this.planUpdateTs = planUpdateTs
        this.planServerTsDeltaSeconds =
            planServerTs?.minus(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        this.planFlags = flags
        this.autoSwitchShiftOnStopPointArrival = autoSwitchShiftOnStopPointArrival
        // Compared with the tags stored before this call, and the new list then replaces them, so
        // clearPlan writes null tags. The flag is recomputed on every updatePlan.
        subServicesChanged = (subServices != ViaDriverApp.getConfigStore().getConfigTags())
        ViaDriverApp.getConfigStore().setConfigTags(subServices)
        this.plannedEndTs = plannedEndTs
    }

    /**
     * updateNavigation's defaults null all three navigation fields, so the log always shows the
     * cleared values.
     */
    fun clearNavigation() {
        updateNavigation()
        Timber.d(
            "clearNavigation() - " +
                    "currentNavigationId = $currentNavigationId, " +
                    "lastEtaUpdateTs = $lastEtaUpdateTs, " +
                    "navServerTsDeltaFromUserTsSeconds = $navServerTsDeltaSeconds"
        )
    }

    /**
     * The defaults null every plan field, drop the flags and turn the auto shift switch off.
     */
    fun clearPlan() {
        updatePlan()
    }

    /**
     * compareAndSet returns true only to a caller whose expected value matched, so among
     * concurrent callers passing false and true at most one wins.
     */
    fun tryMarkNavigationHandled(expected: Boolean, update: Boolean) =
        navigationHandled.compareAndSet(expected, update)


    fun tryMarkPlanHandled(expected: Boolean, update: Boolean) =
        planHandled.compareAndSet(expected, update)

    fun shouldAutoSwitchShift() = autoSwitchShiftOnStopPointArrival
    fun getExecutionPlanId() = executionPlanId
    fun getCurrentNavigationId() = currentNavigationId
    fun getPlannedEndTs() = plannedEndTs
    fun getPlanServerTsDeltaSeconds() = planServerTsDeltaSeconds
    fun getPlanServerTsDeltaOrZero(): Double =  planServerTsDeltaSeconds.nowPlusSeconds()

    /**
     * Checked in order. No plan id gives OFFLINE whatever the flags. Shown stops with ridership
     * set to either true or false give REGULAR_STOPS_AND_NAVIGATION. Hidden stops with ridership
     * on give STOPLESS. Missing flags, a null field, or both flags off give ONLINE.
     */
    fun getNavigationMode(): NavigationMode = when {
        executionPlanId == null -> OFFLINE

        planFlags?.showStopsToDriver == true && planFlags?.isRidershipEnabled == true ->
            REGULAR_STOPS_AND_NAVIGATION

        planFlags?.showStopsToDriver == true && planFlags?.isRidershipEnabled == false ->
            REGULAR_STOPS_AND_NAVIGATION

        planFlags?.showStopsToDriver == false && planFlags?.isRidershipEnabled == true -> STOPLESS
        else -> ONLINE
    }

    /**
     * The new values are not stored here; updateNavigation does that. A different id wins over any
     * timestamp. With the same id, a missing or strictly later ETA gives ETA_UPDATE: a stored
     * 100.0 and an incoming 101.0 give ETA_UPDATE, while an incoming 100.0 gives null.
     */
    fun checkNavigationUpdate(navigationPlanId: String, etaUpdateTs: Double): NavigationChangeType? =
        if (currentNavigationId != navigationPlanId)
            NavigationChangeType.NAVIGATION_ID_CHANGED
        else if (lastEtaUpdateTs == null || etaUpdateTs > lastEtaUpdateTs!!)
            NavigationChangeType.ETA_UPDATE
        else null

    fun isSubServicesChanged() = subServicesChanged
    /**
     * Adds the wait minutes as seconds to plannedEndTs, subtracts getPlanServerTsDeltaOrZero(),
     * and truncates. For example, a plannedEndTs of 1000.0 with 5 minutes gives 1300.0, and if
     * 1200.0 is subtracted the result is 100. With no planned end, the base is 0.0 and the minutes
     * are not added.
     */
    fun calculateShiftEndWaitSeconds(timeToWaitAfterPlannedEndTsInMinutes: Int): Long =
        ((plannedEndTs?.plus(TimeUnit.MINUTES.toSeconds(timeToWaitAfterPlannedEndTsInMinutes.toLong())) ?: 0.0)
                - getPlanServerTsDeltaOrZero()).toLong()
            .also { Timber.i("Time to wait before end shift:: $it seconds") }

    fun clearSubServicesChanged(){
        subServicesChanged = false
    }
    fun hasPlanOrPendingUpdate(): Boolean = executionPlanId != null || updatePending
    /**
     * True for every mode except ONLINE and OFFLINE, for example REGULAR_STOPS_AND_NAVIGATION and
     * STOPLESS.
     */
    fun isNavigationActive() = getNavigationMode() != ONLINE && getNavigationMode() != OFFLINE
    fun hasNavigation() = currentNavigationId != null
    fun isSamePlan(routeResponsePlanId: String?): Boolean = executionPlanId == routeResponsePlanId
    fun isNavigationHandled() = navigationHandled.get()
    fun isStopless() = getNavigationMode() == STOPLESS
    fun isShiftSwitchHandled() = shiftSwitchHandled.get()
    fun clearNavigationHandled() {
        navigationHandled.set(false)
    }

    fun clearPlanHandled() {
        planHandled.set(false)
    }

    fun markShiftSwitchHandled() {
        shiftSwitchHandled.set(true)
    }

    fun isUpdatePending() = updatePending


    enum class NavigationChangeType(val analyticsName: String) {
        NAVIGATION_ID_CHANGED("NAVIGATION_ID_CHANGED"),
        ETA_UPDATE("ETA_UPDATE")
    }

    enum class PlanErrorType(val analyticsName: String) {
        PLAN_AND_ROUTE_MISMATCH("plan_and_route_mismatch"),
        API_ERROR("api_error")
    }
}
