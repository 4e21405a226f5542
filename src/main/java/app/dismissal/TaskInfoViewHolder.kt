/*
 * Gives each of the three ride indication row kinds its own holder under one sealed type. Each
 * holder wraps its own generated binding and sets the item on it in bind.
 */
package app.dismissal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.storage.CapacityTypeIconUiData
import app.storage.CapacityTypeTextUiData
import app.storage.PaymentTypeIconUiData
import app.ui.binding.ItemHeaderBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.ViewModelTextBinding

/**
 * Each bind accepts only the data type matching its layout, which is why the adapter casts before
 * calling it.
 */
sealed class TaskInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class TextViewHolder(private val binding: ViewModelTextBinding) : TaskInfoViewHolder(binding.root) {
        fun bind(itemData: CapacityTypeTextUiData) {
            binding.setViewModel(itemData)
        }
    }

    class IconViewHolder(private val binding: ItemHeaderBinding) : TaskInfoViewHolder(binding.root) {
        fun bind(itemData: CapacityTypeIconUiData) {
            binding.setShiftUiModel(itemData)
        }
    }

    class PaymentViewHolder(private val binding: ListItemBinding) : TaskInfoViewHolder(binding.root) {
        fun bind(itemData: PaymentTypeIconUiData) {
            binding.setItemModel(itemData)
        }
    }
}
