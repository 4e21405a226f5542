/*
 * Shows a fixed list of ReasonWrapper entries as single-choice rows in a RecyclerView and reports
 * the tapped entry to a ReasonSelectionListener. The selection lives only in selectedPosition. A
 * click updates it and asks the list to rebind the old and new rows, and onBindViewHolder then
 * works out each row's checked state by comparing its position with it.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OptionItemBinding2
import app.ride.map.RideDetailsViewModel

class ReasonsAdapter(
        private val reasons: List<ReasonWrapper>,
        private val callback: RideDetailsViewModel.ReasonSelectionListener
) : RecyclerView.Adapter<ReasonsAdapter.ReasonViewHolder>() {

    /**
     * -1 means nothing is selected yet; this class never sets it back to -1 after a click.
     */
    private var selectedPosition: Int = -1

    private fun onReasonClicked(binding: OptionItemBinding2, position: Int, v: View) {
        binding.radioButton.isChecked = true
        val previousItem = selectedPosition
        selectedPosition = position
        // Rebinding both rows makes onBindViewHolder uncheck the previous row and check the new
        // one, since the checked state is read from selectedPosition.
        notifyItemChanged(previousItem)
        notifyItemChanged(position)
        callback.onReasonSelected(reasons[position])
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val binding = holder.binding
        binding.setLabel(reasons[position].text)
        binding.setChecked(selectedPosition == position)
        // setSelected receives the eligibility flag, not the selection; the selection is drawn
        // only through setChecked above.
        binding.setSelected(reasons[position].isEligidableForEarlyNoShow)
        // The listener keeps the position from bind time; it stays correct because this adapter
        // never changes the reasons list.
        binding.setClickListener(View.OnClickListener { v -> onReasonClicked(binding, position, v) })
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val binding = OptionItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)

        return ReasonViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    class ReasonViewHolder(val binding: OptionItemBinding2) : RecyclerView.ViewHolder(binding.root)
}
