package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.DayPlanShiftTitleItemBinding

class ShiftTitleViewHolder(private val binding: DayPlanShiftTitleItemBinding) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(shiftTitleData: DayPlanShiftsBaseUiData.DayPlanShiftTitleUiData) {
		binding.setViewModel(shiftTitleData)
		// Binding runs synchronously here so the row measures with its new content.
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): ShiftTitleViewHolder {
			// Not attached to parent; RecyclerView adds it.
			val binding = DayPlanShiftTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return ShiftTitleViewHolder(binding)
		}
	}
}
