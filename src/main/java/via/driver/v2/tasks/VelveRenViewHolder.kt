/*
 * A list row for a StopTask.VelveRen2 item. It binds the task and click handler into the layout,
 * feeds rideIndications to a nested horizontal list that cannot scroll, and shows or hides an
 * empty message. One inner adapter is created per holder and reused on every bind.
 */
package via.driver.v2.tasks

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.dismissal.StopActionHandler
import app.dismissal.RideIndicationsAdapter
import app.ui.binding.StopPointDetailsBinding4
import via.driver.v2.stops.StopTask

internal class VelveRenViewHolder(private val binding: StopPointDetailsBinding4) :
    BaseTaskViewHolder<StopTask.VelveRen2>(binding.root) {

    /**
     * Created on first use in init, so every later submitList reaches the same adapter the inner
     * list holds.
     */
    private val adapter by lazy {
        RideIndicationsAdapter()
    }

    init {
        with(binding.riderList.recyclerView) {
            adapter = this@VelveRenViewHolder.adapter

            /* A LinearLayoutManager which overrides canScrollHorizontally, so the RecyclerView will
               not scroll horizontally. */
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally() = false
            }
        }
    }

    private fun hideEmptyMessage() = with(binding.riderList.emptyView) { visibility = View.GONE }

    private fun showEmptyMessage() = with(binding.riderList.emptyView) { visibility = View.VISIBLE }

    /**
     * Visibility depends only on the two flags, not on whether rideIndications is empty; with
     * showsRiderActions true but the menu closed, the message stays hidden.
     */
    private fun updateEmptyState(data: StopTask.VelveRen2) {
        if (data.showsRiderActions && data.isExpandedMenuOpen) {
            showEmptyMessage()
        } else {
            hideEmptyMessage()
        }
    }

    /**
     * Holders are recycled, so every bind resets the empty message in both directions rather than
     * only showing it.
     */
    override fun bind(taskData: StopTask.VelveRen2, clickListener: StopActionHandler?) {
        with(binding) {
            setStopPointViewModel(taskData)
            setItem(clickListener)
            adapter.submitList(taskData.rideIndications)

            updateEmptyState(taskData)
        }
    }
}
