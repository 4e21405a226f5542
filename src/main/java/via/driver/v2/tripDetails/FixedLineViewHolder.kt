/*
 * Shows one fixed-line entry in a trip-details list row by handing the line data and the shared
 * events listener to the row's data binding, and inflates fresh rows for a parent.
 */
package via.driver.v2.tripDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TripDetailsItemBinding

class FixedLineViewHolder(private val binding: TripDetailsItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: TripDetailsItem.FixedLineData, clickListener: TripDetailsEventsListener) {
        binding.setDetailsModel(data)
        binding.setItemModel(clickListener)
        // Applies both variables now instead of on the next frame, so a reused row is measured
        // with this item's data rather than the previous one.
        binding.executePendingBindings()
    }

    companion object Factory {
        /**
         * Passes false for attach-to-parent because RecyclerView attaches the returned row itself.
         */
        fun create(parent: ViewGroup) = FixedLineViewHolder(
            TripDetailsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )
    }
}
