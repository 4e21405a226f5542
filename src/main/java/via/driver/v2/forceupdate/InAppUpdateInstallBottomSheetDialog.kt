/*
 * Shows an in-app update bottom sheet that the user cannot close: back press does nothing and the
 * sheet cannot be hidden. It closes only when the activity-scoped view model fires
 * confirmBlockEvent. The screen behind it is left undimmed.
 */
package via.driver.v2.forceupdate

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.InAppUpdateBinding6

class InAppUpdateInstallBottomSheetDialog :
    Hilt_InAppUpdateInstallBottomSheetDialog<InAppUpdateBinding6>(false, true, true) {

    companion object {
        fun create() = InAppUpdateInstallBottomSheetDialog()
    }

    private val viewModel: InAppUpdateViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> InAppUpdateBinding6
        get() = InAppUpdateBinding6::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        // Every confirmBlockEvent emission dismisses the sheet, and its Void? payload is ignored.
        viewModel.confirmBlockEvent.observe(viewLifecycleOwner, ::onDismissRequested)
    }

    private fun onDismissRequested(nothing: Void?) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Block
            }
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // The fragment's view sits inside the sheet container, so its parent is the view whose
        // behavior is taken. requireView throws if there is no view at this point.
        BottomSheetBehavior.from(requireView().parent as View).also {
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.isHideable = false
        }
    }
}
