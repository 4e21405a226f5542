/*
 * Holds one row for a MoreTripsAndBreaksUiData item. bind sets that item and the DayPlanCallbacks
 * on the binding, and create inflates the layout from the parent's context.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayPlanItemBinding18
import app.dayplan2.DayPlanCallbacks

class MoreTripsViewHolder(private val binding: DayPlanItemBinding18) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(moreTripsData: DayPlanItem.MoreTripsAndBreaksUiData, clickListener: DayPlanCallbacks) {
		binding.setDayPlanViewModel(moreTripsData)
		binding.setDayPlanItem(clickListener)
		// Applies the bindings now rather than on the next frame, so a recycled row does not
		// briefly show its previous item.
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): MoreTripsViewHolder {
			// attachToRoot is false because RecyclerView adds the row to the parent itself.
			val binding = DayPlanItemBinding18.inflate(LayoutInflater.from(parent.context), parent, false)
			return MoreTripsViewHolder(binding)
		}
	}
}
