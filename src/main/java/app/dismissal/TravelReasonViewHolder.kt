/*
 * Binds a travel-reason row, which is built only when the task has a travel reason, to its layout.
 */
package app.dismissal

import app.ui.binding.IndicatorItemBinding

class TravelReasonViewHolder(private val binding: IndicatorItemBinding) : BaseTaskInfoViewHolder<TaskInfoTravelReasonItemUiData>(binding.root) {
    fun bind(itemData: TaskInfoTravelReasonItemUiData) = binding.setItem(itemData)
}
