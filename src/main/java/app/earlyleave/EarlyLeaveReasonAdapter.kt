/*
 * Feeds a list of early-leave reasons into a RecyclerView. Submitted lists are diffed by
 * ReasonDiffCallback. Each row is inflated from RadioOptionBinding4 into a ReasonViewHolder, and
 * binding passes the item and the shared listener to that holder.
 */
package app.earlyleave

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.RadioOptionBinding4

class EarlyLeaveReasonAdapter(private val listener: ReasonClickListener) :
    ListAdapter<EarlyLeaveReasonData, ReasonViewHolder>(ReasonDiffCallback()) {
    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val item = getItem(position)
        // Every row gets the one listener given to the constructor, so clicks from any row reach
        // the same handler.
        holder.bind(data = item, actionListener = listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = RadioOptionBinding4.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReasonViewHolder(binding)
    }

    class ReasonDiffCallback : DiffUtil.ItemCallback<EarlyLeaveReasonData>() {
        override fun areItemsTheSame(
            oldItem: EarlyLeaveReasonData,
            newItem: EarlyLeaveReasonData
        ): Boolean {
            // Identity needs both id and title to match, so a reason renamed under the same id is
            // treated as a removal plus an insertion.
            return oldItem.reasonId == newItem.reasonId
                    && oldItem.reasonTitle == newItem.reasonTitle
        }

        override fun areContentsTheSame(
            oldItem: EarlyLeaveReasonData,
            newItem: EarlyLeaveReasonData
        ): Boolean {
            // Data-class equality, so a change of checked alone rebinds that row.
            return oldItem == newItem
        }
    }
}
