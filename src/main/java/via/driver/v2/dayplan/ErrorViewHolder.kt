/*
 * Shows an error row of the day plan. bind hands the error data and the callbacks to the layout
 * binding and applies them at once. create inflates that binding under the parent without
 * attaching it, as RecyclerView expects.
 */
package via.driver.v2.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dayplan2.DayPlanCallbacks
import app.ui.binding.DayPlanItemBinding8

class ErrorViewHolder(private val binding: DayPlanItemBinding8) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(errorData: DayPlanUiData.DayPlanErrorUiData, clickListener: DayPlanCallbacks) {
        binding.setTripState(errorData)
        binding.setItem(clickListener)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ErrorViewHolder {
            return ErrorViewHolder(
                DayPlanItemBinding8.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
