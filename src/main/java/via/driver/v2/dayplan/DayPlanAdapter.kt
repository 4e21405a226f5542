/*
 * Feeds the day plan list into a RecyclerView, with one row type for each kind of day plan item.
 * getItemViewType maps each item to an enum ordinal, onCreateViewHolder maps that ordinal back to
 * a holder, and onBindViewHolder works out the item's data type from the holder's class. All three
 * mappings must stay in step. List changes are diffed through DayPlanDiffCallback.
 */
package via.driver.v2.dayplan

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dayplan2.DayPlanCallbacks
import app.dayplan2.DayPlanItemType

class DayPlanAdapter(
    private val clickListener: DayPlanCallbacks
) : ListAdapter<DayPlanUiData, RecyclerView.ViewHolder>(DayPlanDiffCallback()) {

    /**
     * View types are enum ordinals. The when has no else, so a new DayPlanUiData subtype will
     * not compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is DayPlanUiData.DayPlanShiftTitleUiData -> DayPlanItemType.SHIFT_TITLE_ITEM.ordinal
            is DayPlanUiData.DayPlanShiftUiData -> DayPlanItemType.SHIFT_DATA_ITEM.ordinal
            is DayPlanUiData.DayPlanNoShiftsUiData -> DayPlanItemType.NO_SHIFTS_ITEM.ordinal
            is DayPlanUiData.DayPlanErrorUiData -> DayPlanItemType.DAY_PLAN_ERROR.ordinal
            is DayPlanUiData.DayPlanSpontaneousShiftUiData -> DayPlanItemType.SPONTANEOUS_SHIFT_ITEM.ordinal
            is DayPlanUiData.DayPlanSeparatorUiData -> DayPlanItemType.SEPARATOR_ITEM.ordinal
        }

    /**
     * Each cast relies on the holder having been created from this position's view type, so each
     * holder class here must pair with the same item type as in getItemViewType. A holder of any
     * unlisted class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Title and separator rows bind data only; the other four row types also receive
        // clickListener.
        when (holder) {
            is ShiftTitleViewHolder ->
                holder.bind(getItem(position) as DayPlanUiData.DayPlanShiftTitleUiData)

            is DayPlanShiftViewHolder ->
                holder.bind(getItem(position) as DayPlanUiData.DayPlanShiftUiData, clickListener)

            is NoShiftsViewHolder ->
                holder.bind(getItem(position) as DayPlanUiData.DayPlanNoShiftsUiData, clickListener)

            is ErrorViewHolder ->
                holder.bind(getItem(position) as DayPlanUiData.DayPlanErrorUiData, clickListener)

            is SpontaneousShiftViewHolder ->
                holder.bind(getItem(position) as DayPlanUiData.DayPlanSpontaneousShiftUiData, clickListener)

            is SeparatorViewHolder ->
                holder.bind(getItem(position) as DayPlanUiData.DayPlanSeparatorUiData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type that matches none of the six ordinals throws ClassCastException instead of
        // returning a holder.
        return when (viewType) {
            DayPlanItemType.SHIFT_TITLE_ITEM.ordinal -> ShiftTitleViewHolder.create(parent)
            DayPlanItemType.SHIFT_DATA_ITEM.ordinal -> DayPlanShiftViewHolder.create(parent)
            DayPlanItemType.NO_SHIFTS_ITEM.ordinal -> NoShiftsViewHolder.create(parent)
            DayPlanItemType.DAY_PLAN_ERROR.ordinal -> ErrorViewHolder.create(parent)
            DayPlanItemType.SPONTANEOUS_SHIFT_ITEM.ordinal -> SpontaneousShiftViewHolder.create(parent)
            DayPlanItemType.SEPARATOR_ITEM.ordinal -> SeparatorViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
