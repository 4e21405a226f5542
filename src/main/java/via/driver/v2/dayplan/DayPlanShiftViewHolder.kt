/*
 * Binds one shift card of the day plan. The shift's data, its in-progress flag and the callbacks
 * go to the layout binding, and the shift buttons are wired up when the binding has a lifecycle
 * owner. The shift's trips then fill a nested list through DayPlanTripsAdapter. Holders come from
 * create, and bind runs for each shift shown.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dayplan2.DayPlanCallbacks
import app.ui.binding.DayPlanItemBinding6
import ui.ShiftButtonBinder

class DayPlanShiftViewHolder(private val binding: DayPlanItemBinding6) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        dayPlanShiftUiData: DayPlanUiData.DayPlanShiftUiData,
        clickListener: DayPlanCallbacks
    ) {
        binding.setDayPlanItem(dayPlanShiftUiData)
        binding.setSelectedFlag(dayPlanShiftUiData.isInProgress)
        binding.setActions(clickListener)

        // Both button wirings are skipped when no lifecycle owner has been set on the binding.
        binding.lifecycleOwner?.let {
            ShiftButtonBinder.bind(it, binding.statusLayout)
        }
        binding.lifecycleOwner?.let {
            ShiftButtonBinder.bind(it, binding.footerLayout)
        }

        // A new adapter is built on every bind, so the nested list always uses the callbacks
        // passed this time.
        val tripsDelegateAdapter = DayPlanTripsAdapter(clickListener)
        binding.itemsList.adapter = tripsDelegateAdapter
        binding.itemsList.setHasFixedSize(true)
        // Change animations take zero time, so an updated trip row swaps without a fade; if no
        // animator is set, this does nothing.
        binding.itemsList.itemAnimator?.changeDuration = 0


        tripsDelegateAdapter.submitList(dayPlanShiftUiData.tripsList)

        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): DayPlanShiftViewHolder {
            return DayPlanShiftViewHolder(
                DayPlanItemBinding6.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

}
