package via.driver.v2.stops

import app.plan.changes.ArrivaCodes
import app.extensions.filterSelectableTasks
import app.sheets.isCurrentStopStatus
import maps.overlays.LatLng2
import via.driver.v2.model.PointState
import via.driver.v2.model.shift.PlannedTripsData
import java.io.Serializable

/**
 * Represents all data related to a stop point
 *
 * @param id stop primary key
 * @param state stop state
 * @param location stop's location
 * @param address stop's address
 * @param subAddress stop's secondary address line
 * @param riderTasks list of rider tasks in stop
 * @param tasksAmount number of tasks of each type.
 * @param isCurrentStopPoint is this stop the current stop.
 * @param waitTasks list of wait tasks for this stop.
 * @param breakTasks list of break tasks for this stop.
 * @param stopTimerData details of the timer if exists
 * @param arriveTsInSec arrival timestamp in seconds.
 * @param isArrivedHandled true if arrival at this stop was already handled.
 * @param isForceToWaitAtStop true if the driver has to wait at this stop
 * @param plannedArrivalTs planned arrival timestamp.
 * @param planServerTsDeltaFromUserTsSeconds Delta between server and user timestamps, by the plan.
 * @param arrivaCodes predefined arrival codes for this stop.
 * @param isShiftSwitchStop true if the stop is a shift switch stop
 * @param disablesAutoArrival true if the plan turns off automatic arrival at this stop
 */
data class StopPointData(
    val id: String,
    val state: PointState,
    val location: LatLng2,
    val address: String,
    val subAddress: String?,
    val riderTasks: List<VelveRenData>,
    val tasksAmount: TasksAmount,
    val isCurrentStopPoint: Boolean,
    val waitTasks: List<WaitTaskData>,
    val breakTasks: List<BreakTaskData>,
    val stopTimerData: StopTimerData?,
    val arriveTsInSec: Long?,
    val isArrivedHandled: Boolean,
    val scheduledForDataWindow: ScheduledForDataWindow,
    val allowExternalNavigation: Boolean,
    val plannedDepartureTsInSec: Double?,
    val isForceToWaitAtStop: Boolean,
    val plannedArrivalTs: Double,
    val planServerTsDeltaFromUserTsSeconds: Double?,
    val arrivaCodes: ArrivaCodes?,
    val isShiftSwitchStop: Boolean,
    val runId: String?,
    val runName: String?,
    val tripsData: PlannedTripsData?,
    val isHidden: Boolean,
    val disablesAutoArrival: Boolean = false
) : Serializable {
    /**
     * PENDING_TASKS counts as being at the stop.
     */
    val isArrivedOrPending: Boolean
        get() = state == PointState.ARRIVED || state == PointState.PENDING_TASKS

    /**
     * A hidden stop with wait tasks is never complete, even when a break is active.
     */
    val isStopComplete: Boolean
        get() = (hasActiveBreak() || isHidden) && !isHiddenShiftStop()

    /**
     * Unlike isStopComplete, hidden shift stops also count as handled.
     */
    val isStopHandled: Boolean
        get() = hasActiveBreak() || isHidden

    val isReadyToDepart: Boolean
        get() = isArrivedOrPending && !hasSpecialVelveRen() && !hasBreakTasks() && areWaitTasksDone()

    // Break tasks take precedence over rider and wait tasks
    val stopType: StopRole
        get() {
            // A stop with no break tasks, no ArrivedStatus2 rider task and no wait tasks falls
            // back to RIDER.
            return when {
                hasBreakTasks() -> StopRole.BREAK
                hasSpecialVelveRen() -> StopRole.RIDER
                hasWaitTasks() -> StopRole.WAIT
                else -> StopRole.RIDER
            }
        }

    /**
     * Ids are ordered rider, then break, then wait, and duplicates are kept.
     */
    val taskIds: List<String>
        get() = riderTasks.map { it.id } + breakTasks.map { it.id } + waitTasks.map { it.id }

    val isAllWorkDone: Boolean get() {
        // Work only counts as done once the stop is arrived or pending tasks. Empty task lists
        // count as done.
        if (!isArrivedOrPending) return false

        val activeBreaks = breakTasks.any {
            it.taskStatus !is StopPointTask.TaskStatus.WaitingStatus
        }
        if (activeBreaks) return false

        val activeWaits = waitTasks.any {
            it.taskStatus !is StopPointTask.TaskStatus.WaitingStatus
        }
        if (activeWaits) return false

        // Rider tasks in NoneStatus, or not known to the user, never keep the stop active.
        val activeRiders = riderTasks.any {
            it.taskStatus !is StopPointTask.TaskStatus.WaitingStatus &&
                    it.taskStatus !is StopPointTask.TaskStatus.NoneStatus &&
                    it.isKnownToUser
        }
        return !activeRiders
    }

    private fun findActiveBreakTask(): BreakTaskData? = breakTasks.firstOrNull { it.taskStatus is StopPointTask.TaskStatus.BreakStatus2 }

    private fun areWaitTasksDone(): Boolean = waitTasks.all { it.taskStatus is StopPointTask.TaskStatus.WaitingStatus }

    fun hasActiveBreak(): Boolean = findActiveBreakTask() != null

    /**
     * Only the first break in BreakStatus is checked. Returns false when there is none.
     */
    fun isActiveBreakBlocking(): Boolean = findActiveBreakTask()?.isBlocking() ?: false

    fun isBreakBlockingStop(includingArrived: Boolean = true): Boolean {
        // Passing includingArrived = false skips the arrival check. A stop with dropoffs whose
        // selectable non-pickup rider tasks are all known to the user is not blocked by its break.
        return (!includingArrived || isArrivedOrPending) && hasBreakTasks() && !(tasksAmount.hasDropoffAmount() && isBlockedByRiderTasks())
    }

    fun hasNoTasks(): Boolean {
        return riderTasks.isEmpty() && waitTasks.isEmpty() && breakTasks.isEmpty()
    }

    fun getRiderTasksSnapshot(): List<VelveRenData> = riderTasks.filterSelectableTasks()

    fun hasActiveVelveRen(): Boolean {
        return riderTasks.any { it.isCurrentStopStatus() }
    }

    fun hasRiderTasks(): Boolean = getRiderTasksSnapshot().isNotEmpty()

    private fun hasSpecialVelveRen(): Boolean {
        riderTasks.forEach {
            if (it.taskStatus == StopPointTask.TaskStatus.ArrivedStatus) {
                return true
            }
        }
        return false
    }

    fun hasBreakTasks(): Boolean = breakTasks.isNotEmpty()

    // True when every selectable non-pickup rider task is known to the user
    private fun isBlockedByRiderTasks(): Boolean {
        if (!tasksAmount.hasDropoffAmount()) return false
        // With dropoffs but no selectable non-pickup task, all() over the empty list returns true.
        return riderTasks.filter { it.isCurrentStopStatus() && !it.isPickup } .all { it.isKnownToUser }
    }

    fun isHiddenShiftStop() = hasWaitTasks() && isHidden

    fun findPendingVelveRen(): Boolean = riderTasks.any { it.isInProgress() }

    /**
     * Only the last break in list order is checked. Returns false when there are no breaks.
     */
    fun isLastBreakBlocking(): Boolean {
        val lastBreak = breakTasks.lastOrNull()
        return lastBreak?.isBlocking() ?: false
    }

    fun hasUnfinishedRiderTasks(): Boolean {
        // Without this guard, all() on an empty list would report unfinished work.
        if (riderTasks.isEmpty()) return false

        return riderTasks.all { it.isKnownToUser }
    }

    fun hasPendingWork(): Boolean {
        return hasUnfinishedRiderTasks() || hasWaitTasks() || hasBreakTasks()
    }

    fun hasWaitTasks(): Boolean = waitTasks.isNotEmpty()

    /**
     * A stop the driver is at keeps its dropoffs even when their pickup is gone; they are marked
     * done instead of removed.
     */
    val keepsCanceledDropoffs: Boolean
        get() = isArrivedOrPending

    val hasLocationlessWaitTasks: Boolean
        get() = waitTasks.any { it.isLocationless }
}
