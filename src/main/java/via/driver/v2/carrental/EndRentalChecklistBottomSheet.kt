/*
 * Shows the end-of-rental checklist as a bottom sheet bound to the activity-scoped
 * CarRentalViewModel. It reports its analytics screen name when set up and clears it on dismiss.
 * The sheet opens expanded and cannot be dragged. It closes itself once the view model's
 * showEndRentalChecklist LiveData emits false.
 */
package via.driver.v2.carrental

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import via.driver.R
import app.ui.binding.CarRentalContentBinding
import via.driver.v2.analytics.events.RentalScreenAnalyticsName

class EndRentalChecklistBottomSheet :
    Hilt_EndRentalChecklistBottomSheet<CarRentalContentBinding>(false, true, true) {
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> CarRentalContentBinding
        get() = CarRentalContentBinding::inflate

    /**
     * Scoped to the activity, so this sheet and the confirmation sheet that opens it share the
     * same view model state.
     */
    private val viewModel: CarRentalViewModel by activityViewModels()

    override fun setupViews(savedInstanceState: Bundle?) {
        viewModel.onDialogShown(RentalScreenAnalyticsName.END_RENTAL_CHECKLIST)
        binding.viewModel = viewModel
        observeDismissal()
    }

    override fun setupBottomSheet(isFullscreen: Boolean) {
        // The full-screen mode comes from a resource, not from the caller.
        val isFullScreen = resources.getBoolean(R.bool.end_rental_checklist_full_width)
        // Runs first, so the expanded state and drag lock below are applied after the base class
        // has set up the sheet.
        super.setupBottomSheet(isFullScreen)
        // The fragment's view is the content; BottomSheetBehavior is attached to its parent
        // container, so from() must be given that parent.
        val view = requireView().parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(view)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior.setDraggable(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, including the self-dismiss from the observer below, and
        // always before the base onDismiss.
        viewModel.onChecklistDismissed()
        viewModel.clearDialogScreenAnalyticsName()
        super.onDismiss(dialog)
    }

    private fun observeDismissal() {
        viewModel.showEndRentalChecklist.observe(viewLifecycleOwner) { showChecklist ->
            if (showChecklist.not()) {
                dismiss()
            }
        }
    }

    companion object {
        fun create() = EndRentalChecklistBottomSheet()
    }
}
