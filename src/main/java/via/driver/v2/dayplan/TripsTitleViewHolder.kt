/*
 * Holds the title row for a DayPlanTripsTitleUiData item, which DayPlanAdapter2 creates for
 * TRIP_TITLE_ITEM. bind applies the item at once, and create inflates the layout unattached.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayPlanItemBinding

class TripsTitleViewHolder(private val binding: DayPlanItemBinding) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(shiftTitleData: DayPlanItem.DayPlanTripsTitleUiData) {
		binding.setDayPlanViewModel(shiftTitleData)
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): TripsTitleViewHolder {
			val binding = DayPlanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return TripsTitleViewHolder(binding)
		}
	}
}
