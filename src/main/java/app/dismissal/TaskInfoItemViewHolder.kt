/*
 * Binds one TaskInfoBasicItemUiData row, such as notes or the emergency phone, to its data-bound
 * layout.
 */
package app.dismissal

import app.ui.binding.BaseRowBinding

internal class TaskInfoItemViewHolder(private val binding: BaseRowBinding) : BaseTaskInfoViewHolder<TaskInfoBasicItemUiData>(binding.root) {
    fun bind(itemData: TaskInfoBasicItemUiData) = binding.setItem(itemData)
}
