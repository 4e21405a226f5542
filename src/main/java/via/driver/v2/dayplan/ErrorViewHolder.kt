package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dayplan2.DayPlanCallbacks
import databinding.DayPlanErrorItemBinding

/**
 * Flushes bindings immediately so a recycled error row never draws the previous item's state for a
 * frame.
 */
class ErrorViewHolder(private val binding: DayPlanErrorItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(errorData: DayPlanUiData.DayPlanErrorUiData, clickListener: DayPlanCallbacks) {
        binding.tripState = errorData
        binding.item = clickListener
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ErrorViewHolder {
            // Not attached to the parent, because RecyclerView adds the row itself.
            return ErrorViewHolder(
                DayPlanErrorItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
