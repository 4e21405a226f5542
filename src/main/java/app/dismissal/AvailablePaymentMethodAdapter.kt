/*
 * Shows the payment methods a user can pick from as a RecyclerView list. The adapter inflates one
 * data-bound row per item and gives each row two models: its AvailablePaymentMethodUiData and the
 * single ItemClickListener, so the layout handles taps itself. DiffUtil matches items by name and
 * compares their contents with data-class equality.
 */
package app.dismissal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.res.LayoutRes
import app.ui.binding.RadioOptionBinding3

class AvailablePaymentMethodAdapter constructor(
    private val listener: ItemClickListener
) : ListAdapter<
    AvailablePaymentMethodUiData,
    AvailablePaymentMethodViewHolder>(AvailablePaymentMethodDiffCallback()) {

    override fun onBindViewHolder(holder: AvailablePaymentMethodViewHolder, position: Int) {
        val item = getItem(position)
        //Specifying the two models using the property names we have defined in our layout
        with(holder.binding) {
            // Both models are set on every bind, so a recycled row never keeps the previous item's
            // data, and every row shares the same listener instance.
            setFirstModel(item)
            setSecondModel(listener)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailablePaymentMethodViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val binding = DataBindingUtil.inflate<RadioOptionBinding3>(
            LayoutInflater.from(parent.context), LayoutRes.itemAvailablePaymentMethod, parent, false)
        return AvailablePaymentMethodViewHolder(binding)
    }

    class AvailablePaymentMethodDiffCallback : DiffUtil.ItemCallback<AvailablePaymentMethodUiData>() {
        override fun areItemsTheSame(oldItem: AvailablePaymentMethodUiData, newItem: AvailablePaymentMethodUiData): Boolean {
            // Entries with the same name count as the same item even if their id differs, so a
            // changed isChosen shows as an update to that row, not a removal plus an insertion.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: AvailablePaymentMethodUiData, newItem: AvailablePaymentMethodUiData): Boolean {
            return oldItem == newItem
        }
    }
}
