/*
 * Binds a BreakTask to a data-binding row: the stored display flags, whether the task is
 * actionable, its break length in minutes, and a click that hands the task to TaskManager. The
 * three flags are only stored by their setters and read in bind, so a change takes effect at the
 * next bind call.
 */
package via.driver.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActionButtonBinding4
import velveren.TaskManager
import via.driver.model.task.BreakTask
import java.util.concurrent.TimeUnit

class BreakTaskViewHolder(
    private val binding: ActionButtonBinding4,
    private val taskController: TaskManager,
) : BaseTaskViewHolder<BreakTask>(binding.getRoot(), taskController) {

    private var highlighted = false
    private var expanded = false
    private var dimmed = false

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }

    fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun bind(task: BreakTask) {
        task.run {
            binding.setChecked(isActionable)
            // breakDurationTs is treated as seconds and truncated to whole minutes, so 90 becomes
            // "1" and 59 becomes "0".
            binding.setText(TimeUnit.SECONDS.toMinutes(breakDurationTs.toLong()).toString())
            binding.setExpanded(highlighted)
            binding.setLoading(expanded)
            binding.setHighlighted(dimmed)
            binding.setClickListener { view -> onItemClick(this@BreakTaskViewHolder, task, view) }
            // Applies the bindings now rather than on the next frame, so the row shows the new
            // values before it is drawn.
            binding.executePendingBindings()
        }
    }

    private fun onItemClick(component: BreakTaskViewHolder, item: BreakTask, view: View?) {
        component.taskController.onTaskClick(item)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, taskController: TaskManager): BreakTaskViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            // With attachToParent false, the parent only supplies layout parameters and the root
            // is returned unattached.
            val binding: ActionButtonBinding4 = ActionButtonBinding4.inflate(
                inflater,
                parent,
                false
            )
            return BreakTaskViewHolder(binding, taskController)
        }
    }
}
