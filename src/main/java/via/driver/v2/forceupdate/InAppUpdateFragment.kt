/*
 * Shows an in-app update prompt as a fully expanded bottom sheet backed by the activity-scoped
 * InAppUpdateViewModel. Back press closes the sheet only when isNotBlocking() returns true. The
 * view model's dismissEvent can also close it.
 */
package via.driver.v2.forceupdate

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.InAppUpdateLayoutBinding

class InAppUpdateFragment : Hilt_InAppUpdateFragment<InAppUpdateLayoutBinding>(true, true, true) {
    companion object {
        fun create() = InAppUpdateFragment()
    }

    private val viewModel by activityViewModels<InAppUpdateViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> InAppUpdateLayoutBinding
        get() = InAppUpdateLayoutBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        observeViewModel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // When isNotBlocking() is false, the back press is swallowed and the sheet stays
                // open.
                if (viewModel.isNotBlocking()) dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let {
            val sheetBehavior = it.behavior
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The sheet is not hideable, so dragging can move it but cannot swipe it away. Back
            // press and dismissEvent remain the only ways to close it.
            sheetBehavior.isHideable = false
            sheetBehavior.isDraggable = true
        }
    }

    private fun observeViewModel() {
        viewModel.dismissEvent
            .observe(viewLifecycleOwner) {
                dismiss()
            }
    }
}
