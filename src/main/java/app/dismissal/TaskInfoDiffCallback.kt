/*
 * Tells DiffUtil that two items are the same entry when both key and id match. They count as
 * unchanged when they are equal.
 */
package app.dismissal

import androidx.recyclerview.widget.DiffUtil
import app.storage.PaymentTypeUiData

class TaskInfoDiffCallback : DiffUtil.ItemCallback<PaymentTypeUiData>() {

    override fun areItemsTheSame(oldItem: PaymentTypeUiData, newItem: PaymentTypeUiData): Boolean {
        return oldItem.key == newItem.key && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PaymentTypeUiData, newItem: PaymentTypeUiData): Boolean {
        return oldItem == newItem
    }
}
