/*
 * Bottom sheet for the data-tracking consent choice, bound to a DataTrackingViewModel shared with
 * the hosting activity. It opens fully expanded and can't be cancelled by the user. It closes
 * itself only when the view model reports the consent dialog as hidden, then calls
 * onConsentUpdated on shiftViewModel.
 */
package via.driver.v2.datatracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.sheets.showViaWebView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import via.driver.R
import app.ui.binding.PersonalizeDataTrackingBinding
import via.driver.v2.stops.CustomBottomSheetFragment

class PersonalizeDataTrackingFragment :
    CustomBottomSheetFragment<PersonalizeDataTrackingBinding>(false, false, false) {

    /**
     * activityViewModels gives the same instance the activity and its other fragments use, so
     * consent state outlives this sheet.
     */
    private val viewModel: DataTrackingViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PersonalizeDataTrackingBinding
        get() = PersonalizeDataTrackingBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        // Back press and outside taps don't close the sheet; only observeDismiss does.
        isCancelable = false
        observeDismiss()
    }

    override fun setupBottomSheet(isFullScreen: Boolean) {
        super.setupBottomSheet(isFullScreen)
        // The behavior belongs to the parent of this fragment's view, so the view must exist when
        // this runs.
        val bs = requireView().parent as View
        BottomSheetBehavior.from(bs).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun observeDismiss() {
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed.
        viewModel.isConsentDialogVisible().observe(viewLifecycleOwner) {
            if (!it) {
                dismiss()
                shiftViewModel.onConsentUpdated()
            }
        }
    }

    fun showDataTrackingDialog() {
        // childFragmentManager keeps the web view nested under this sheet.
        childFragmentManager.showViaWebView(
            viewModel.config.dataTrackingUrl(),
            R.string.data_tracking_web_view_title,
        )
    }

    companion object {
        fun newInstance(): PersonalizeDataTrackingFragment = PersonalizeDataTrackingFragment()
    }
}
