/*
 * RecyclerView adapter that shows city rows. It diffs submitted lists and binds each row's data,
 * click listener and styled label through a generated binding.
 */
package app.zenvatra

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.sheets.SnackbarHelper
import app.ui.binding.ItemBinding

class CityListAdapter(private val listener: CityClickListener) :
    ListAdapter<CityUiData, RecyclerView.ViewHolder>(CityDiffCallback()) {
    /**
     * The cast holds because onCreateViewHolder creates only CityViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CityViewHolder).bind(getItem(position), listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CityViewHolder.create(parent)
    }

    /**
     * Both checks use full data-class equality, so toggling isChosen makes a row count as a
     * different item rather than a changed one.
     */
    private class CityDiffCallback : DiffUtil.ItemCallback<CityUiData>() {
        override fun areItemsTheSame(oldItem: CityUiData, newItem: CityUiData): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CityUiData, newItem: CityUiData): Boolean {
            return oldItem == newItem
        }
    }

    private class CityViewHolder(private val binding: ItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cityUiData: CityUiData, switchServiceItemListener: CityClickListener) {
            binding.setItemState(cityUiData)
            binding.setItemAction(switchServiceItemListener)
            SnackbarHelper.styleLabel(
                binding.label,
                cityUiData.cityName,
                cityUiData.isChosen
            )
            // Applies the pending binding now, so the recycled row shows the new city before it is
            // drawn.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                val itemBinding = ItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                return CityViewHolder(itemBinding)
            }
        }
    }
}
