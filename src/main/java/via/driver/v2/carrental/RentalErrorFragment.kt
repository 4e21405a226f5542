/*
 * Shows a rental error as a bottom sheet that cannot be cancelled, stays fully expanded and cannot
 * be dragged. It binds to the activity-scoped CarRentalViewModel, sends back presses to
 * onErrorCancel, and dismisses itself once rentalErrorData turns null. Starting the dialog records
 * its analytics name, and destroying it clears that name.
 */
package via.driver.v2.carrental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.CarRentalDetailsBinding
import via.driver.v2.analytics.events.RentalScreenAnalyticsName

class RentalErrorFragment : Hilt_RentalErrorFragment<CarRentalDetailsBinding>(false, true, true) {

    private val viewModel: CarRentalViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CarRentalDetailsBinding
        get() = CarRentalDetailsBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        bindViewModel()
        observeDismissal()
    }

    override fun onStart() {
        super.onStart()
        // The fragment's root view is expected to sit inside the bottom sheet container, because
        // BottomSheetBehavior.from throws if that parent has no bottom sheet behavior.
        val bottomSheet = requireView().parent as View
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
        isCancelable = false
        setOnBackPressedListener { viewModel.onErrorCancel() }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.setDraggable(false)
        viewModel.onDialogShown(RentalScreenAnalyticsName.RENTAL_ERROR)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearDialogScreenAnalyticsName()
    }

    private fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    private fun observeDismissal() {
        viewModel.rentalErrorData.observe(this) { rentalError: RentalErrorDialogData? ->
            if (rentalError == null) {
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(): RentalErrorFragment = RentalErrorFragment()
    }
}
