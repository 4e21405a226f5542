/*
 * Builds rider, break and wait tasks and the stops that hold them, using fixed values so tests set
 * only the ids, statuses and flags they check. @JvmStatic lets the Java tests call these as static
 * methods. Tasks and stops default to stop id "s".
 */
package via.driver.v2.stops

import maps.overlays.LatLng2
import via.driver.v2.model.PointState
import via.driver.v2.network.plan.BreakTags
import via.driver.v2.network.plan.WaitTaskType
import via.driver.v2.network.plan.WaitingType
import via.driver.v2.stops.StopPointTask.TaskStatus

/** Stops and tasks as the plan mapper hands them to the stop screens, for the tests of this part. */
object StopFixtures {

    /**
     * stopId defaults to "s", the same id that stop() gives by default. Each rider is known,
     * carries one passenger and has no payment methods.
     */
    @JvmStatic
    fun rider(id: String, status: TaskStatus, pickup: Boolean, known: Boolean = true, stopId: String = "s") =
        VelveRenData(
            id = id, stopPointId = stopId, taskStatus = status, isKnownToUser = known,
            numberOfPassengers = 1, riderName = "Rider $id", isPickup = pickup,
            availablePaymentMethods = emptyList(),
        )

    /**
     * Each break lasts a fixed 600 s by duration and has no start or end times. Tags stay null
     * unless given.
     */
    @JvmStatic
    fun breakTask(id: String, status: TaskStatus, tags: List<BreakTags>? = null) =
        BreakTaskData(
            id = id, stopPointId = "s", taskStatus = status, actualStartTs = null,
            waitingType = WaitingType.DURATION_SECONDS, plannedEndTs = null, fixedDurationSec = 600.0,
            planServerTsDeltaFromUserTsSeconds = null, endTsSec = null, plannedStartTs = null, tags = tags,
        )

    /**
     * Each wait is a plain WAIT task planned from 1000 to 2000. The locationless flag is off by
     * default.
     */
    @JvmStatic
    fun waitTask(id: String, status: TaskStatus, locationless: Boolean = false) =
        WaitTaskData(
            id = id, stopPointId = "s", taskStatus = status, actualStartTs = null, plannedEndTs = 2000.0,
            plannedStartTs = 1000.0, type = WaitTaskType.WAIT, planServerTsDeltaFromUserTsSeconds = null,
            isLocationless = locationless,
        )

    /**
     * The task counts default to the riders' split, so riders with one pickup and one drop-off
     * give one of each, and an empty stop gives zero of each. Break and wait tasks are not
     * counted. Every stop is marked current and is visible unless hidden is set.
     */
    @JvmStatic
    fun stop(
        id: String = "s",
        state: PointState = PointState.HEADING_TOWARDS,
        riders: List<VelveRenData> = emptyList(),
        breaks: List<BreakTaskData> = emptyList(),
        waits: List<WaitTaskData> = emptyList(),
        hidden: Boolean = false,
        amount: TasksAmount = TasksAmount(
            dropoffAmount = riders.count { !it.isPickup },
            pickupAmount = riders.count { it.isPickup },
        ),
    ) = StopPointData(
        id = id, state = state, location = LatLng2(32.08, 34.78), address = "1 Main St", subAddress = null,
        riderTasks = riders, tasksAmount = amount, isCurrentStopPoint = true, waitTasks = waits,
        breakTasks = breaks, stopTimerData = null, arriveTsInSec = null, isArrivedHandled = false,
        scheduledForDataWindow = ScheduledForDataWindow(), allowExternalNavigation = true,
        plannedDepartureTsInSec = null, isForceToWaitAtStop = false, plannedArrivalTs = 1000.0,
        planServerTsDeltaFromUserTsSeconds = null, arrivaCodes = null, isShiftSwitchStop = false,
        runId = null, runName = null, tripsData = null, isHidden = hidden,
    )
}
