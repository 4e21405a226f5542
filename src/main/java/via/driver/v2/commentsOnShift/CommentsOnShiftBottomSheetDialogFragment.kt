/*
 * Shows a bottom sheet whose ButtonCardBinding layout is bound to a CommentsOnShiftViewModel, and
 * closes the sheet when that view model's closeView emits. The view model is created from the
 * commentsOnShifts feature config and shared through the hosting activity.
 */
package via.driver.v2.commentsOnShift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ButtonCardBinding
import via.driver.general.ViaDriverApp
import via.driver.v2.stops.CustomBottomSheetFragment
import comments.CommentsOnShiftViewModel

class CommentsOnShiftBottomSheetDialogFragment : CustomBottomSheetFragment<ButtonCardBinding>(false, true, true) {

    /**
     * Lazy because requireActivity() only works once the fragment is attached. It is first read in
     * setupViews. Being activity-scoped, the factory runs only when the activity has no instance
     * yet, and later sheets reuse it.
     */
    private val viewModel: CommentsOnShiftViewModel by lazy {
        val viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The config is read once, when the view model is created. A later config change
                // does not reach an existing instance.
                val commentsOnShift = ViaDriverApp.getConfigStore().getConfig().features.commentsOnShifts
                return CommentsOnShiftViewModel(commentsOnShift) as T
            }
        }
        ViewModelProvider(requireActivity(), viewModelFactory).get(CommentsOnShiftViewModel::class.java)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ButtonCardBinding
        get() = ButtonCardBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setPricing(viewModel)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Any emission dismisses the sheet, whatever its value. Observing with viewLifecycleOwner
        // drops the observer when the view is destroyed.
        viewModel.closeView.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    companion object {
        fun create(): CommentsOnShiftBottomSheetDialogFragment {
            return CommentsOnShiftBottomSheetDialogFragment()
        }
    }

}
