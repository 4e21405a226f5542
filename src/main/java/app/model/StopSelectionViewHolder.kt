/*
 * A RecyclerView holder for one stop option row. create inflates the binding. bind then pushes the
 * row data and the check dispatcher into that binding, passes the row's text and chosen flag to
 * SnackbarHelper.show, and flushes the bindings.
 */
package app.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sheets.SnackbarHelper
import app.ui.binding.RadioOptionBinding2

class StopSelectionViewHolder(private val binding: RadioOptionBinding2) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: HeadingToStopUiData,
        loginBottomSheetSelectionListener: ItemCheckedDispatcher
    ) {
        binding.setHeaderItem(data)
        binding.setOptionItem(loginBottomSheetSelectionListener)
        SnackbarHelper.show(
            binding.rootLayout, data.displayText, data.isChosen
        )
        // Applies the pending binding changes now rather than on the next frame, so a recycled row
        // shows the new data before it is drawn.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): StopSelectionViewHolder {
            // attachToParent is false because RecyclerView attaches the row view itself.
            val binding = RadioOptionBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            return StopSelectionViewHolder(binding)
        }
    }
}
