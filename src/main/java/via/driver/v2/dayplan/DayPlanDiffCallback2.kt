/*
 * Matches day plan rows for list diffing, trips by trip id and breaks by break id, and compares
 * contents by data class equality.
 */
package via.driver.v2.dayplan

import androidx.recyclerview.widget.DiffUtil

class DayPlanDiffCallback2 : DiffUtil.ItemCallback<DayPlanItem>() {

    override fun areItemsTheSame(oldItem: DayPlanItem, newItem: DayPlanItem): Boolean {
        return when {
            oldItem is DayPlanItem.PlannedTripsUiData && newItem is DayPlanItem.PlannedTripsUiData -> oldItem.tripId == newItem.tripId
            oldItem is DayPlanItem.PlannedBreakUiData && newItem is DayPlanItem.PlannedBreakUiData -> oldItem.breakId == newItem.breakId
            else -> oldItem::class == newItem::class
        }
    }
    override fun areContentsTheSame(oldItem: DayPlanItem, newItem: DayPlanItem): Boolean {
        return oldItem == newItem
    }
}
