/*
 * Shows a list of MenuItem values in a RecyclerView using three kinds of view holder.
 * getItemViewType maps each item's sealed subclass to a number, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts the item back to the subclass that holder expects,
 * so all three mappings must stay in step. List and footer rows receive the shared click listener
 * through data binding, while header rows are inflated but never bound.
 */
package via.driver.menu.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MenuItemBinding
import app.ui.binding.StopDetailsItemBinding
import app.menu.ui.MenuClickListener
import app.menu.ui.MenuItemDiffCallback
import app.res.LayoutRes
import app.res.ResourceIds2
import app.sheets.SnackbarHelper

class MenuAdapter(
        private val clicksListener: MenuClickListener,

) : ListAdapter<MenuItem, RecyclerView.ViewHolder>(MenuItemDiffCallback()) {

    // View types: 0 = section header, 1 = list item, 2 = footer
    override fun getItemViewType(position: Int): Int {
        // The when needs no else branch because MenuItem is sealed and has exactly these three
        // subclasses, so adding a subclass forces a new view type here.
        return when(val item = getItem(position)) {
            is MenuItem.SectionHeaderItem -> 0
            is MenuItem.ListMenuItem -> 1
            is MenuItem.FooterItem -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Section header holders match no branch and are not bound, so a header row shows only
        // what its layout inflates. The casts hold only while these holder types line up with the
        // numbers from getItemViewType.
        when(holder) {
            is ListMenuItemViewHolder -> holder.bind(getItem(position) as MenuItem.ListMenuItem, clicksListener)
            is FooterViewHolder -> holder.bind(getItem(position) as MenuItem.FooterItem, clicksListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unknown view type falls back to a list item holder.
        return when(viewType) {
            0 -> SectionHeaderViewHolder.create(parent)
            1 -> ListMenuItemViewHolder.create(parent)
            2 -> FooterViewHolder.create(parent)
            else -> ListMenuItemViewHolder.create(parent)
        }
    }

    class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            fun create(parent: ViewGroup): SectionHeaderViewHolder {
                return SectionHeaderViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(LayoutRes.sectionHeader, parent, false)
                )
            }
        }
    }
    /**
     * The private constructor forces creation through create, which inflates the binding without
     * attaching it to the parent, because RecyclerView attaches rows itself.
     */
    class ListMenuItemViewHolder private constructor(
            private val binding: MenuItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuItem.ListMenuItem, clickListener: MenuClickListener) {
            binding.setItem(item)
            binding.setListener(clickListener)
        }

        companion object {
            fun create(parent: ViewGroup): ListMenuItemViewHolder {
                return ListMenuItemViewHolder(
                        MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    class FooterViewHolder private constructor(
            private val binding: StopDetailsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuItem.FooterItem, clickListener: MenuClickListener) {
            binding.setStopModel(item.footerUiData)
            binding.setStopState(clickListener)
        }

        companion object {
            fun create(parent: ViewGroup) : FooterViewHolder{

                val binding = StopDetailsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                // The link text is set once per holder here rather than in bind, so a recycled
                // footer does not repeat this work when it is rebound.
                val termsAndPrivacyString = binding.getRoot().getContext().getString(ResourceIds2.termsAndPrivacy)

                SnackbarHelper.setLinkText(binding.statusText, termsAndPrivacyString)

                SnackbarHelper.setLinkText(binding.addressText, termsAndPrivacyString)

                return FooterViewHolder(binding)
            }
        }
    }
}
