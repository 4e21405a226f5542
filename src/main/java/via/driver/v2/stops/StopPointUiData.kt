/*
 * Holds the display state of one stop on the driver's route and derives from its rider, break and
 * wait task lists the flags that screens read: whether the stop is ready, and whether add-rider,
 * im-here, call-rider, scan or leave actions apply. On construction it passes a summary of those
 * lists to BasicStopUiData and computes a drop-off unblock state once from the rider task states.
 * Many flags read isArrivedOrPending and label from the base class. isAddRiderAllowed and
 * skipImHere read the app config store on every access. copy, equals, hashCode and toString are
 * written by hand over every constructor field, so a new field has to be added to all four.
 */
package via.driver.v2.stops

import app.cityconfig.FeatureFlags
import app.extensions.filterOpenBreakTasks
import maps.overlays.LatLng2
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.AddRiderFlow
import via.driver.network.response.config.features.ShowAddWalkOnButton
import via.driver.v2.model.PointState
import via.driver.v2.stops.StopPointTask.TaskStatus.ArrivedStatus
import via.driver.v2.stops.StopPointTask.TaskStatus.BreakStatus2
import via.driver.v2.stops.StopPointTask.TaskStatus.NoneStatus
import via.driver.v2.stops.StopPointTask.TaskStatus.WaitingStatus

/**
 * The base class gets hasVisibleRiderTasks true only when there is at least one rider task and
 * none is hidden. No rider tasks gives false, and two rider tasks with one hidden also gives
 * false. Private parameters such as hidden and isCurrentStopPoint are kept here and also passed up
 * to the base.
 */
class StopPointUiData(
    val stopId: String,
    override val displayTimeState: BasicStopUiData.EtaDisplayMode,
    val scheduledForText: String,
    val stopEtaData: StopPointEtaData?,
    override val tasksAmount: TasksAmount,
    val pointState: PointState,
    val location: LatLng2,
    private val isCurrentStopPoint: Boolean,
    override val scheduledForDataWindow: ScheduledForDataWindow,
    override val address: String,
    private val arriveTsInSec: Long?,
    val riderTasks: List<StopTask.VelveRen2>,
    val breakTasks: List<StopTask.BreakTask2>,
    val waitTasks: List<StopTask.WaitTask2>,
    val isPeek: Boolean,
    val title: String,
    val subTitle: String?,
    private val isPendingTasks: Boolean,
    val pendingTasksIconSrc: Int,
    var isInsideAdvancedDriverCallRiderThreshold: Boolean,
    val timerData: StopTimerData?,
    private val isForceToWaitAtStop: Boolean,
    private val addRiderButtonText: String,
    val isAutoLeaveRadiusEntered: Boolean,
    private val plannedArrivalTime: Double,
    val planServerTsDeltaFromUserTsSeconds: Double?,
    val isArrivedHandled: Boolean,
    val telexisProductCode: String?,
    private val hidden: Boolean
): BasicStopUiData(
    id = stopId,
    location = location,
    isCurrentStopPoint = isCurrentStopPoint,
    displayTimeState = displayTimeState,
    scheduledForText = scheduledForText,
    stopEtaData = stopEtaData,
    tasksAmount = tasksAmount,
    hasBreakTasks = breakTasks.isNotEmpty(),
    hasWaitTasks = waitTasks.isNotEmpty(),
    hasVisibleRiderTasks = riderTasks.isNotEmpty() && riderTasks.all { !it.isHidden },
    scheduledForDataWindow = scheduledForDataWindow,
    state = pointState,
    address = address,
    plannedArrivalTs = plannedArrivalTime,
    isForceToWaitAtStop = isForceToWaitAtStop,
    isHidden = hidden
) {
    // Each instance builds its own DropOffState. copy calls the constructor, so the copy starts
    // from a fresh state recomputed from its rider tasks, and any updates made to the old
    // instance's state are not carried over.
    private val dropOffState = DropOffState()

    // Returns the same instance on every call, so callers that update it change the state this
    // stop holds.
    fun dropOffState(): DropOffState = dropOffState

    // This block must stay below the dropOffState declaration. Property initializers and init
    // blocks run in source order, so moving it above would read the field before it is assigned.
    init {
        with(dropOffState()) {
            // hasToUnblockDropOff is true only when there are rider tasks and every one of them is
            // Waiting or None.
            update(hasToUnblockDropOff = hasOnlyWaitingOrNoneRiderTasks)
        }
    }

    // Reads the same flag that was passed to the base constructor as isHidden.
    override fun isHidden(): Boolean {
        return this.hidden
    }

    // Each parameter defaults to the current value, so copy(isHidden = true) changes only the
    // hidden flag. The parameters id and state map to stopId and pointState.
    fun copy(
        id: String = this.stopId,
        displayTimeState: BasicStopUiData.EtaDisplayMode = this.displayTimeState,
        scheduledForText: String = this.scheduledForText,
        stopEtaData: StopPointEtaData? = this.stopEtaData,
        tasksAmount: TasksAmount = this.tasksAmount,
        state: PointState = this.pointState,
        location: LatLng2 = this.location,
        isCurrentStopPoint: Boolean = this.isCurrentStopPoint,
        scheduledForDataWindow: ScheduledForDataWindow = this.scheduledForDataWindow,
        address: String = this.address,
        arriveTsInSec: Long? = this.arriveTsInSec,
        riderTasks: List<StopTask.VelveRen2> = this.riderTasks,
        breakTasks: List<StopTask.BreakTask2> = this.breakTasks,
        waitTasks: List<StopTask.WaitTask2> = this.waitTasks,
        isPeek: Boolean = this.isPeek,
        title: String =  this.title,
        subTitle: String? =  this.subTitle,
        isPendingTasks: Boolean = this.isPendingTasks,
        pendingTasksIconSrc: Int = this.pendingTasksIconSrc,
        isInsideAdvancedDriverCallRiderThreshold: Boolean = this.isInsideAdvancedDriverCallRiderThreshold,
        timerData: StopTimerData? = this.timerData,
        isForceToWaitAtStop: Boolean = this.isForceToWaitAtStop,
        addRiderButtonText: String = this.addRiderButtonText,
        isAutoLeaveRadiusEntered: Boolean = this.isAutoLeaveRadiusEntered,
        plannedArrivalTime: Double = this.plannedArrivalTime,
        planServerTsDeltaFromUserTsSeconds: Double? = this.planServerTsDeltaFromUserTsSeconds,
        isArrivedHandled: Boolean = this.isArrivedHandled,
        telexisProductCode: String? = this.telexisProductCode,
        isHidden: Boolean = this.hidden
    ): StopPointUiData {
        // Arguments are positional and must follow the constructor's order exactly. Many
        // neighbouring parameters share a type (Boolean, String), so a swap would still compile.
        return StopPointUiData(
            id,
            displayTimeState,
            scheduledForText,
            stopEtaData,
            tasksAmount,
            state,
            location,
            isCurrentStopPoint,
            scheduledForDataWindow,
            address,
            arriveTsInSec,
            riderTasks,
            breakTasks,
            waitTasks,
            isPeek,
            title,
            subTitle,
            isPendingTasks,
            pendingTasksIconSrc,
            isInsideAdvancedDriverCallRiderThreshold,
            timerData,
            isForceToWaitAtStop,
            addRiderButtonText,
            isAutoLeaveRadiusEntered,
            plannedArrivalTime,
            planServerTsDeltaFromUserTsSeconds,
            isArrivedHandled, telexisProductCode, isHidden
        )
    }

    // Hidden rider tasks count here, unlike in isStopReady. For example, [Waiting, None] gives
    // true, [Waiting, Arrived] gives false, and an empty list gives false by the early return.
    private val hasOnlyWaitingOrNoneRiderTasks: Boolean get() {
        if (riderTasks.isEmpty()) {
            return false
        }
        return riderTasks.all { task ->
            task.state is WaitingStatus || task.state is NoneStatus
        }
    }

    // Returns false when add-rider is disabled in config or when its flow is neither RIDER_COUNTER
    // nor WALK_ON_BOOKING.
    private fun isAddRiderAllowed(): Boolean {
        // The config is looked up on every call, so a config change shows up on the next read
        // without rebuilding this object.
        val addRiderConfig = ViaDriverApp.getConfigStore().getConfig().features.ride.addRider
        if (addRiderConfig.enabled) {
            when (addRiderConfig.flow) {
                AddRiderFlow.RIDER_COUNTER -> return true
                AddRiderFlow.WALK_ON_BOOKING -> {
                    // && binds tighter than ||, so ALL_STOPS allows the button at any stop.
                    // FIXED_LINE_STOPS allows it only when the stop forces the driver to wait.
                    if (isForceToWait() && addRiderConfig.addWalkOn.showButton == ShowAddWalkOnButton.FIXED_LINE_STOPS
                        || addRiderConfig.addWalkOn.showButton == ShowAddWalkOnButton.ALL_STOPS) {
                        return true
                    }
                }
                else -> {}
            }
        }
        return false
    }

    // An arrived or pending stop is required even when the feature flag override is on. A stop not
    // yet reached never shows the button.
    val isAddRiderButtonShown: Boolean
        get() = isArrivedOrPending && (FeatureFlags.isAddRiderOverride() || isAddRiderAllowed())

    override fun isCurrentStop(): Boolean = isCurrentStopPoint

    override fun isForceToWait(): Boolean = isForceToWaitAtStop

    // A stop with rider tasks, as opposed to one holding only break or wait tasks.
    val isRideStop: Boolean
        get() = riderTasks.isNotEmpty()

    // Some rider of this stop carries a QR code that can be scanned.
    val isQrScanAvailable: Boolean
        get() = riderTasks.any { it.qrCode != null }

    // Matches tasks whose state equals ArrivedStatus; any other state, Waiting included, does not
    // count.
    val hasArrivedVelveRen: Boolean
        get() = riderTasks.any { it.state == ArrivedStatus }

    // Both a null and an empty subtitle give false.
    val hasSubTitleText: Boolean
        get() = subTitle != null && subTitle.isNotEmpty()

    // With no drop-off amount this is false regardless of the tasks. Otherwise the filtered rider
    // tasks must all be visible, and an empty filtered list gives true because all on an empty
    // list is true.
    protected val allOpenTasksVisible: Boolean
        get() = if (tasksAmount.hasDropoffAmount()) {
            riderTasks.filterOpenBreakTasks().all { !it.isHidden }
        } else {
            false
        }

    // A hidden stop shows no address even when one is set.
    val hasAddressToShow: Boolean
        get() = address.isNotEmpty() && !isHidden()

    // A hidden stop shows no subtitle even when it has text.
    val showsSubTitle: Boolean
        get() = hasSubTitleText && !isHidden()

    // One entry per task, each holding this stop's id
    val allTaskStopIds: List<String>
        get() {
            // The tasks themselves are not read. Two rider tasks, one break task and no wait tasks
            // give [stopId, stopId, stopId].
            val allTaskStopIds = mutableListOf<String>()
            riderTasks.forEach { task -> allTaskStopIds.add(stopId) }
            breakTasks.forEach { task -> allTaskStopIds.add(stopId) }
            waitTasks.forEach { task -> allTaskStopIds.add(stopId) }
            return allTaskStopIds
        }

    // With the default includingArrived = true the stop must be arrived or pending; false skips
    // that check. Break tasks must then exist, and either there is no drop-off amount or some open
    // task is hidden. For example, an arrived stop with one break task, a drop-off amount and all
    // open tasks visible gives false.
    fun hasBreakTasksToShow(includingArrived: Boolean = true): Boolean {
        return (!includingArrived || isArrivedOrPending) &&
                breakTasks.isNotEmpty() &&
                (!tasksAmount.hasDropoffAmount() || !allOpenTasksVisible)
    }

    // Empty task lists pass every check, so an arrived stop with no tasks counts as ready.
    // isTimeAutoLeaveBlocked is the negation of this value.
    val isStopReady: Boolean
        get() {
            return if (isArrivedOrPending) {
                // Every break task must be Waiting; this check and the next one include hidden
                // tasks.
                if (breakTasks.any { task -> task.state !is WaitingStatus }) {
                    return false
                }

                if (waitTasks.any { task -> task.state !is WaitingStatus }) {
                    return false
                }

                // A rider task in None also passes, and hidden rider tasks are skipped entirely.
                // One visible rider task in any other state makes the stop not ready.
                if (riderTasks.any { task ->
                        task.state !is WaitingStatus && task.state !is NoneStatus && !task.isHidden
                    }) {
                    return false
                }
                true
            } else {
                false
            }
        }

    /**
     * A break in progress at this stop blocks its other tasks.
     */
    val isTaskBlocked: Boolean
        get() = breakTasks.any { it.state is BreakStatus2 }

    /**
     * Im-here is still to be done: the stop is neither arrived nor pending, and its arrival was
     * not handled yet.
     */
    val needsImHere: Boolean
        get() = !isArrivedOrPending && !isArrivedHandled

    /**
     * A hidden stop, or a drop-off-only stop when the config does not require im-here there, has
     * no im-here step.
     */
    val skipImHere: Boolean
        get() = isHidden() ||
                (label is StopLabel.DropoffOnlyLabel &&
                        ViaDriverApp.getConfigStore().getConfig().features.ride.imHereNotRequiredForDropoffOnlyStops)

    // Does not consult skipImHere; hidden is the only extra condition on top of needsImHere.
    val showImHere: Boolean
        get() = needsImHere && !isHidden()

    // True as soon as one rider task allows a call; no tasks gives false.
    val showCallRider: Boolean
        get() = riderTasks.any { it.canCallRider() }

    /**
     * Arrival and leaving are tracked for the current stop only.
     */
    val isArrivalTracked: Boolean
        get() = isCurrentStopPoint

    /**
     * A hidden stop has no place of its own to detect arrival at.
     */
    val isArrivalDetectable: Boolean
        get() = !isHidden()

    /**
     * Leaving by time waits until the stop is ready.
     */
    val isTimeAutoLeaveBlocked: Boolean
        get() = !isStopReady

    /**
     * A stop that forces the driver to wait is not finished on its own.
     */
    val isAutoFinishAllowed: Boolean
        get() = !isForceToWaitAtStop

    /**
     * The driver may leave once at the stop.
     */
    val isLeaveStationAllowed: Boolean
        get() = isArrivedOrPending

    /**
     * A stop without rider, break or wait tasks is only left, with no im-here step.
     */
    val isManualLeaveStation: Boolean
        get() = riderTasks.isEmpty() && breakTasks.isEmpty() && waitTasks.isEmpty()

    /**
     * Riders identified by a QR code are scanned at the stop.
     */
    val isScanRequired: Boolean
        get() = riderTasks.any { !it.isHidden && it.qrCode != null }

    /**
     * A break still to start at this stop; with [isHeliboundEnabled] only once arrived.
     */
    fun needsArrivalCheck(isHeliboundEnabled: Boolean): Boolean =
        hasBreakTasksToShow(includingArrived = isHeliboundEnabled)

    // Searches the wait tasks, not the break tasks, for one in BreakStatus2. A hidden wait task in
    // that state does not count.
    fun hasVisibleBreakWaitTask(): Boolean {
        return waitTasks.any { it.state is BreakStatus2 && !it.isHidden }
    }

    // Compares every constructor field, including the mutable
    // isInsideAdvancedDriverCallRiderThreshold. Changing that field changes equality and the hash,
    // so an instance mutated while stored in a hash-based collection will no longer be found
    // there. dropOffState is not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StopPointUiData) return false

        if (stopId != other.stopId) return false
        if (displayTimeState != other.displayTimeState) return false
        if (scheduledForText != other.scheduledForText) return false
        if (stopEtaData != other.stopEtaData) return false
        if (tasksAmount != other.tasksAmount) return false
        if (pointState != other.pointState) return false
        if (location != other.location) return false
        if (isCurrentStopPoint != other.isCurrentStopPoint) return false
        if (scheduledForDataWindow != other.scheduledForDataWindow) return false
        if (address != other.address) return false
        if (arriveTsInSec != other.arriveTsInSec) return false
        if (riderTasks != other.riderTasks) return false
        if (breakTasks != other.breakTasks) return false
        if (waitTasks != other.waitTasks) return false
        if (isPeek != other.isPeek) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (isPendingTasks != other.isPendingTasks) return false
        if (pendingTasksIconSrc != other.pendingTasksIconSrc) return false
        if (isInsideAdvancedDriverCallRiderThreshold != other.isInsideAdvancedDriverCallRiderThreshold) return false
        if (timerData != other.timerData) return false
        if (isForceToWaitAtStop != other.isForceToWaitAtStop) return false
        if (addRiderButtonText != other.addRiderButtonText) return false
        if (isAutoLeaveRadiusEntered != other.isAutoLeaveRadiusEntered) return false
        // compareTo on Double uses total order: NaN equals NaN and 0.0 differs from -0.0. This
        // agrees with Double.hashCode below.
        if (plannedArrivalTime.compareTo(other.plannedArrivalTime) != 0) return false
        if (planServerTsDeltaFromUserTsSeconds != other.planServerTsDeltaFromUserTsSeconds) return false
        if (isArrivedHandled != other.isArrivedHandled) return false
        if (telexisProductCode != other.telexisProductCode) return false
        if (hidden != other.hidden) return false

        return true
    }

    // Folds the same fields as equals, in the same order, with multiplier 31. Null fields
    // contribute 0, and the Int pendingTasksIconSrc is added directly. Keep it in step with
    // equals, or equal instances may hash differently.
    override fun hashCode(): Int {
        var result = stopId.hashCode()
        result = 31 * result + displayTimeState.hashCode()
        result = 31 * result + scheduledForText.hashCode()
        result = 31 * result + (stopEtaData?.hashCode() ?: 0)
        result = 31 * result + tasksAmount.hashCode()
        result = 31 * result + pointState.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + isCurrentStopPoint.hashCode()
        result = 31 * result + scheduledForDataWindow.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + (arriveTsInSec?.hashCode() ?: 0)
        result = 31 * result + riderTasks.hashCode()
        result = 31 * result + breakTasks.hashCode()
        result = 31 * result + waitTasks.hashCode()
        result = 31 * result + isPeek.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + isPendingTasks.hashCode()
        result = 31 * result + pendingTasksIconSrc
        result = 31 * result + isInsideAdvancedDriverCallRiderThreshold.hashCode()
        result = 31 * result + (timerData?.hashCode() ?: 0)
        result = 31 * result + isForceToWaitAtStop.hashCode()
        result = 31 * result + addRiderButtonText.hashCode()
        result = 31 * result + isAutoLeaveRadiusEntered.hashCode()
        result = 31 * result + plannedArrivalTime.hashCode()
        result = 31 * result + (planServerTsDeltaFromUserTsSeconds?.hashCode() ?: 0)
        result = 31 * result + isArrivedHandled.hashCode()
        result = 31 * result + (telexisProductCode?.hashCode() ?: 0)
        result = 31 * result + hidden.hashCode()
        return result
    }


    // Labels the fields with copy's parameter names, so the output shows id, state and isHidden
    // rather than the property names. Task lists print through their own toString.
    override fun toString(): String {
        return "StopPointUiData(id=$stopId, " +
            "displayTimeState=$displayTimeState," +
            " scheduledForText=$scheduledForText," +
            " stopEtaData=$stopEtaData," +
            " tasksAmount=$tasksAmount," +
            " state=$pointState," +
            " location=$location," +
            " isCurrentStopPoint=$isCurrentStopPoint," +
            " scheduledForDataWindow=$scheduledForDataWindow," +
            " address=$address," +
            " arriveTsInSec=$arriveTsInSec," +
            " riderTasks=$riderTasks," +
            " breakTasks=$breakTasks," +
            " waitTasks=$waitTasks," +
            " isPeek=$isPeek," +
            " title=$title," +
            " subTitle=$subTitle," +
            " isPendingTasks=$isPendingTasks," +
            " pendingTasksIconSrc=$pendingTasksIconSrc," +
            " isInsideAdvancedDriverCallRiderThreshold=$isInsideAdvancedDriverCallRiderThreshold," +
            " timerData=$timerData," +
            " isForceToWaitAtStop=$isForceToWaitAtStop," +
            " addRiderButtonText=$addRiderButtonText," +
            " isAutoLeaveRadiusEntered=$isAutoLeaveRadiusEntered," +
            " plannedArrivalTime=$plannedArrivalTime," +
            " planServerTsDeltaFromUserTsSeconds=$planServerTsDeltaFromUserTsSeconds," +
            " isArrivedHandled=$isArrivedHandled," +
            " telexisProductCode=$telexisProductCode," +
            " isHidden=$hidden)"
    }

}
