/*
 * DiffUtil callback for the support menu list. Items can match only when both have the same
 * subtype: menu entries by full equality and headers by their header text.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil

class SupportItemDiffCallback : DiffUtil.ItemCallback<SupportMenuDataItem>() {
    override fun areItemsTheSame(oldItem: SupportMenuDataItem, newItem: SupportMenuDataItem): Boolean {
        return when {
            // Full equality means a change in isChevronIconVisible is seen as a different item,
            // not as an update to the same one.
            oldItem is SupportMenuDataItem.SupportMenuItemDataItem && newItem is SupportMenuDataItem.SupportMenuItemDataItem -> oldItem == newItem
            oldItem is SupportMenuDataItem.SupportHeaderItem && newItem is SupportMenuDataItem.SupportHeaderItem -> oldItem.header == newItem.header
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: SupportMenuDataItem, newItem: SupportMenuDataItem): Boolean {
        return oldItem == newItem
    }
}
