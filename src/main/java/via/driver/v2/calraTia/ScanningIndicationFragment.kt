/*
 * Shows a non-cancelable sheet bound to the scanning indication view model shared with the host
 * activity, and dismisses itself when that view model emits its dismiss event. Each start of the
 * sheet calls onDisplay, which restarts the view model's close countdown.
 */
package via.driver.v2.calraTia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScanningIndicationBinding
import via.driver.v2.stops.CustomBottomSheetFragment

@AndroidEntryPoint
class ScanningIndicationFragment : Hilt_ScanningIndicationFragment<ScanningIndicationBinding>(false, true, true) {

    companion object {
        fun newInstance() = ScanningIndicationFragment()
    }

    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> ScanningIndicationBinding
        get() = ScanningIndicationBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        isCancelable = false
        bindViewModel()
        observeDismiss()
    }

    /**
     * Scoped to the activity, so this instance, its scan data and its countdown outlive the
     * fragment and are shared with other activity-scoped users.
     */
    private val viewModelLazy: ScanningIndicationViewModel by activityViewModels()
    private val viewModel get() = viewModelLazy

    private fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    private fun observeDismiss() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view and not added twice
        // when the view is recreated.
        viewModel.dismissEvent.observe(viewLifecycleOwner) { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again when the app returns to the foreground, so the countdown restarts
        // each time the sheet becomes visible.
        viewModel.onDisplay()
    }
}
