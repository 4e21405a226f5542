package ridercount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRowBinding

/**
 * Rows of pending pick-up or drop-off counts, one per rider type; plus and minus taps go to the
 * listener.
 */
class RiderCountAdapter(
    private val listener: BreakResultListener
) : ListAdapter<BreakResult, RiderCountAdapter.RiderCountViewHolder>(RiderCountDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiderCountViewHolder =
        RiderCountViewHolder(ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RiderCountViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    class RiderCountViewHolder(private val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(result: BreakResult, listener: BreakResultListener) {
            binding.setPrimaryModel(listener)
            binding.setSecondaryModel(result)
            binding.executePendingBindings()
        }
    }

    /**
     * A row is one rider type on one side (pick-up or drop-off); a changed count or button state
     * rebinds it.
     */
    private object RiderCountDiffCallback : DiffUtil.ItemCallback<BreakResult>() {
        override fun areItemsTheSame(oldItem: BreakResult, newItem: BreakResult) =
            oldItem.type == newItem.type && oldItem.isPickup == newItem.isPickup

        override fun areContentsTheSame(oldItem: BreakResult, newItem: BreakResult) = oldItem == newItem
    }
}
