/*
 * Shows a Compose thank-you dialog that can't be cancelled, sharing the activity-scoped
 * UserFeedbackViewModel. Creating the view tells the model the dialog opened and starts observing
 * thankYouArg. The dialog dismisses itself once that value is false.
 */
package via.driver.v2.lanvalin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ThankYouDialog : Hilt_ThankYouDialog() {

    private val viewModel: UserFeedbackViewModel by activityViewModels()

    private fun observeDismissal() {
        viewModel.thankYouArg.observe(viewLifecycleOwner) { isSending ->
            if (!isSending) {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        observeDismissal()
        return ComposeView(requireContext()).apply {
            // Runs on each view creation, so a recreated view reports the opening again.
            viewModel.onThankYouDialogOpened()
            // The composition is disposed as soon as the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                ThankYouDialogComposables.lambda2Content()
            }
        }
    }

    override fun onStart() {
        // Set before super.onStart, so back presses and outside touches can't close it.
        dialog?.setCancelable(false)
        super.onStart()
    }

    companion object {
        fun create() = ThankYouDialog()
    }
}
