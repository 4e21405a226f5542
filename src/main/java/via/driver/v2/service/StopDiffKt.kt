/*
 * Compares a new snapshot of a stop point with the current one and reports what changed. The
 * functions share no state. Each list function builds an id list from one side and returns tasks
 * from the other side whose id is absent and whose status is ArrivedStatus. The Boolean checks
 * look at the first stops or at plain id lists, and a null stop or stop list gives false.
 */
package via.driver.v2.service

import via.driver.v2.stops.BreakTaskData
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointTask
import via.driver.v2.stops.WaitTaskData

/**
 * Ids are compared only by equality, so a break task already present at the current point is never
 * returned, even if its status changed.
 */
fun findAddedPickups(
    newStopPoint: StopPointData,
    currentStopPoint: StopPointData,
): List<BreakTaskData> {
    val currentBreakIds = currentStopPoint.breakTasks.map { it.id }
    return newStopPoint.breakTasks.filter { it.id !in currentBreakIds && it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus }
}

fun findNewStops(
    newStopPoint: StopPointData,
    currentStopPoint: StopPointData,
): List<VelveRenData> {
    // Only non-pickup rider tasks of the current point form the baseline, so an id that was a
    // pickup there and is a non-pickup in the new point counts as new.
    val currentDropoffIds = currentStopPoint.riderTasks.filter { !it.isPickup }.map { it.id }
    return newStopPoint.riderTasks.filter { !it.isPickup && it.id !in currentDropoffIds && it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus }
}

fun findRemovedStops(
    newStopPoint: StopPointData,
    currentStopPoint: StopPointData,
): List<VelveRenData> {
    // Unlike the other diffs, this one walks the current point and returns its ArrivedStatus
    // pickups whose id no longer appears among any rider task of the new point.
    val newVelveRenIds = newStopPoint.riderTasks.map { it.id }
    return currentStopPoint.riderTasks.filter { it.isPickup && it.id !in newVelveRenIds && it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus }
}

fun findAddedFlaggedStops(
    newStopPoint: StopPointData,
    currentStopPoint: StopPointData,
): List<VelveRenData> {
    val currentVelveRenIds = currentStopPoint.riderTasks.map { it.id }
    return newStopPoint.riderTasks.filter { it.isPickup && it.id !in currentVelveRenIds && it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus }
}

fun findNewSteps(
    newStopPoint: StopPointData,
    currentStopPoint: StopPointData,
): List<WaitTaskData> {
    val currentWaitTaskIds = currentStopPoint.waitTasks.map { it.id }
    return newStopPoint.waitTasks.filter { it.id !in currentWaitTaskIds && it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus }
}

fun hasDropoffAtFirstStops(
    currentFirstStop: StopPointData?,
    newFirstStop: StopPointData?,
): Boolean {
    // The let result is a non-null Boolean, so this early false fires only when the current first
    // stop itself is null.
    val currentHasDropoff = currentFirstStop?.let { stop ->
        stop.waitTasks.any { it.taskStatus is StopPointTask.TaskStatus.BreakStatus2 }
    } ?: return false
    val newHasDropoff = newFirstStop?.waitTasks?.any { it.taskStatus is StopPointTask.TaskStatus.BreakStatus2 } ?: return false
    return currentHasDropoff && newHasDropoff
}

fun hasPickupOrDropoffAtFirstStops(
    currentFirstStop: StopPointData?,
    newFirstStop: StopPointData?,
): Boolean {
    // firstOrNull yields null when no wait task has either status, and the elvis then returns
    // false, so currentMarker is never null by the last line.
    val currentMarker = currentFirstStop?.let { stop ->
        stop.waitTasks.firstOrNull {
            it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus ||
                it.taskStatus is StopPointTask.TaskStatus.BreakStatus2
        }
    } ?: return false
    val newHasMarker = newFirstStop?.waitTasks?.any {
        it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus ||
            it.taskStatus is StopPointTask.TaskStatus.BreakStatus2
    } ?: return false
    return currentMarker != null && newHasMarker
}

fun hasNewPickupsNotInCurrent(
    newPointPickups: List<String>,
    currentPointPickups: List<String>,
    currentAllPickups: List<String>,
): Boolean {
    // Check if there are pickups in the new point that are:
    // 1. Not in the current point's pickups (newPointPickups - currentPointPickups)
    // 2. AND not in currentAllPickups
    return newPointPickups
        .minus(currentPointPickups.toSet())
        .any { pickup ->
            // Only a pickup missing from currentAllPickups counts as new
            currentAllPickups.none { it == pickup }
        }
}

/**
 * True when any rider task id of the current point also appears at any of the given stops. A null
 * list gives false. The nested loops cost stops × tasks × tasks comparisons.
 */
fun hasSharedStop(
    stops: List<StopPointData>?,
    currentStopPoint: StopPointData,
): Boolean =
    stops?.any { stop ->
        currentStopPoint.riderTasks.any { existingTask ->
            stop.riderTasks.any { it.id == existingTask.id }
        }
    } ?: false

/**
 * Example: current [a, b] and new [b, c] leave [a], so the result is true. Duplicates in either
 * list do not change the outcome.
 */
fun hasRemovedPickups(
    newPointPickups: List<String>,
    currentPointPickups: List<String>,
): Boolean = currentPointPickups.minus(newPointPickups.toSet()).isNotEmpty()
