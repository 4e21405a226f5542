package options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OptionItemBinding

/**
 * Single-choice list of option rows; a tap on a row goes to the presenter.
 */
class OptionAdapter(
    private val presenter: OptionPresenter
) : ListAdapter<OptionModel, OptionAdapter.OptionViewHolder>(OptionDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(getItem(position), presenter)
    }

    class OptionViewHolder(private val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(option: OptionModel, presenter: OptionPresenter) {
            binding.setOption(option)
            binding.setPresenter(presenter)
            binding.executePendingBindings()
        }
    }

    /**
     * Rows are the same option when their ids match; a changed label or choice rebinds the row.
     */
    private object OptionDiffCallback : DiffUtil.ItemCallback<OptionModel>() {
        override fun areItemsTheSame(oldItem: OptionModel, newItem: OptionModel) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: OptionModel, newItem: OptionModel) =
            oldItem.label == newItem.label && oldItem.isSelected == newItem.isSelected
    }
}
