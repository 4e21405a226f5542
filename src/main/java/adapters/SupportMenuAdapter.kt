/*
 * Renders SupportMenuDataItem values as two kinds of rows, menu entries and section headers. It
 * uses ListAdapter, so lists passed to submitList are diffed with SupportItemDiffCallback.
 * getItemViewType maps each subtype to an enum ordinal, and onCreateViewHolder turns that ordinal
 * into the matching holder. onBindViewHolder then casts the item back to the subtype that holder
 * expects. The single SupportItemClickHandler given to the constructor is shared by every menu
 * row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTextBinding
import app.ui.binding.ListItemIconsBinding

class SupportMenuAdapter(
        private val supportItemClickListener: SupportItemClickHandler,
) : ListAdapter<SupportMenuDataItem, RecyclerView.ViewHolder>(SupportItemDiffCallback()) {

    /**
     * The when needs no else because SupportMenuDataItem is sealed. A new subtype needs a new enum
     * value, a branch here and a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (val model = getItem(position)) {
        is SupportMenuDataItem.SupportMenuItemDataItem -> SupportMenuViewType.SUPPORT_MENU_ITEM.ordinal
        is SupportMenuDataItem.SupportHeaderItem -> SupportMenuViewType.HEADER_ITEM.ordinal
    }

    enum class SupportMenuViewType {
        SUPPORT_MENU_ITEM,
        HEADER_ITEM
    }

    /**
     * The casts hold because each holder was created from the view type of the item at its
     * position. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SupportMenuItemViewHolder -> holder.bind(getItem(position) as SupportMenuDataItem.SupportMenuItemDataItem, supportItemClickListener)
            is HeaderViewHolder -> holder.bind(getItem(position) as SupportMenuDataItem.SupportHeaderItem)
        }
    }

    /**
     * Any view type outside SupportMenuViewType ends in the ClassCastException below, not in a
     * silent fallback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SupportMenuViewType.SUPPORT_MENU_ITEM.ordinal -> SupportMenuItemViewHolder.create(parent)
            SupportMenuViewType.HEADER_ITEM.ordinal -> HeaderViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    class SupportMenuItemViewHolder(
            private val binding: ListItemIconsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                return SupportMenuItemViewHolder(
                        ListItemIconsBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false))
            }
        }

        fun bind(supportItem: SupportMenuDataItem.SupportMenuItemDataItem, supportItemClickListener: SupportItemClickHandler) {
            binding.setListItemModel(supportItem)
            // The click handler is passed to the layout as its icon model; the layout decides when
            // to call onSupportItemClick.
            binding.setIconModel(supportItemClickListener)
            binding.executePendingBindings()
        }
    }

    class HeaderViewHolder(
            private val binding: ItemTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(headerDataItem: SupportMenuDataItem.SupportHeaderItem) {
            // The header item itself is bound as the layout's handler variable.
            binding.setHandler(headerDataItem)
            binding.executePendingBindings()
        }

        companion object {

            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                return HeaderViewHolder(
                        ItemTextBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false))
            }
        }

    }
}
