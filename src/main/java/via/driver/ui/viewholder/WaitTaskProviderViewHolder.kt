/*
 * Binds a WaitTask's provider image and name into a data-binding row; the TaskManager is passed
 * only to the base class.
 */
package via.driver.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ImageTextBinding4
import velveren.TaskManager
import via.driver.model.task.WaitTask

class WaitTaskProviderViewHolder(private val binding: ImageTextBinding4, private val taskController: TaskManager) :
    BaseTaskViewHolder<WaitTask>(
        binding.getRoot(), taskController
    ) {
    override fun bind(task: WaitTask) {
        // When provider is null the image and name are cleared.
        task.provider?.run {
            binding.setBadgeCount(drawable)
            binding.setTitle(name)
        } ?: run {
            // Clearing both values keeps a holder that was bound earlier to a task with a provider
            // from still showing that image and name.
            binding.setBadgeCount(null)
            binding.setTitle(null)
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, taskController: TaskManager): WaitTaskProviderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated unattached, with the parent supplying only layout parameters.
            val binding = ImageTextBinding4.inflate(
                inflater,
                parent,
                false
            )
            return WaitTaskProviderViewHolder(binding, taskController)
        }
    }
}
