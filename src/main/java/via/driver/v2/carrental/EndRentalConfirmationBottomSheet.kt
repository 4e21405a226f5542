/*
 * Shows the end-rental confirmation bottom sheet, which shares the activity-scoped
 * CarRentalViewModel with the checklist sheet. Setup reports the analytics screen name and tells
 * the view model the confirmation was shown. It then observes two LiveData streams:
 * showEndRentalChecklist opens the checklist as a child sheet when true and dismisses this sheet
 * when false. Any emission from cancelEndRentalTrigger dismisses it.
 */
package via.driver.v2.carrental

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.sheets.showEndRentalChecklist
import app.ui.binding.CarRentalBinding24
import via.driver.v2.analytics.events.RentalScreenAnalyticsName

class EndRentalConfirmationBottomSheet :
    Hilt_EndRentalConfirmationBottomSheet<CarRentalBinding24>(false, true, true) {
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> CarRentalBinding24
        get() = CarRentalBinding24::inflate

    private val viewModel: CarRentalViewModel by activityViewModels()

    override fun setupViews(savedInstanceState: Bundle?) {
        viewModel.onDialogShown(RentalScreenAnalyticsName.END_RENTAL_CONFIRMATION)
        binding.viewModel = viewModel
        viewModel.onEndRentalConfirmationShown()
        observeState()
    }

    /**
     * Unlike the checklist sheet, only clearDialogScreenAnalyticsName is reported here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.clearDialogScreenAnalyticsName()
        super.onDismiss(dialog)
    }

    private fun observeState() {
        viewModel.run {
            showEndRentalChecklist.observe(viewLifecycleOwner) { showChecklist ->
                if (showChecklist) {
                    // The checklist is added through childFragmentManager, so it is nested under
                    // this sheet.
                    childFragmentManager.showEndRentalChecklist()
                } else {
                    // The checklist sheet observes the same value and also dismisses itself on
                    // false, so both sheets close together.
                    dismiss()
                }
            }
            // The emitted value is ignored; any emission dismisses the sheet.
            cancelEndRentalTrigger.observe(viewLifecycleOwner) {
                dismiss()
            }
        }
    }

    companion object {
        fun create() = EndRentalConfirmationBottomSheet()
    }
}
