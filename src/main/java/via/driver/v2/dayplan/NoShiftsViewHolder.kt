/*
 * Holds one row for a DayPlanNoShiftsUiData item, binding the item together with the
 * DayPlanCallbacks. create inflates the layout with the parent's context and layout params,
 * leaving the attaching to RecyclerView.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayPlanItemBinding10
import app.dayplan2.DayPlanCallbacks

class NoShiftsViewHolder(private val binding: DayPlanItemBinding10) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(noShiftsData: DayPlanUiData.DayPlanNoShiftsUiData, clickListener: DayPlanCallbacks) {
		binding.setDayPlanItem(noShiftsData)
		binding.setViewModel(clickListener)
		// Flushes the bindings at once, so the view shows this item before RecyclerView measures
		// it.
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): NoShiftsViewHolder {
			val binding = DayPlanItemBinding10.inflate(LayoutInflater.from(parent.context), parent, false)
			return NoShiftsViewHolder(binding)
		}
	}
}
