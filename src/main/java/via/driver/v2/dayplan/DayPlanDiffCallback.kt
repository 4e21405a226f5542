/*
 * Tells a RecyclerView diff which day-plan rows are the same item: shift rows match by shiftId and
 * all other rows by concrete class alone.
 */
package via.driver.v2.dayplan

import androidx.recyclerview.widget.DiffUtil

class DayPlanDiffCallback : DiffUtil.ItemCallback<DayPlanUiData>() {

    override fun areItemsTheSame(oldItem: DayPlanUiData, newItem: DayPlanUiData): Boolean {
        return if (oldItem is DayPlanUiData.DayPlanShiftUiData && newItem is DayPlanUiData.DayPlanShiftUiData) {
            // Two shift rows whose shiftId is null both count as the same item.
            oldItem.shiftId == newItem.shiftId
        } else {
            oldItem::class.java == newItem::class.java
        }
    }

    override fun areContentsTheSame(oldItem: DayPlanUiData, newItem: DayPlanUiData): Boolean = oldItem == newItem
}
