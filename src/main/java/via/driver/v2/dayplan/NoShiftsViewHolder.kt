package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.DayPlanNoShiftsItemBinding
import app.dayplan2.DayPlanCallbacks

class NoShiftsViewHolder(private val binding: DayPlanNoShiftsItemBinding) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(noShiftsData: DayPlanShiftsBaseUiData.DayPlanNoShiftsUiData, clickListener: DayPlanCallbacks) {
		binding.setDayPlanItem(noShiftsData)
		binding.setViewModel(clickListener)
		// Flush bindings immediately; otherwise a reused row can draw stale data for a frame.
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): NoShiftsViewHolder {
			// Parent supplies layout params; RecyclerView does the attaching.
			val binding = DayPlanNoShiftsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return NoShiftsViewHolder(binding)
		}
	}
}
