/*
 * Feeds a RecyclerView with the search items of the view model's selected type and filters them by
 * typed text. The adapter keeps its own items list, which starts as a copy of the selected set.
 * The Filter rebuilds that list from the view model on each pass, swaps it in through
 * publishResults and reports the result back to the view model for its empty state. Each item's
 * isFromFreeText flag picks one of two row layouts.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.common.LocaleUtils
import app.res.ResourceIds2
import app.ui.binding.AuthLayoutBinding
import app.ui.binding.DriverAuthHeaderBinding
import via.driver.general.AppContext
import via.driver.ui.fragment.auth.LineSelectionViewModel
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem

class SelectionAdapter(private val viewModel: LineSelectionViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    /**
     * Filled once at construction, so a later change of selected type shows only after a filter
     * pass.
     */
    private val items: MutableList<SearchItem> = ArrayList(getSelectedItems())

    /**
     * A type with no entry yields an empty set rather than null.
     */
    fun getSelectedItems(): Set<SearchItem> {
        return viewModel.itemsByType[viewModel.selectedType] ?: emptySet()
    }

    private val filter: Filter = object : Filter() {
        // Android runs this off the main thread. A null or empty constraint returns the whole
        // selected set. Otherwise, the trimmed, lowercased pattern keeps items whose first or
        // second text contains it, and the view model's filterItemsWithFreeText decides the final
        // list. For example, " Nor" becomes "nor" and keeps an item titled "North Line".
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: Collection<SearchItem> =
                if (constraint == null || constraint.isEmpty())
                    getSelectedItems()
                else {
                    val filterPattern: String = constraint.toString().lowercase(
                        LocaleUtils.currentLocale()
                    ).trim()
                    viewModel.filterItemsWithFreeText(
                        filteredItems = getSelectedItems().filter { item ->
                            item.firstText.textContainsPattern(filterPattern)
                                    || item.secondText?.textContainsPattern(filterPattern) == true
                        }.toMutableList(),
                        text = filterPattern
                    )
                }

            val results = FilterResults()
            results.values = filteredList
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the main thread; anything other than a collection leaves the list untouched.
            val filteredList = results.values as? Collection<SearchItem> ?: return
            with(items) {
                clear()
                addAll(filteredList)
            }
            viewModel.updateEmptyState(
                text = constraint?.toString(),
                items = filteredList
            )
            // A whole-list refresh, since the filtered list can differ from the old one at any
            // position.
            notifyDataSetChanged()
        }

        // Both sides are lowercased with the same locale, so matching ignores case.
        private fun String.textContainsPattern(filterPattern: String): Boolean {
            return lowercase(LocaleUtils.currentLocale()).contains(filterPattern)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the enum ordinal, 0 for list rows and 1 for free-text rows, and
     * onCreateViewHolder compares against the same values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isFromFreeText) ItemViewType.FREE_TEXT.ordinal else ItemViewType.FROM_LIST.ordinal
    }

    /**
     * Reordering these constants changes the view-type numbers; both methods use ordinal, so they
     * stay in step.
     */
    internal enum class ItemViewType {
        FROM_LIST, FREE_TEXT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ListViewHolder -> {
                holder.binding.setState(items[position])
                holder.binding.setViewModel(viewModel)
            }
            is FreeTextViewHolder -> {
                holder.binding.setItemModel(items[position])
                holder.binding.setAuthViewModel(viewModel)
                // The label is wrapped in parentheses, so a label X shows as (X).
                holder.binding.subtitleView.text = String.format(
                    "(%s)",
                    AppContext.getResources().getString(ResourceIds2.freeTextLabel)
                )
            }
        }
    }

    /**
     * A list-row holder is the default; only the free-text type swaps in the header binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder =
            ListViewHolder(
                AuthLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        if (viewType != ItemViewType.FROM_LIST.ordinal && viewType == ItemViewType.FREE_TEXT.ordinal)
            viewHolder = FreeTextViewHolder(
                DriverAuthHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        return viewHolder
    }

    override fun getFilter(): Filter {
        return filter
    }

    class FreeTextViewHolder(val binding: DriverAuthHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ListViewHolder(val binding: AuthLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
