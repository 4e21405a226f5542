/*
 * Shows a separator row of the day plan. create inflates the layout binding under the parent
 * without attaching it, and bind passes the separator data to that binding.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayPlanItemBinding12

class SeparatorViewHolder(private val binding: DayPlanItemBinding12) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(separatorData: DayPlanUiData.DayPlanSeparatorUiData) {
        binding.setDayPlanItem(separatorData)
        // Applies the bound values now rather than on the next frame, so the row is measured with
        // its current content.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): SeparatorViewHolder {
            return SeparatorViewHolder(
                DayPlanItemBinding12.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
