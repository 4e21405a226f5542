package app.dismissal

import androidx.recyclerview.widget.DiffUtil
import via.driver.v2.stops.StopTask

internal class TaskStopDiffCallback : DiffUtil.ItemCallback<StopTask>() {
    override fun areItemsTheSame(
        oldItem: StopTask,
        newItem: StopTask
    ): Boolean {
        // Identity is by task id, and StopTask equality decides whether a matched row rebinds.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: StopTask,
        newItem: StopTask
    ): Boolean {
        return oldItem == newItem
    }
}
