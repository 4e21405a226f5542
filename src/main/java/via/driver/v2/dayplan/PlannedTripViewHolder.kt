/*
 * Holds the row for a PlannedTripsUiData item, the only row type in DayPlanAdapter2 that receives
 * DayPlanCallbacks. bind sets both on the binding before applying it, and create inflates the
 * layout unattached.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayPlanItemBinding15
import app.dayplan2.DayPlanCallbacks

class PlannedTripViewHolder(private val binding: DayPlanItemBinding15) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(tripData: DayPlanItem.PlannedTripsUiData, listener: DayPlanCallbacks) {
		binding.setDayPlan(tripData)
		binding.setStop(listener)
		binding.executePendingBindings()
	}

	companion object {
		fun create(parent: ViewGroup): PlannedTripViewHolder {
			val binding = DayPlanItemBinding15.inflate(LayoutInflater.from(parent.context), parent, false)
			return PlannedTripViewHolder(binding)
		}
	}
}
