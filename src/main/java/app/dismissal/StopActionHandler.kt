package app.dismissal

import via.driver.v2.stops.StopTask

/**
 * Class for handling actions for a stop point, including different events.
 *
 * @property onActionItemClickListener Invoked when an action item is clicked.
 * @property onNoShowItemClickListener Invoked when a no-show item is clicked.
 * @property onRowItemClickListener Invoked when a row item is clicked.
 * @property onUndoActionClickListener Invoked when an undo action is clicked.
 * @property onCallRiderClickListener Invoked when the call rider button is clicked.
 * @property onTaskInfoClickListener Invoked when the task info button is clicked.
 */
class StopActionHandler(
    private val onActionItemClickListener: (StopTask) -> Unit,
    private val onNoShowItemClickListener: (StopTask) -> Unit,
    private val onRowItemClickListener: (StopTask) -> Unit,
    private val onUndoActionClickListener: (StopTask) -> Unit,
    private val onCallRiderClickListener: (StopTask) -> Unit,
    private val onTaskInfoClickListener: (StopTask) -> Unit
) {
    /**
     * Each invoke method passes the task unchanged to its constructor callback and keeps no state
     * of its own.
     */
    fun invokeActionItemClick(taskData: StopTask) = onActionItemClickListener(taskData)
    fun invokeCallRiderClick(taskData: StopTask) = onCallRiderClickListener(taskData)
    fun invokeNoShowItemClick(taskData: StopTask) = onNoShowItemClickListener(taskData)
    fun invokeRowItemClick(taskData: StopTask) = onRowItemClickListener(taskData)
    fun invokeTaskInfoClick(taskData: StopTask) = onTaskInfoClickListener(taskData)
    fun invokeUndoActionClick(taskData: StopTask) = onUndoActionClickListener(taskData)
}
