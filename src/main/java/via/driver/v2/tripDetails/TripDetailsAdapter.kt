/*
 * Lists plate and fixed-line trip-details items in one RecyclerView and supports text filtering
 * over them. submitList stores the full list in allItems, and the filter searches allItems and
 * shows its matches through setFilteredItems, which leaves allItems unchanged so clearing the
 * query restores everything. Each item's class picks a RouteLabelMode ordinal as its view type,
 * and the view holder creation and binding both rely on that mapping.
 */
package via.driver.v2.tripDetails

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.LocaleUtils
import trip.details.RouteLabelMode

class TripDetailsAdapter(val clickListener: TripDetailsEventsListener) :
    ListAdapter<TripDetailsItem, RecyclerView.ViewHolder>(TripDetailsDiffCallback()),
    Filterable {

    /**
     * Copy of the list most recently given to ListAdapter, whether full or filtered.
     */
    var displayedItems: MutableList<TripDetailsItem> = mutableListOf()
        private set
    /**
     * Replaced only by submitList; filter results never touch it.
     */
    var allItems: MutableList<TripDetailsItem> = mutableListOf()
        private set
    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or empty query returns a copy of every item.
            val result = if (constraint.isNullOrEmpty()) {
                allItems.toList()
            } else {
                // The query is lowercased in the current locale and trimmed, so " Bus 5 " becomes
                // "bus 5" and matches a display text of "Bus 50" as a substring.
                val filterPattern = constraint.toString().lowercase(LocaleUtils.currentLocale()).trim()
                allItems.filter { data ->
                    data.displayText.lowercase(LocaleUtils.currentLocale()).contains(filterPattern)
                }
            }
            val filterResults = FilterResults()
            filterResults.values = result

            return filterResults
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            (results.values as? List<TripDetailsItem>)?.let { filteredItems ->
                displayedItems.clear()
                // Goes through setFilteredItems rather than submitList so the full list stays
                // available for the next query.
                setFilteredItems(filteredItems)
                // Reports whether the query was empty and how many items matched, for example 0
                // when nothing matched.
                clickListener.notifyListFiltered(constraint.isNullOrEmpty(), filteredItems.size)
            }
        }
    }

    override fun getFilter(): Filter = filter

    /**
     * The ordinal returned here is the value matched in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is TripDetailsItem.PlatesData -> RouteLabelMode.PLATE.ordinal
            is TripDetailsItem.FixedLineData -> RouteLabelMode.LINE.ordinal
        }

    fun setFilteredItems(list: List<TripDetailsItem>?) {
        if (list != null) {
            // Copies the list so later clearing does not change the caller's list.
            displayedItems = list.toMutableList() // Ensure displayedItems is in sync
        } else {
            displayedItems.clear()
        }
        super.submitList(list) // Let DiffUtil handle updates
    }

    /**
     * A null list clears the adapter but leaves displayedItems and allItems as they were.
     */
    override fun submitList(list: List<TripDetailsItem>?) {
        list?.let {
            displayedItems = list.toMutableList()
            allItems = list.toMutableList()
        }
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Any viewType other than the two ordinals throws.
            RouteLabelMode.PLATE.ordinal -> PlateViewHolder.create(parent)
            RouteLabelMode.LINE.ordinal -> FixedLineViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlateViewHolder -> {
                // The cast holds because this holder type was chosen from the same item's class.
                val data = getItem(position) as TripDetailsItem.PlatesData
                holder.bind(data, clickListener)
            }
            is FixedLineViewHolder -> {
                val data = getItem(position) as TripDetailsItem.FixedLineData
                holder.bind(data, clickListener)
            }
        }
    }
}
