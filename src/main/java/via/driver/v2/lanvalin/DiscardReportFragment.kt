/*
 * Shows the discard-report screen as a bottom sheet whose Compose content shares the
 * activity-scoped view model. The sheet closes itself once that model's sendingState becomes
 * false. Cancelling the dialog clears the sending state first. When the dialog is a
 * BottomSheetDialog, onStart turns off dragging and keeps the sheet's peek height equal to its
 * laid-out height, capped at the screen height.
 */
package via.driver.v2.lanvalin

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import lanvalin.dialogs.DiscardReportDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import design.system.DesignSystemTheme
import design.system.ProvideDesignSystemTheme
import app.resources.IdResources

@AndroidEntryPoint
class DiscardReportFragment : Hilt_DiscardReportFragment() {

    /**
     * Scoped to the activity, so ThankYouDialog and other screens of the same activity see the
     * same instance and state.
     */
    private val viewModel: UserFeedbackViewModel by activityViewModels()

    /**
     * Kept so a repeated onStart can remove the previous listener before adding a new one, so
     * listeners don't pile up on the observer.
     */
    private var sheetLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun observeDismissal() {
        // Tied to the view lifecycle, so this observation stops when the view is destroyed.
        viewModel.sendingState.observe(viewLifecycleOwner) { isSending ->
            if (!isSending) {
                dismiss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling by back press or outside touch skips the report flow, so the sending state is
        // reset first.
        viewModel.clearSending()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        observeDismissal()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProvideDesignSystemTheme(DesignSystemTheme()) {
                    DiscardReportDialog(viewModel)
                }
            }
        }
    }

    override fun onStart() {
        // Every early exit still calls super.onStart, so the dialog still shows when the sheet
        // can't be adjusted.
        val dialog = dialog as? BottomSheetDialog ?: run {
            super.onStart()
            return
        }
        val behavior = dialog.behavior ?: run {
            super.onStart()
            return
        }

        // Keeps the sheet from being swiped away.
        behavior.setDraggable(false)

        val bottomSheet = dialog.findViewById<View>(IdResources.bottomSheet) ?: run {
            super.onStart()
            return
        }

        // Cap the sheet's height at the screen height once it has been laid out
        val vto = bottomSheet.viewTreeObserver
        sheetLayoutListener?.let { vto.removeOnGlobalLayoutListener(it) }
        // Runs on every layout pass, so the peek height follows changes in content size.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            updateSheetHeight(bottomSheet, this, behavior)
        }
        sheetLayoutListener = listener
        vto.addOnGlobalLayoutListener(listener)

        super.onStart()
    }

    companion object {
        fun create() = DiscardReportFragment()

        private fun updateSheetHeight(
            sheet: View,
            fragment: DiscardReportFragment,
            behavior: BottomSheetBehavior<*>
        ) {
            // A 2400px sheet on a 2200px screen peeks at 2200; a 900px sheet peeks at 900.
            behavior.setPeekHeight(minOf(sheet.height, fragment.resources.displayMetrics.heightPixels))
        }
    }
}
