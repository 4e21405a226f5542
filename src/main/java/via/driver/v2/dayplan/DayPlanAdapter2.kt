/*
 * Shows a list of DayPlanItem rows in a RecyclerView, with list updates diffed by
 * DayPlanDiffCallback2. getItemViewType maps each item subclass to an UpcomingTripsItemType
 * ordinal, onCreateViewHolder builds the holder for that ordinal, and onBindViewHolder casts the
 * item back to the subclass that holder takes, so all three mappings must change together. Only
 * trip rows receive clickListener.
 */
package via.driver.v2.dayplan

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dayplan2.DayPlanCallbacks
import app.dayplan2.UpcomingTripsItemType

class DayPlanAdapter2(
	private val clickListener: DayPlanCallbacks,
) : ListAdapter<DayPlanItem, RecyclerView.ViewHolder>(DayPlanDiffCallback2()) {

	/**
	 * Any other item subclass yields -1, which onCreateViewHolder then rejects by throwing.
	 */
	override fun getItemViewType(position: Int): Int =
		when (getItem(position)) {
			is DayPlanItem.DayPlanTripsTitleUiData -> UpcomingTripsItemType.TRIP_TITLE_ITEM.ordinal
			is DayPlanItem.PlannedTripsUiData -> UpcomingTripsItemType.RUN_TRIP_DATA_ITEM.ordinal
			is DayPlanItem.PlannedBreakUiData -> UpcomingTripsItemType.RUN_BREAK_ITEM.ordinal
			else -> -1
		}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// A holder of any other type is left unbound.
		when (holder) {
			is TripsTitleViewHolder -> {
				holder.bind(getItem(position) as DayPlanItem.DayPlanTripsTitleUiData)
			}

			is PlannedTripViewHolder -> {
				holder.bind(getItem(position) as DayPlanItem.PlannedTripsUiData, clickListener)
			}

			is PlannedBreakViewHolder -> {
				holder.bind(getItem(position) as DayPlanItem.PlannedBreakUiData)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
		when (viewType) {
			UpcomingTripsItemType.TRIP_TITLE_ITEM.ordinal -> TripsTitleViewHolder.create(parent)
			UpcomingTripsItemType.RUN_TRIP_DATA_ITEM.ordinal -> PlannedTripViewHolder.create(parent)
			UpcomingTripsItemType.RUN_BREAK_ITEM.ordinal -> PlannedBreakViewHolder.create(parent)
			else -> throw ClassCastException("Unknown viewType $viewType")
		}
}
