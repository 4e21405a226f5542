/*
 * Shows the day-plan header for a single shift as a bottom sheet that stays fully expanded, cannot
 * be dragged and ignores back presses. setupViews binds the header to the activity-scoped
 * DayPlanViewModel and then wires the observers. Tapping a shift first checks the location state.
 * When location turns out to be enabled, the selected shift is started by id. Once the shift
 * status becomes active, the sheet reports that the map screen stopped, hides the stops list and
 * dismisses itself.
 */
package via.driver.v2.dayplan

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.shift.ui.AnalyticsScreen
import timber.log.Timber
import app.ui.binding.DayPlanHeaderBinding
import via.driver.v2.location.LocationViewModel
import via.driver.v2.stops.CustomBottomSheetFragment
import via.driver.v2.stops.StopsViewModel
import app.sheets.ActivityShiftViewModel

@AndroidEntryPoint
class DayPlanSingleShiftBottomSheetFragment :
    Hilt_DayPlanSingleShiftBottomSheetFragment<DayPlanHeaderBinding>(false, true, true) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DayPlanHeaderBinding
        get() = DayPlanHeaderBinding::inflate

    /**
     * Activity-scoped, so this sheet shares the instance with every other screen of the same
     * activity.
     */
    private val dayPlanViewModel: DayPlanViewModel by activityViewModels()
    /**
     * Lazy because requireActivity() only works once the fragment is attached.
     */
    private val stopsViewModel: StopsViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(StopsViewModel::class.java)
    }
    private val shiftSession: ActivityShiftViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ActivityShiftViewModel::class.java)
    }
    private val locationViewModel: LocationViewModel by activityViewModels()

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setDayPlan(dayPlanViewModel.getDayPlanCallbacks())
        binding.setViewModel(dayPlanViewModel)
        // Paired with onMapScreenStop in confirmSelection; both pass the same config-change flag.
        dayPlanViewModel.onMapScreenStart(shiftSession.isConfigChanging)
        observeViewModels()
    }

    /**
     * Back presses are swallowed, so in this class the sheet closes only through dismiss() in
     * confirmSelection.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : BottomSheetDialog(requireContext(), theme) {
        override fun onBackPressed() {
            // No super.onBackPressed() to keep it from cancelling on back press
        }
    }

    override fun onStart() {
        super.onStart()
        // Removes the dimming, so the content behind the sheet stays undimmed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val parent = requireView().parent as View
        // The behaviour belongs to the sheet container, which is the parent of this fragment's
        // root view.
        val behaviour = BottomSheetBehavior.from(parent)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        behaviour.isDraggable = false
    }

    private fun observeViewModels() {
        dayPlanViewModel.run {
            // A shift click does not start the shift itself; the result of the location check
            // arrives through the locationEnabled observer below.
            getShiftClickEvents().observe(viewLifecycleOwner) {
                locationViewModel.checkLocationState()
            }
            getManualRefreshEvent().observe(viewLifecycleOwner) {
                resetShift()
            }
        }
        // Statuses that are not active are ignored, so the sheet stays open.
        planViewModel.shiftStatus.observe(viewLifecycleOwner) { status ->
            if (status.isActive) confirmSelection()
        }
        // Both navigation streams write the same progress flag, so the latest emission from either
        // one wins.
        shiftViewModel.startShiftNavigation.observe(viewLifecycleOwner) { navigationState ->
            dayPlanViewModel.setProgressVisible(navigationState.isInProgress)
        }
        shiftViewModel.shiftNavigation.observe(viewLifecycleOwner) { navigationState ->
            dayPlanViewModel.setProgressVisible(navigationState.isInProgress)
        }
        // A null or false value does nothing. The feature toggle is cleared after any true value,
        // even when no shift id was selected.
        locationViewModel.locationEnabled.observe(viewLifecycleOwner) { enabled ->
            enabled?.let {
                if (enabled) {
                    dayPlanViewModel.getSelectedShiftId()?.let {
                        shiftViewModel.startShiftById(it, true, AnalyticsScreen.MAP_SINGLE_EVENT)
                    } ?: Timber.e("pending shift id is null, can't start shift !!!")
                    locationViewModel.clearFeatureToggle()
                }
            }
        }
    }

    private fun confirmSelection() {
        dayPlanViewModel.onMapScreenStop(shiftSession.isConfigChanging)
        stopsViewModel.setListVisible(false)
        dismiss()
    }

    private fun resetShift() {
        shiftViewModel.refreshShifts()
    }

    companion object {

        fun create(): DayPlanSingleShiftBottomSheetFragment =
            DayPlanSingleShiftBottomSheetFragment()
    }
}
