/*
 * Shows a mixed list of task rows, section headers and button rows in a RecyclerView, with diffing
 * done by StoplessTasksDiffCallback. Each item subtype maps to a ViewType code in getItemViewType,
 * onCreateViewHolder inflates the matching holder for that code, and onBindViewHolder casts the
 * item back to the subtype that holder expects. The two constructor listeners are handed to task
 * rows and button rows on every bind. Task rows also host a nested horizontal list of ride
 * indications.
 */
package via.driver.v2.stoplessTasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dismissal.RideIndicationsAdapter
import app.ui.binding.HeaderTextBinding
import app.ui.binding.StoplessTaskButtonBinding
import app.ui.binding.RiderRowBindingBase
import buttons.CallbackItem

/**
 * @property rowItemClickListener is the click listener you want your adapter to use.
 * @property buttonsClickListener is the click listener you want your adapter to use.
 */
internal class StoplessTasksAdapter(
    private val rowItemClickListener: StoplessTasksClickListener,
    private val buttonsClickListener: CallbackItem
) : ListAdapter<StoplessTasksDataItem, RecyclerView.ViewHolder>(StoplessTasksDiffCallback()) {

    /**
     * Integer codes shared by getItemViewType and onCreateViewHolder; the two must stay in step,
     * or creation throws for an unknown code.
     */
    enum class ViewType(val value: Int) {
        TASK(0),
        HEADER(1),
        BUTTON(2)
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed item type, so a new subtype fails to compile here
        // until it gets a view type.
        return when (getItem(position)) {
            is StoplessTasksDataItem.TaskDataItem -> ViewType.TASK.value
            is StoplessTasksDataItem.HeaderDataItem -> ViewType.HEADER.value
            is StoplessTasksDataItem.ButtonsDataItem -> ViewType.BUTTON.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type follows from the view type chosen for this position, so each cast
        // matches the item's subtype; a holder of any other type is left unbound.
        when (holder) {
            is StoplessTasksRiderItemViewHolder -> {
                val item = getItem(position) as StoplessTasksDataItem.TaskDataItem
                holder.bind(item, rowItemClickListener)
            }
            is HeaderViewHolder -> {
                val item = getItem(position) as StoplessTasksDataItem.HeaderDataItem
                holder.bind(item)
            }
            is ButtonsViewHolder -> {
                val item = getItem(position) as StoplessTasksDataItem.ButtonsDataItem
                holder.bind(item, buttonsClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.TASK.value -> StoplessTasksRiderItemViewHolder.create(parent)
            ViewType.HEADER.value -> HeaderViewHolder.create(parent)
            ViewType.BUTTON.value -> ButtonsViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    internal class StoplessTasksRiderItemViewHolder(
        private val binding: RiderRowBindingBase
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                return StoplessTasksRiderItemViewHolder(
                    RiderRowBindingBase.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        /**
         * One inner adapter per holder, reused across binds; it is created on first access, which
         * happens in the init block below.
         */
        private val adapter: RideIndicationsAdapter by lazy { RideIndicationsAdapter() }

        init {
            val rv = binding.headerBinding.recyclerView
            rv.adapter = adapter
            // Horizontal layout with scrolling disabled, so the indications stay fixed inside the
            // row and drags do not move the inner list.
            rv.layoutManager = object : LinearLayoutManager(
                rv.context,
                HORIZONTAL,
                false
            ) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        }

        fun bind(
            item: StoplessTasksDataItem.TaskDataItem,
            onClickListener: StoplessTasksClickListener,
        ) = with(binding) {
            setTaskData(onClickListener)
            setTaskState(item)
            // When rideIndications is null, the inner list is cleared.
            adapter.submitList(item.taskData?.rideIndications)
            // Applies the new binding variables now rather than on the next frame, so a recycled
            // row does not briefly show the previous item's data.
            executePendingBindings()
        }
    }

    internal class HeaderViewHolder(private val binding: HeaderTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder = HeaderViewHolder(
                HeaderTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        fun bind(item: StoplessTasksDataItem.HeaderDataItem) = with(binding) {
            setText(item.header)
            executePendingBindings()
        }
    }

    internal class ButtonsViewHolder(private val binding: StoplessTaskButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder = ButtonsViewHolder(
                StoplessTaskButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        fun bind(
            item: StoplessTasksDataItem.ButtonsDataItem,
            buttonsClickListener: CallbackItem
        ) = with(binding) {
            setStoplessTaskViewModel(item)
            // The button click callback goes in through the binding's stop point view model
            // variable.
            setStopPointViewModel(buttonsClickListener)
            executePendingBindings()
        }
    }
}
