/*
 * Shows one plate entry in a trip-details list row by giving the plate data and the shared events
 * listener to the row's binding, and inflates fresh rows for a parent.
 */
package via.driver.v2.tripDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TripDetailsItemBinding3

class PlateViewHolder(private val binding: TripDetailsItemBinding3) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: TripDetailsItem.PlatesData, clickListener: TripDetailsEventsListener) {
        binding.setTripDetailsHandler(data)
        binding.setStopHandler(clickListener)
        // Flushes the two bindings immediately so the recycled row reflects this plate before
        // layout.
        binding.executePendingBindings()
    }

    companion object Factory {
        /**
         * Inflates against the parent for layout params but leaves attaching to RecyclerView.
         */
        fun create(parent: ViewGroup) = PlateViewHolder(
            TripDetailsItemBinding3.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )
    }
}
