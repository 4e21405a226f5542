/*
 * Shows the card for a spontaneous shift. create inflates the card binding without attaching it to
 * the parent. bind gives the binding the shift data and the callbacks, then applies them right
 * away, so a recycled view is updated before it is drawn.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dayplan2.DayPlanCallbacks
import app.ui.binding.DayPlanCardBinding

class SpontaneousShiftViewHolder(private val binding: DayPlanCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(spontanesousShiftData: DayPlanUiData.DayPlanSpontaneousShiftUiData, clickListener: DayPlanCallbacks) {
        binding.setDayPlan(spontanesousShiftData)
        binding.setDayPlanItem(clickListener)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): SpontaneousShiftViewHolder {
            return SpontaneousShiftViewHolder(
                DayPlanCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
