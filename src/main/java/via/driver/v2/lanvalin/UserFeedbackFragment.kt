/*
 * Shows the feedback form as a full-height Compose bottom sheet backed by an activity-scoped view
 * model. The fragment only reacts to that model's LiveData: a false dismiss flag closes the sheet,
 * and true thank-you or sending flags open the matching sheets on the parent fragment manager.
 * Cancelling resets the form first.
 */
package via.driver.v2.lanvalin

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import design.system.DesignSystemTheme
import design.system.ProvideDesignSystemTheme
import lanvalin.dialogs.LanvaLinDialog
import app.sheets.showDiscardReport
import app.sheets.showThankYou

class UserFeedbackFragment : Hilt_UserFeedbackFragment() {
    /**
     * Scoped to the activity, so form text outlives this fragment unless resetForm is called.
     */
    private val viewModel by activityViewModels<UserFeedbackViewModel>()

    override fun onCancel(dialog: DialogInterface) {
        viewModel.resetForm()
        super.onCancel(dialog)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Only false closes the sheet; the true set by requestDismissIfEnabled does nothing
            // here, while the false from clearDismissRequest does.
            dismissRequested.observe(viewLifecycleOwner) { pending ->
                if (!pending) {
                    dismiss()
                }
            }
            thankYouArg.observe(viewLifecycleOwner) { shouldShow ->
                if (shouldShow) {
                    parentFragmentManager.showThankYou()
                }
            }
            sendingState.observe(viewLifecycleOwner) { isSending ->
                if (isSending) {
                    parentFragmentManager.showDiscardReport()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Observers bind to viewLifecycleOwner, so they are dropped with the view and added again
        // for each new view.
        observeViewModel()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProvideDesignSystemTheme(DesignSystemTheme()) {
                    LanvaLinDialog(viewModel)
                }
            }
        }
    }

    /**
     * Sizes and configures the sheet before super.onStart shows the dialog: full height, fully
     * expanded, not draggable and with no collapsed state to fall back to.
     */
    override fun onStart() {
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT

        (dialog as? BottomSheetDialog)?.apply {
            behavior?.apply {
                setState(BottomSheetBehavior.STATE_EXPANDED)
                setDraggable(false)
                setSkipCollapsed(true)
            }
        }
        super.onStart()
    }

    companion object {
        fun newInstance() = UserFeedbackFragment()
    }
}
