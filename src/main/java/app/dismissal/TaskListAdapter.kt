/*
 * Lists a stop's tasks, choosing each row's layout from the task's StopRole and giving every row
 * the shared StopActionHandler for its click callbacks. getItemViewType returns the role's
 * ordinal, and onCreateViewHolder maps it back through StopRole.values(), so the two stay in step.
 */
package app.dismissal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import app.res.LayoutRes
import app.ui.binding.StopDetailBinding3
import app.ui.binding.StopPointDetailsBinding4
import via.driver.v2.stops.StopRole
import via.driver.v2.stops.StopTask
import via.driver.v2.tasks.BaseTaskViewHolder
import via.driver.v2.tasks.VelveRenViewHolder
import via.driver.v2.tasks.TaskViewHolder

class TaskListAdapter(private val clickListener: StopActionHandler)
    : ListAdapter<StopTask, BaseTaskViewHolder<StopTask>>(TaskStopDiffCallback()) {

    override fun onBindViewHolder(holder: BaseTaskViewHolder<StopTask>, position: Int) {
        val item = getItem(position)
        val handler = clickListener
        // The handler is passed on every bind, so a recycled holder reports clicks for the task it
        // now shows.
        holder.bind(item, handler)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (StopRole.values()[viewType]) {
        StopRole.RIDER -> VelveRenViewHolder(
            DataBindingUtil.inflate<StopPointDetailsBinding4>(
                LayoutInflater.from(parent.context),
                LayoutRes.itemVelveRen,
                parent,
                false))
        StopRole.BREAK -> TaskViewHolder(
            DataBindingUtil.inflate<StopDetailBinding3>(
                LayoutInflater.from(parent.context),
                LayoutRes.itemBreakTask,
                parent,
                false))
        else -> VelveRenViewHolder(
            DataBindingUtil.inflate<StopPointDetailsBinding4>(
                LayoutInflater.from(parent.context),
                LayoutRes.itemVelveRen,
                parent,
                false))
    } as BaseTaskViewHolder<StopTask>

    /**
     * For example, a task whose role is third in StopRole gets viewType 2, which
     * onCreateViewHolder turns back into that role.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

}
