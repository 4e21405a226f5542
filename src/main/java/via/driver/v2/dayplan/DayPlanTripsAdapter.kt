/*
 * Shows a shift's DayPlanItem rows with four kinds of holder. getItemViewType turns each item
 * class into an UpcomingTripsItemType ordinal, and onCreateViewHolder turns that ordinal back into
 * a holder. onBindViewHolder then casts the item to the class that matches its holder, so all
 * three mappings must stay aligned. ListAdapter compares each submitted list using
 * DayPlanDiffCallback2.
 */
package via.driver.v2.dayplan

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dayplan2.DayPlanCallbacks
import app.dayplan2.UpcomingTripsItemType

class DayPlanTripsAdapter(private val clickListener: DayPlanCallbacks) :
    ListAdapter<DayPlanItem, RecyclerView.ViewHolder>(DayPlanDiffCallback2()) {

    override fun getItemViewType(position: Int): Int {
        // With no else branch, this compiles only while the four cases cover every DayPlanItem.
        // For example, a PlannedBreakUiData gives BREAK_ITEM.ordinal and later a BreakViewHolder.
        return when (getItem(position)) {
            is DayPlanItem.DayPlanTripsTitleUiData -> UpcomingTripsItemType.TRIP_TITLE_ITEM.ordinal
            is DayPlanItem.PlannedTripsUiData -> UpcomingTripsItemType.TRIP_DATA_ITEM.ordinal
            is DayPlanItem.MoreTripsAndBreaksUiData -> UpcomingTripsItemType.MORE_TRIPS_ITEM.ordinal
            is DayPlanItem.PlannedBreakUiData -> UpcomingTripsItemType.BREAK_ITEM.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MoreTripsViewHolder gets the callbacks; a holder of any other class is left
        // unbound.
        when (holder) {
            is TripsTitleViewHolder -> holder.bind(getItem(position) as DayPlanItem.DayPlanTripsTitleUiData)
            is TripViewHolder -> holder.bind(getItem(position) as DayPlanItem.PlannedTripsUiData)
            is MoreTripsViewHolder -> holder.bind(getItem(position) as DayPlanItem.MoreTripsAndBreaksUiData, clickListener)
            is BreakViewHolder -> holder.bind(getItem(position) as DayPlanItem.PlannedBreakUiData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type outside the four ordinals throws ClassCastException.
        return when (viewType) {
            UpcomingTripsItemType.TRIP_TITLE_ITEM.ordinal -> TripsTitleViewHolder.create(parent)
            UpcomingTripsItemType.TRIP_DATA_ITEM.ordinal -> TripViewHolder.create(parent)
            UpcomingTripsItemType.MORE_TRIPS_ITEM.ordinal -> MoreTripsViewHolder.create(
                parent
            )
            UpcomingTripsItemType.BREAK_ITEM.ordinal -> BreakViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
