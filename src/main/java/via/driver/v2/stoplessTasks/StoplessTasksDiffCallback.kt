/*
 * Tells ListAdapter which stopless items are the same entry and whether their content changed.
 */
package via.driver.v2.stoplessTasks

import androidx.recyclerview.widget.DiffUtil

internal class StoplessTasksDiffCallback :
    DiffUtil.ItemCallback<StoplessTasksDataItem>() {

    override fun areContentsTheSame(
        oldItem: StoplessTasksDataItem,
        newItem: StoplessTasksDataItem,
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: StoplessTasksDataItem,
        newItem: StoplessTasksDataItem,
    ): Boolean {
        // Identity uses a per-type key: task label, header text or button type; items of different
        // subtypes never match, while content uses data class equality.
        return when {
            oldItem is StoplessTasksDataItem.TaskDataItem && newItem is StoplessTasksDataItem.TaskDataItem ->
                (oldItem.taskLabel == newItem.taskLabel)
            oldItem is StoplessTasksDataItem.HeaderDataItem && newItem is StoplessTasksDataItem.HeaderDataItem ->
                (oldItem.header == newItem.header)
            oldItem is StoplessTasksDataItem.ButtonsDataItem && newItem is StoplessTasksDataItem.ButtonsDataItem ->
                (oldItem.type == newItem.type)
            else -> false
        }
    }
}
