/*
 * Supplies the base support menu with a MapSupportViewModelV2 shared with the activity, and adds a
 * back-press handler that closes the sheet.
 */
package via.driver.v2.support

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import via.driver.v2.menu.MapSupportViewModelV2

/**
 * V2-specific SupportMenuBottomSheetFragment implementation.
 * Uses MapSupportViewModelV2 from menu package.
 */
class SupportMenuV2BottomSheetFragment : Hilt_SupportMenuV2BottomSheetFragment() {

    companion object {
        fun newInstance(): SupportMenuV2BottomSheetFragment {
            return SupportMenuV2BottomSheetFragment()
        }
    }

    override val viewModel: MapSupportViewModelV2 by activityViewModels()

    override fun setupViewModelObservers() {
        // No additional observers needed for V2
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        setupBackPressHandler()
    }

    private fun setupBackPressHandler() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        // While it is enabled, it takes back presses away from the activity and closes the sheet
        // instead.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dismissSheet()
                }
            },
        )
    }
}
