/*
 * Holds one row that shows a PlannedTripsUiData item without callbacks. bind sets the item on the
 * binding and applies it at once, and create inflates the layout unattached.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayPlanBinding7

class TripViewHolder(private val binding: DayPlanBinding7) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(tripData: DayPlanItem.PlannedTripsUiData) {
		binding.setDayPlan(tripData)
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): TripViewHolder {
			val binding = DayPlanBinding7.inflate(LayoutInflater.from(parent.context), parent, false)
			return TripViewHolder(binding)
		}
	}
}
