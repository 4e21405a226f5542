/*
 * Shows task info rows in a RecyclerView list with three row kinds. Each item subclass maps to a
 * view type number, that number picks which binding layout to inflate and which holder to create,
 * and binding casts the item back to the subclass its holder expects. List updates are diffed with
 * TaskInfoItemDiffCallback.
 */
package app.dismissal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import app.res.LayoutRes
import app.ui.binding.BaseRowBinding
import app.ui.binding.DetailHeaderBinding
import app.ui.binding.IndicatorItemBinding

//J-
internal class TaskInfoAdapter :
    ListAdapter<TaskInfoItemUiData, BaseTaskInfoViewHolder<*>>(TaskInfoItemDiffCallback()) {
    /**
     * The ordinal of each entry is the view type integer. getItemViewType and onCreateViewHolder
     * both rely on ordinals, so the two stay consistent if entries are reordered.
     */
    enum class TaskInfoViewType {
        BASIC,
        ADDRESS,
        TRAVEL_REASON;
    }

    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)

        return when (data) {
            is TaskInfoBasicItemUiData -> TaskInfoViewType.BASIC.ordinal
            is TaskInfoAddressItemUiData -> TaskInfoViewType.ADDRESS.ordinal
            is TaskInfoTravelReasonItemUiData -> TaskInfoViewType.TRAVEL_REASON.ordinal
            else -> throw IllegalArgumentException("Task info invalid type of data: $data")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseTaskInfoViewHolder<*> {
        // Indexing values() turns the ordinal from getItemViewType back into the enum entry.
        return when (TaskInfoViewType.values()[viewType]) {
            TaskInfoViewType.BASIC -> {
                DataBindingUtil.inflate<BaseRowBinding>(LayoutInflater.from(parent.context), LayoutRes.base_row, parent, false).let {
                    TaskInfoItemViewHolder(it)
                }
            }
            TaskInfoViewType.ADDRESS -> {
                DataBindingUtil.inflate<DetailHeaderBinding>(LayoutInflater.from(parent.context), LayoutRes.detail_header, parent, false).let {
                    TaskInfoRowViewHolder(it)
                }
            }
            TaskInfoViewType.TRAVEL_REASON -> {
                DataBindingUtil.inflate<IndicatorItemBinding>(LayoutInflater.from(parent.context), LayoutRes.indicator_item, parent, false).let {
                    TravelReasonViewHolder(it)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseTaskInfoViewHolder<*>,
        position: Int
    ) {
        val data = getItem(position)

        // The casts hold because getItemViewType paired each item subclass with the holder created
        // for it. A holder type not listed here is left unbound.
        when (holder) {
            is TaskInfoItemViewHolder -> holder.bind(data as TaskInfoBasicItemUiData)
            is TaskInfoRowViewHolder -> holder.bind(data as TaskInfoAddressItemUiData)
            is TravelReasonViewHolder -> holder.bind(data as TaskInfoTravelReasonItemUiData)
        }
    }
}
//J+
