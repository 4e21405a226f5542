/*
 * Renders one row of a validator error list: create inflates the binding against the parent
 * without attaching it, and bind hands that row its item.
 */
package errorviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ErrorBinding
import via.driver.v2.analytics.data.EventValidatorErrorUiData

/**
 * One row of the analytics validator's error list: the error text.
 */
class EventValidatorErrorViewHolder private constructor(
    private val binding: ErrorBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: EventValidatorErrorUiData) {
        binding.setErrorData(item)
        // Binds at once instead of on the next frame, so a reused row never draws the previous
        // item's text.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): EventValidatorErrorViewHolder =
            EventValidatorErrorViewHolder(ErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
