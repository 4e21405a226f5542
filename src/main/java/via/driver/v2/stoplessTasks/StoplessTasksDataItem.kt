/*
 * Sealed list items for the stopless tasks screen: task rows, headers and button rows. A task row
 * pairs an optional task with an optional dropoff and derives its label, subtitle and color
 * resources and its display flags from both, preferring the dropoff once it is completed or no
 * longer in progress. Some flags also read the showStudentAddress setting from the app config on
 * each access.
 */
package via.driver.v2.stoplessTasks

import via.driver.v2.stops.StopPointActionType
import via.driver.general.ViaDriverApp
import via.driver.v2.stops.StopTask

sealed class StoplessTasksDataItem {

    data class TaskDataItem(
        val taskData: StopTask.VelveRen2?,
        val dropoffData: StopTask.VelveRen2? = null,
        val isExpandedMenuOpen: Boolean = false,
        val isSingleTaskRow: Boolean = false,
    ) : StoplessTasksDataItem() {

        fun getTaskName() = taskData?.stopId ?: dropoffData?.stopId

        /**
         * Used as the row's identity in the diff callback; it is empty when neither task has an
         * id, so all such rows compare as the same item.
         */
        val taskLabel: String
            get() = taskData?.id ?: dropoffData?.id ?: ""

        fun getPrimaryTask(): StopTask.VelveRen2? {
            return if (dropoffData?.isCompleted == true)
                dropoffData
            else
                taskData
        }

        /**
         * Uses the dropoff subtitle when it is not in progress, unlike primaryValue, which checks
         * completion; 0 when no task supplies one.
         */
        val primaryTaskEnd: Int
            get() = if (dropoffData?.isNotInProgress() == true)
                dropoffData.subtitleRes
            else
                (taskData?.subtitleRes ?: 0)

        val primaryValue: Int
            get() = if (dropoffData?.isCompleted == true)
                dropoffData.subtitleColorRes
            else
                taskData?.subtitleColorRes ?: 0

        val isStudentAddressHidden: Boolean
            get() = !ViaDriverApp.getConfigStore().getConfig().flexity.showStudentAddress

        val isStudentAddressShown: Boolean
            get() = !hasAnyStarted() && ViaDriverApp.getConfigStore().getConfig().flexity.showStudentAddress

        val actionable: Boolean
            get() = dropoffData != null && !hasStopAssigned() && !isExpandedMenuOpen && !isSingleTaskRow && !isStudentAddressShown

        val isPlainRow: Boolean
            get() = !hasAnyStarted() && !isStudentAddressShown

        fun hasStopAssigned() = taskData?.isCompleted == true || dropoffData?.isCompleted == true

        fun hasAnyStarted() = taskData?.isNotInProgress() == true || dropoffData?.isNotInProgress() == true
    }

    data class HeaderDataItem(var header: String) : StoplessTasksDataItem()

    data class ButtonsDataItem(
        val type: StopPointActionType,
        val isVisible: Boolean,
        val buttonText: String,
        val buttonIcon: Int?
    ) : StoplessTasksDataItem()
}
