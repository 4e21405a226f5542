/*
 * Shows the more-options entries as rows in a RecyclerView, each inflated from PairItemBinding.
 * The adapter hands the same listener to every holder, so a tap reaches that listener along with
 * the tapped entry. ListAdapter compares each newly submitted list with the old one through
 * ItemDiffCallback, and only the rows that changed are updated.
 */
package app.dayplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.PairItemBinding

/**
 * This adapter is used to display a list of items that a driver can perform while at
 * a stop.
 * @see MoreOptionsViewHolder
 */
class MoreOptionsAdapter(private val listener: MoreOptionsListener) :
    ListAdapter<MoreOptionsType, MoreOptionsViewHolder>(ItemDiffCallback()) {

    /**
     * Enum constants are singletons, so plain equality works for both the identity check and the
     * content check.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<MoreOptionsType>() {
        override fun areItemsTheSame(oldItem: MoreOptionsType, newItem: MoreOptionsType): Boolean {
            // Equal types count as the same row, so when the list is reordered the existing row is
            // moved instead of rebuilt.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: MoreOptionsType,
            newItem: MoreOptionsType
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreOptionsViewHolder {
        // Passing false for attachToRoot is needed because the RecyclerView attaches the row
        // itself. Attaching it here would give the view two parents.
        val binding = PairItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MoreOptionsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MoreOptionsViewHolder, position: Int) {
        val item = getItem(position)
        // The entry and the listener are both stored in the binding, which lets the row report
        // taps with its own type.
        holder.bind(item, listener)
    }
}
