/*
 * Shows HeadingToStopUiData rows in a RecyclerView, each a StopSelectionViewHolder made by its
 * create factory and bound with its item and the one shared ItemCheckedDispatcher. ListAdapter
 * diffing matches rows by id and rebinds a row when the items differ under equals.
 */
package app.model

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

internal class StopPromptAdapter(private val listener: ItemCheckedDispatcher) : ListAdapter<HeadingToStopUiData, StopSelectionViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: StopSelectionViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StopSelectionViewHolder.create(parent)

    private class ItemDiffCallback : DiffUtil.ItemCallback<HeadingToStopUiData>() {

        override fun areItemsTheSame(oldItem: HeadingToStopUiData, newItem: HeadingToStopUiData): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: HeadingToStopUiData, newItem: HeadingToStopUiData): Boolean = oldItem == newItem
    }
}
