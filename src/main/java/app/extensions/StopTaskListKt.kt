/*
 * Derives stop-level facts from lists of stop tasks: which rider tasks count as active by status,
 * which scheduled time to show from their booking windows, and yes/no checks over pickup, dropoff
 * and progress state. Scheduled time comes either from toStopTimeByWindowPart, which reads the app
 * config store to choose both the task filter and the window part, or from toStopTimeFromWindows,
 * which takes the earliest-starting window and hands it to toStopTime. The replace and update
 * helpers build new lists with map, leave the receiver unchanged, and match tasks by id.
 */
package app.extensions

import app.sheets.isCurrentStopStatus
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.Timeliness
import via.driver.v2.network.plan.BookingWindow
import via.driver.v2.stops.BreakTaskData
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.ScheduledForDataWindow
import via.driver.v2.stops.StopPointTask
import via.driver.v2.stops.StopTask
import via.driver.v2.stops.WaitTaskData

/**
 * Uses "is" type checks, so a task passes when its status is an ArrivedStatus, PendingActionUndo
 * or PendingNoShowUndo instance; list order is kept.
 */
internal fun List<VelveRenData>.filterTasksByStatus() = filter {
    it.taskStatus is StopPointTask.TaskStatus.ArrivedStatus ||
            it.taskStatus is StopPointTask.TaskStatus.PendingActionUndo ||
            it.taskStatus is StopPointTask.TaskStatus.PendingNoShowUndo
}

/**
 * Keeps break tasks that are ongoing and are not pickups.
 */
internal fun List<StopTask.VelveRen2>.filterOpenBreakTasks(): List<StopTask.VelveRen2> {
    return filter {
        it.isOngoing && !it.isPickup
    }
}

internal fun List<VelveRenData>.filterSelectableTasks() = filter {
    it.isCurrentStopStatus()
}

/**
 * Takes the tasks that pass filterTasksByStatus and returns the booking window with the smallest
 * non-null startTs; the earlier filter makes the !! below hold, and an empty list or all-null
 * starts give null.
 */
internal fun List<VelveRenData>.earliestBookingWindow(): BookingWindow? {
    val window = filterTasksByStatus()
        .mapNotNull {
            it.bookingWindow
        }.filter {
            it.startTs != null
        }.minByOrNull {
            it.startTs!!
        }
    return window
}

/**
 * When showScheduledTimeForDropoff is true, tasks are filtered by status; when false, by
 * isCurrentStopStatus. Only startTs is filled, so endTs keeps its default.
 */
internal fun List<VelveRenData>.toStopTimeByWindowPart() = ScheduledForDataWindow(
    startTs = when (ViaDriverApp.getConfigStore().config.features.timeliness.showScheduledTimeForDropoff) {
        true -> filterTasksByStatus()
        false -> filterSelectableTasks()
    }
        .run {
            // Maps each task to the configured part of its window and drops tasks with no window
            // or no value. firstOrNull then takes the first in list order, not the earliest, and
            // gives null when nothing remains.
            when (ViaDriverApp.getConfigStore().config.features.timeliness.bookingWindowPart) {
                Timeliness.BookingWindowPart.START -> mapNotNull { it.bookingWindow?.startTs }

                Timeliness.BookingWindowPart.MIDDLE -> mapNotNull {
                    it.bookingWindow?.midpointTimestamp()
                }

                Timeliness.BookingWindowPart.END -> mapNotNull { it.bookingWindow?.endTs }
            }
        }
        .firstOrNull()
)

/**
 * A null earliest window becomes an empty ScheduledForDataWindow via toStopTime.
 */
internal fun List<VelveRenData>.toStopTimeFromWindows(): ScheduledForDataWindow {
    return earliestBookingWindow().toStopTime()
}

/**
 * If only one end is present, that end is returned. With both ends, the sum is taken as a Double
 * so two large Longs cannot overflow, then it is rounded: 1000 and 1003 give 1001.5, which rounds
 * to 1002.
 */
internal fun BookingWindow.midpointTimestamp(): Long? {
    val s = startTs
    val e = endTs
    return when {
        s == null && e == null -> null
        s == null -> e
        e == null -> s
        else -> ((s.toDouble() + e) / 2).roundToLong()
    }
}

internal fun BookingWindow?.toStopTime(): ScheduledForDataWindow {
    return if (this == null) {
        ScheduledForDataWindow()
    } else {
        val start = startTs
        val end = endTs

        if (start != null && end != null) {
            val durationMillis = end - start
            // The threshold is 120, from TimeUnit.MINUTES.toSeconds(2). For example, start 1000
            // and end 1100 differ by 100, which is below 120, so only startTs is set; negative
            // differences also fall into this branch.
            val shortBookingDuration = TimeUnit.MINUTES.toSeconds(2)

            // windows shorter than two minutes show only their start
            if (durationMillis < shortBookingDuration) {
                ScheduledForDataWindow(
                    startTs = start
                )
            } else {
                ScheduledForDataWindow(
                    startTs = start,
                    endTs = end
                )
            }
        } else {
            // If either end is null, both are passed through unchanged, so a missing end stays
            // null.
            ScheduledForDataWindow(
                startTs = start,
                endTs = end
            )
        }
    }
}

/**
 * Checks for a dropoff task whose status equals ArrivedStatus and whose rider was picked up; this
 * is an equality test, unlike the "is" checks above.
 */
internal fun List<VelveRenData>.hasEligibleFirstTask(): Boolean {
    return any {
        !it.isPickup && it.taskStatus == StopPointTask.TaskStatus.ArrivedStatus && it.riderWasPickedUp
    }
}

/**
 * Counts only non-pickup tasks, so two pickups alone give false.
 */
internal fun List<VelveRenData>.hasMultipleActiveTasks(): Boolean {
    return filterNot { it.isPickup }.size >= 2
}

internal fun List<VelveRenData>.anyTaskCompleted(): Boolean {
    return any { it.isInProgress() }
}

/**
 * An empty list gives true; any task in progress or with BreakStatus2 status makes it false.
 */
internal fun List<StopPointTask>.allTasksFinished(): Boolean {
    return none {
        it.isInProgress() || it.taskStatus is StopPointTask.TaskStatus.BreakStatus2
    }
}

/**
 * Every entry with a matching id is replaced; if no id matches, taskData is not appended.
 */
internal fun List<BreakTaskData>.replaceMatchingStopTask(taskData: BreakTaskData): List<BreakTaskData> {
    return map { if (it.id == taskData.id) taskData else it }
}

internal fun List<VelveRenData>.replaceMatchingTask(task: VelveRenData): List<VelveRenData> {
    return map { if (it.id == task.id) task else it }
}

/**
 * For each task, the first update with the same id wins; updates whose ids are not in the receiver
 * are dropped.
 */
internal fun List<VelveRenData>.mergeUpdatedTasks(tasksToUpdate: List<VelveRenData>): List<VelveRenData> {
    return map { task ->
        tasksToUpdate.find {
            it.id == task.id
        } ?: task
    }
}

/**
 * actualStartTs is applied only when newStatus equals BreakStatus2, even if it is null; any other
 * status keeps the existing start.
 */
internal fun List<WaitTaskData>.updateTaskStatus(
    taskId: String,
    newStatus: StopPointTask.TaskStatus,
    actualStartTs: Double?
): List<WaitTaskData> {
    return map {
        if (it.id == taskId) it.copy(
            taskStatus = newStatus,
            actualStartTs = if (newStatus == StopPointTask.TaskStatus.BreakStatus2) actualStartTs
            else it.actualStartTs
        ) else it
    }
}

/**
 * Sets both plannedEndTs and isSkippable on every task with a matching id.
 */
internal fun List<WaitTaskData>.updateTaskEndTs(
    taskId: String,
    isSkippable: Boolean,
    newEndTs: Double
): List<WaitTaskData> {
    return map {
        if (it.id == taskId) it.copy(
            plannedEndTs = newEndTs,
            isSkippable = isSkippable,
        ) else it
    }
}
