/*
 * Binds a break task row by passing the task and the nullable action handler straight into the
 * data binding's two variables.
 */
package via.driver.v2.tasks

import app.dismissal.StopActionHandler
import app.ui.binding.StopDetailBinding3
import via.driver.v2.stops.StopTask

class TaskViewHolder(
    private val binding: StopDetailBinding3
) : BaseTaskViewHolder<StopTask.BreakTask2>(binding.root) {

    override fun bind(taskData: StopTask.BreakTask2, clickListener: StopActionHandler?) {
        binding.setStopViewModel(taskData)
        binding.setDetailViewModel(clickListener)
    }
}
