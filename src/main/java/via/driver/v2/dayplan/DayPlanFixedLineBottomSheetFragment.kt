/*
 * Shows the day plan list as a full-screen bottom sheet bound to the activity-scoped
 * DayPlanViewModel, and shares StopsViewModel and ActivityShiftViewModel with the host activity.
 * setupViews binds the layout and starts the observers, then onStart forces the sheet open and
 * holds it in place. Each dialog event re-runs the fixed-line start logic in the view model, and
 * the move-between-trips event closes the sheet through finishFixedLine.
 */
package via.driver.v2.dayplan

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.sheets.ActivityShiftViewModel
import app.ui.binding.DayPlanListBinding
import via.driver.v2.stops.CustomBottomSheetFragment
import via.driver.v2.stops.StopsViewModel

@AndroidEntryPoint
class DayPlanFixedLineBottomSheetFragment :
    Hilt_DayPlanFixedLineBottomSheetFragment<DayPlanListBinding>(
        /* isFullScreen = */ true,
        /* isDraggable = */ true,
        /* isHideable = */ true,
    ) {

    private val dayPlanViewModel by activityViewModels<DayPlanViewModel>()

    /**
     * Resolved lazily because requireActivity throws until the fragment is attached.
     */
    private val stopsViewModel by lazy { ViewModelProvider(requireActivity())[StopsViewModel::class.java] }

    private val secondaryViewModel by lazy { ViewModelProvider(requireActivity())[ActivityShiftViewModel::class.java] }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DayPlanListBinding
        get() = DayPlanListBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(dayPlanViewModel)
        observeViewModel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenBottomSheetDialog(requireContext(), theme)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // The behavior belongs to the view's parent container, so the view must already be
        // attached, which holds by onStart.
        val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Keeps the sheet expanded from here on, whatever draggable flag was passed to the base
        // class.
        bottomSheetBehavior.isDraggable = false
    }

    private fun observeViewModel() {
        dayPlanViewModel.DialogEvents.observe(viewLifecycleOwner) {
            // Forwards the activity's configuration-change flag on every dialog event and ignores
            // the event value itself.
            dayPlanViewModel.onFixedLineScreenStart(secondaryViewModel.isConfigChanging)
        }
        dayPlanViewModel.getMoveBetweenTripsDialogEvent().observe(viewLifecycleOwner) {
            finishFixedLine()
        }
    }

    private fun finishFixedLine() {
        // Restores the map and clears the pending dialog event before dismissing the sheet.
        stopsViewModel.setMapCollapsed(false)
        dayPlanViewModel.clearDialogEvent()
        dismiss()
    }

    class FullScreenBottomSheetDialog(
        context: Context,
        theme: Int,
    ) : BottomSheetDialog(context, theme) {

        /**
         * Back presses do nothing, so the back button cannot close the sheet.
         */
        override fun onBackPressed() {
            // no-op, preventing back pressed
        }
    }

    companion object {
        fun create(): DayPlanFixedLineBottomSheetFragment = DayPlanFixedLineBottomSheetFragment()
    }
}
