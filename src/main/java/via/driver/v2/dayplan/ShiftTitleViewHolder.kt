/*
 * Holds one row for a DayPlanShiftTitleUiData item. bind sets it as the binding's view model and
 * applies it at once, and create inflates the layout from the parent's context without attaching
 * it.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayPlanItemBinding14

class ShiftTitleViewHolder(private val binding: DayPlanItemBinding14) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(shiftTitleData: DayPlanUiData.DayPlanShiftTitleUiData) {
		binding.setViewModel(shiftTitleData)
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): ShiftTitleViewHolder {
			val binding = DayPlanItemBinding14.inflate(LayoutInflater.from(parent.context), parent, false)
			return ShiftTitleViewHolder(binding)
		}
	}
}
