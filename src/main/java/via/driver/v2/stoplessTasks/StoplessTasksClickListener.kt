package via.driver.v2.stoplessTasks

import via.driver.v2.stops.StopTask

/**
 * @property onActionItemClickListener triggered when the action item of a task is clicked.
 * @property onRowClickListener triggered when a click happens anywhere on the row.
 */
class StoplessTasksClickListener(
    private val onActionItemClickListener: (StopTask.VelveRen2) -> Unit,
    private val onUndoActionClickListener: (StopTask.VelveRen2) -> Unit,
    private val onRowClickListener: (StoplessTasksDataItem.TaskDataItem) -> Unit,
) {
    /**
     * Each method passes its argument to the matching lambda unchanged.
     */
    fun onActionItemClick(taskData: StopTask.VelveRen2) {
        onActionItemClickListener(taskData)
    }

    /**
     * Like the action click, undo receives the VelveRen, not the whole row item.
     */
    fun onUndoActionClick(taskData: StopTask.VelveRen2) {
        onUndoActionClickListener(taskData)
    }

    fun onRowClick(taskData: StoplessTasksDataItem.TaskDataItem) {
        onRowClickListener(taskData)
    }
}
