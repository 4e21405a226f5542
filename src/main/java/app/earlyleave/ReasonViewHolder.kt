package app.earlyleave

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioOptionBinding4

class ReasonViewHolder(
    private val binding: RadioOptionBinding4
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        data: EarlyLeaveReasonData,
        actionListener: ReasonClickListener
    ) {
        /*set data to the xml binding variable where it binds the ui*/
        binding.setOptionItem(data)

        // Set on every bind, so a recycled row always carries the adapter's listener.
        binding.setGroupItem(actionListener)
    }
}
