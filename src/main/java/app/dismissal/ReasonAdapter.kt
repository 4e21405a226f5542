/*
 * Shows reasons as single-choice radio rows. It keeps one selected position, redraws the old and
 * new rows on a click, then reports the chosen reason to the click handler.
 */
package app.dismissal

import adapters.ReasonWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioButtonBinding

class ReasonAdapter(
    private val reasons: List<ReasonWrapper>,
    private val callback: ReasonItemClickHandler
) : RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>() {

    // -1 while no reason is selected
    private var selectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val radioButtonBinding = RadioButtonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReasonViewHolder(radioButtonBinding)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val item = holder.binding
        item.setLabel(reasons[position].text)
        // The checked state comes only from selectedPos, so a recycled row never keeps another
        // row's check.
        item.setChecked(selectedPos == position)
        item.setClickHandler(View.OnClickListener {
            item.radioButton.isChecked = true
            val lastSelectedPosition = selectedPos
            selectedPos = position

            // Rebinding both the old and the new position makes onBindViewHolder recompute their
            // checked state.
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(selectedPos)

            // The handler runs after selectedPos is updated, so it sees the new selection.
            callback.onReasonClick(reasons[position], position)
        })
        item.executePendingBindings()
    }

    override fun getItemCount() = reasons.size

    /**
     * This sets the selection without notifying, so rows only change on their next bind.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPos = position
    }

    class ReasonViewHolder(val binding: RadioButtonBinding) : RecyclerView.ViewHolder(binding.root)
}
