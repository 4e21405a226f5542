/*
 * Shows one planned break as a list row: create inflates the item layout, and bind passes the
 * break data to its data binding.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDayPlanBinding

class BreakViewHolder(
    private val binding: ItemDayPlanBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(breakData: DayPlanItem.PlannedBreakUiData) {
        binding.setViewModel(breakData)
        // Applies the binding now rather than on the next frame, so a reused row never shows stale
        // data.
        binding.executePendingBindings()
    }

    companion object BreakViewHolderFactory {
        fun create(parent: ViewGroup): BreakViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemDayPlanBinding.inflate(layoutInflater, parent, false)
            return BreakViewHolder(binding)
        }
    }
}
