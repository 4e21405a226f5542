/*
 * Shows validator error strings in a RecyclerView, building each holder through
 * EventValidatorErrorViewHolder.create and diffing each newly submitted list by its error text.
 */
package via.driver.v2.analytics.data

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import errorviews.EventValidatorErrorViewHolder

class EventValidatorErrorsAdapter : ListAdapter<EventValidatorErrorUiData, EventValidatorErrorViewHolder>(
    EventValidatorErrorItemDiffCallback()
) {

    override fun onBindViewHolder(holder: EventValidatorErrorViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventValidatorErrorViewHolder {
        return EventValidatorErrorViewHolder.create(parent)
    }

    private class EventValidatorErrorItemDiffCallback : DiffUtil.ItemCallback<EventValidatorErrorUiData>() {

        override fun areItemsTheSame(
            oldItem: EventValidatorErrorUiData,
            newItem: EventValidatorErrorUiData
        ): Boolean = (oldItem.error == newItem.error)

        override fun areContentsTheSame(
            oldItem: EventValidatorErrorUiData,
            newItem: EventValidatorErrorUiData
        ): Boolean = oldItem == newItem

    }

}
