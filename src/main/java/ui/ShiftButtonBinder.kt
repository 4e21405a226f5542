package ui

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

/**
 * Hands the row's lifecycle owner to an included shift button layout, so that its LiveData
 * expressions follow the row.
 */
object ShiftButtonBinder {

    fun bind(lifecycleOwner: LifecycleOwner, buttonBinding: ViewDataBinding) {
        buttonBinding.lifecycleOwner = lifecycleOwner
    }
}
