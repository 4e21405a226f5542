/*
 * Supplies the base support menu with a MapSupportViewModel shared at activity scope and adds no
 * observers of its own.
 */
package via.driver.v2.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.driver.ui.viewmodel.MapSupportViewModel

/**
 * V1-specific SupportMenuBottomSheetFragment implementation.
 * Uses MapSupportViewModel from ui.viewmodel package.
 */
class SupportMenuV1BottomSheetFragment : SupportMenuBaseBottomSheetFragment() {

    companion object {
        fun newInstance(): SupportMenuV1BottomSheetFragment {
            return SupportMenuV1BottomSheetFragment()
        }
    }

    override val viewModel: MapSupportViewModel by lazy {
        // The factory builds the view model from the activity's application and runs only when the
        // activity has no MapSupportViewModel yet; the lazy delegate defers this until first
        // access.
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MapSupportViewModel(requireActivity().application) as T
            }
        }).get(MapSupportViewModel::class.java)
    }

    override fun setupViewModelObservers() {
        // No additional observers needed for V1
    }
}
