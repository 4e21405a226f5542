/*
 * Holds one row for a PlannedBreakUiData item. bind sets it as the binding's view model and
 * applies it at once, and create inflates the layout without attaching it.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayPlanItemBinding3

class PlannedBreakViewHolder(private val binding: DayPlanItemBinding3) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(breakData: DayPlanItem.PlannedBreakUiData) {
		binding.setViewModel(breakData)
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): PlannedBreakViewHolder {
			// Passing false leaves adding the view to the parent to RecyclerView.
			val binding = DayPlanItemBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
			return PlannedBreakViewHolder(binding)
		}
	}
}
