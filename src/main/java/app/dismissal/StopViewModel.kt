/*
 * Builds and publishes the task-info screen for one selected rider task. showTaskInfo turns a
 * StopTask.VelveRen2 into a TaskInfoUiData whose rows come in a fixed order: emergency phone,
 * travel reason, notes and scheduled time, then the address row. The id of the last published
 * TaskInfoUiData is the shared state. onTasksUpdated uses it to rebuild the screen from fresh
 * data, onStopPointsUpdated fires stateHolder when that task is gone from the stop points, and
 * logScreenClose reports it. showTaskInfo must therefore run first for the update callbacks to
 * match anything.
 */
package app.dismissal

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.toStopTime
import app.res.DrawableIds
import app.res.ResourceIds2
import app.storage.ImageUtils
import app.util4.VoidSingleLiveEvent
import via.driver.general.ViaAndroidViewModel
import via.driver.v2.analytics.events.TaskInfoScreenClose
import via.driver.v2.network.plan.TaskNotes
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopTask

class StopViewModel(application: Application) : ViaAndroidViewModel(application) {

    /**
     * Icon category passed to ImageUtils.getIconUrl for every row; only the icon name changes from
     * row to row.
     */
    private val iconKey = "task_info_icon"

    private val taskInfoLiveData = MutableLiveData<TaskInfoUiData>()
    private val selectedTaskLiveData = MutableLiveData<StopTask.VelveRen2>()

    val taskInfo: LiveData<TaskInfoUiData> = taskInfoLiveData
    val selectedTaskData: LiveData<StopTask.VelveRen2> = selectedTaskLiveData

    val stateHolder: VoidSingleLiveEvent = VoidSingleLiveEvent()

    /**
     * Unlike createTaskInfoItem, this takes the icon name and the title key separately, so a row
     * can reuse another row's icon under its own title.
     */
    private fun createTravelReasonItem(
        taskId: String,
        iconName: String,
        titleKey: String,
        content: String): TaskInfoTravelReasonItemUiData {
        return TaskInfoTravelReasonItemUiData(
            taskId = taskId,
            iconUrl = ImageUtils.getIconUrl(context, iconKey, iconName),
            title = getLocalizedString(titleKey),
            content = content
        )
    }

    /**
     * One key drives both the icon and the title. A new row type therefore needs a matching icon
     * and a task_info_<key> string resource.
     */
    private fun createTaskInfoItem(
        taskId: String,
        key: String,
        content: String): TaskInfoBasicItemUiData {
        return TaskInfoBasicItemUiData(
            taskId = taskId,
            iconUrl = ImageUtils.getIconUrl(context, iconKey, key),
            title = getLocalizedString(key),
            content = content
        )
    }

    /**
     * This order is the display order. The address row is always last and always present, even
     * when every other builder returns nothing.
     */
    private fun buildItems(taskData: StopTask.VelveRen2): List<TaskInfoItemUiData> {
        val items = mutableListOf<TaskInfoItemUiData>()
        items.addAll(buildEmergencyItems(taskData))
        items.addAll(buildTravelReasonItems(taskData))
        items.addAll(buildNoteItems(taskData))
        items.add(createTaskInfoRow(taskData))
        return items
    }

    private fun containsCurrentTask(stopPoints: List<StopPointData>?): Boolean {
        // A null stop-point list returns false, so it counts as the task being gone.
        return stopPoints?.any { point -> point.riderTasks.any { it.id == taskInfoLiveData.value?.id } } ?: false
    }

    private fun buildEmergencyItems(taskData: StopTask.VelveRen2): List<TaskInfoBasicItemUiData> {
        val items = mutableListOf<TaskInfoBasicItemUiData>()
        val taskId = taskData.id
        taskData.taskNotes?.emergencyPhone?.let { emergencyPhone ->
            items.add(createTaskInfoItem(taskId, "emergency_phone", emergencyPhone))
        }
        return items
    }

    /**
     * Each has-sub-address flag is true only when the sub-address is non-null and non-empty; a
     * null or empty pickupSubAddress gives false.
     */
    private fun createTaskInfoRow(taskData: StopTask.VelveRen2): TaskInfoAddressItemUiData {
        val pickupSubAddress: String? = taskData.pickupSubAddress
        val dropoffSubAddress: String? = taskData.dropoffSubAddress
        return TaskInfoAddressItemUiData(
            taskData.id,
            taskData.isPickup,
            taskData.pickupAddress,
            !pickupSubAddress.isNullOrEmpty(),
            pickupSubAddress,
            taskData.dropoffAddress,
            !dropoffSubAddress.isNullOrEmpty(),
            dropoffSubAddress
        )
    }

    private fun buildNoteItems(taskData: StopTask.VelveRen2): List<TaskInfoBasicItemUiData> {
        val items = mutableListOf<TaskInfoBasicItemUiData>()
        val taskId = taskData.id
        val taskNotes: TaskNotes? = taskData.taskNotes
        taskNotes?.let { notes ->
            notes.riderNotes?.let { riderNotes ->
                items.add(createTaskInfoItem(taskId, "rider_notes", riderNotes))
            }
            // Only the notes for the task's own leg are shown: pickup notes for a pickup, dropoff
            // notes for a dropoff.
            val notesContent: String? =
                if (taskData.isPickup) notes.pickupNotes
                else notes.dropoffNotes
            notesContent?.let { content ->
                items.add(createTaskInfoItem(taskId, "ride_notes", content))
            }
        }
        // The time row does not depend on taskNotes and is added only when the formatted booking
        // window is non-empty.
        val scheduledTimeException: String = taskData.bookingWindow.toStopTime().formatTimeRange()
        if (scheduledTimeException.isNotEmpty()) {
            items.add(createTaskInfoItem(taskId, "scheduled_time", scheduledTimeException))
        }
        return items
    }

    private fun buildTravelReasonItems(taskData: StopTask.VelveRen2): List<TaskInfoTravelReasonItemUiData> {
        val items = mutableListOf<TaskInfoTravelReasonItemUiData>()
        taskData.travelReason?.let { traveReason ->
            items.add(createTravelReasonItem(taskData.id, "rider_notes", "travel_reason", traveReason))
        }
        return items
    }

    private fun getLocalizedString(key: String): String {
        // Looks up the string resource task_info_<key> by name at runtime; for example,
        // "rider_notes" resolves task_info_rider_notes. getIdentifier returns 0 when no such
        // resource exists.
        val localeKey: String = "task_info_".plus(key)
        val stringId = context.getResources().getIdentifier(localeKey, "string", context.getPackageName())
        return getString(stringId)
    }

    fun logScreenClose(stopPointId: String) {
        // The id is null if no task info has been shown yet.
        logEvent(TaskInfoScreenClose(stopPointId, taskInfoLiveData.value?.id))
    }

    fun onStopPointsUpdated(stopPoints: List<StopPointData>?) {
        // Fires the single event when the shown task is no longer among any stop point's rider
        // tasks.
        if (!containsCurrentTask(stopPoints)) {
            stateHolder.postNullValue()
        }
    }

    fun onTasksUpdated(tasksUiData: List<StopTask.VelveRen2>?) {
        // Only the task currently on screen is rebuilt. Other tasks in the list are ignored, and
        // nothing happens if the shown task is absent or the list is null.
        tasksUiData?.find { it.id == taskInfoLiveData.value?.id }?.let {
            showTaskInfo(it)
        }
    }

    fun showTaskInfo(taskData: StopTask.VelveRen2) {
        taskInfoLiveData.value = TaskInfoUiData(
                id = taskData.id,
                taskTypeIcon =
                    if (taskData.isPickup) DrawableIds.drawable2131231712
                    else DrawableIds.drawable2131231711,
                taskTypeText = getString(if (taskData.isPickup) ResourceIds2.taskTypePickup else ResourceIds2.taskTypeDropoff),
                riderName = taskData.title,
                taskInfoItems = buildItems(taskData)
        )
        // taskInfo is set before selectedTaskData, so observers of both are notified in that
        // order.
        selectedTaskLiveData.value = taskData
    }

}
