/*
 * Binds the pickup and dropoff address row, always the last task-info item, to its layout.
 */
package app.dismissal

import app.ui.binding.DetailHeaderBinding

internal class TaskInfoRowViewHolder(private val binding: DetailHeaderBinding) : BaseTaskInfoViewHolder<TaskInfoAddressItemUiData>(binding.root) {
    fun bind(itemData: TaskInfoAddressItemUiData) = binding.setState(itemData)
}
