package app.dayplan

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PairItemBinding

/**
 * Extension of [RecyclerView.ViewHolder] that houses the [PairItemBinding] binding for a more options item.
 * @see PairItemBinding
 */
class MoreOptionsViewHolder(
    private val binding: PairItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Prepares the view holder to display content.
     * @param data the more options menu option this view holder should display data for
     * @param moreOptionsActionListener the listener to be updated
     */
    fun bind(data: MoreOptionsType, moreOptionsActionListener: MoreOptionsListener) {
        // Both models are set on every bind, since a recycled holder still carries the previous
        // option's data.
        binding.setSecondaryModel(data)
        binding.setPrimaryModel(moreOptionsActionListener)
    }
}
