/*
 * Displays ride indication items, and each item's runtime class picks one of three layouts.
 * getItemViewType maps the class to a ViewType ordinal. onCreateViewHolder turns that ordinal back
 * into a layout and a holder. onBindViewHolder casts the item to the type that holder expects.
 * List updates are diffed by TaskInfoDiffCallback. The three methods must stay in step when a data
 * type is added.
 */
package app.dismissal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import via.driver.R
import app.storage.CapacityTypeIconUiData
import app.storage.CapacityTypeTextUiData
import app.storage.PaymentTypeIconUiData
import app.storage.PaymentTypeUiData
import app.ui.binding.ItemHeaderBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.ViewModelTextBinding

class RideIndicationsAdapter : ListAdapter<PaymentTypeUiData, TaskInfoViewHolder>(TaskInfoDiffCallback()) {

    /**
     * The ordinals of these entries are the RecyclerView view type ids.
     */
    enum class ViewType {
        TEXT_ONLY,
        WITH_ICON,
        PAYMENT
    }

    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        return when (data) {
            is CapacityTypeTextUiData -> ViewType.TEXT_ONLY.ordinal
            is CapacityTypeIconUiData -> ViewType.WITH_ICON.ordinal
            is PaymentTypeIconUiData -> ViewType.PAYMENT.ordinal
            else -> {
                // Any other PaymentTypeUiData subtype throws here rather than being shown with the
                // wrong layout.
                throw IllegalArgumentException("Task info invalid type of data: $data")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskInfoViewHolder {
        // Indexing values() by the view type reverses the ordinal returned by getItemViewType.
        val viewHolder = when (ViewType.values()[viewType]) {
            ViewType.TEXT_ONLY -> {
                val viewModelTextBinding = DataBindingUtil.inflate<ViewModelTextBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.view_model_text,
                    parent,
                    false
                )
                TaskInfoViewHolder.TextViewHolder(viewModelTextBinding)
            }
            ViewType.WITH_ICON -> {
                val subTaskInfoBinding = DataBindingUtil.inflate<ItemHeaderBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_header,
                    parent,
                    false
                )
                TaskInfoViewHolder.IconViewHolder(subTaskInfoBinding)
            }
            ViewType.PAYMENT -> {
                val payDeliveryItemBinding = DataBindingUtil.inflate<ListItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item,
                    parent,
                    false
                )
                TaskInfoViewHolder.PaymentViewHolder(payDeliveryItemBinding)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: TaskInfoViewHolder, position: Int) {
        val data = getItem(position)
        // The holder was created for this item's class, so each cast matches that holder's
        // expected type.
        if (holder is TaskInfoViewHolder.TextViewHolder) {
            holder.bind(data as CapacityTypeTextUiData)
        } else if (holder is TaskInfoViewHolder.IconViewHolder) {
            holder.bind(data as CapacityTypeIconUiData)
        } else if (holder is TaskInfoViewHolder.PaymentViewHolder) {
            holder.bind(data as PaymentTypeIconUiData)
        }
    }
}
