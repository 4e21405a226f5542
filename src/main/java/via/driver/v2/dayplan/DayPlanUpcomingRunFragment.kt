/*
 * Shows the day plan's upcoming trips in a list and turns the day plan view model's events into
 * navigation or shift actions: leaving the screen, opening a trip's stops, refreshing shifts or
 * ending a shift. setupViews builds the adapter, binding and observers; onDestroyView drops the
 * adapter. Every view model is activity-scoped, so its state outlives this fragment's view. A
 * shift click only asks the location view model for a check; the shift is actually started later,
 * when location reports enabled.
 */
package via.driver.v2.dayplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.DayPlanListBinding
import decoration.LoadingTextDecoration
import navigation.NavControllerProvider
import res.BoolIds
import app.res.ResourceIds
import app.sheets.ActivityShiftViewModel
import app.shift.ui.AnalyticsScreen
import timber.log.Timber
import via.driver.v2.location.LocationViewModel
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.shift.ShiftViewModel

class DayPlanUpcomingRunFragment : Hilt_DayPlanUpcomingRunFragment<DayPlanListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DayPlanListBinding =
        DayPlanListBinding::inflate

    private val dayPlanViewModel: DayPlanViewModel by activityViewModels()

    private val shiftViewModel: ShiftViewModel by activityViewModels()

    /**
     * Uses the activity as owner, like the others, and is created lazily on first use, which needs
     * the fragment attached, since requireActivity throws otherwise.
     */
    private val sharedViewModel: ActivityShiftViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ActivityShiftViewModel::class.java)
    }

    private val navigationViewModel: NavigationViewModel by activityViewModels()

    private val locationViewModel: LocationViewModel by activityViewModels()

    private var adapter: DayPlanAdapter2? = null

    override fun setupViews(savedInstanceState: Bundle?) {
        adapter = DayPlanAdapter2(dayPlanViewModel.getDayPlanCallbacks())
        binding.setViewModel(dayPlanViewModel)
        binding.itemsList.adapter = adapter
        binding.itemsList.setHasFixedSize(true)
        // A zero change duration means items updated by submitList redraw at once instead of
        // cross-fading.
        binding.itemsList.itemAnimator?.changeDuration = 0

        setupItemDecoration()

        // Layout expressions that read LiveData from the view model only update once a lifecycle
        // owner is set.
        binding.lifecycleOwner = viewLifecycleOwner
        observeViewModels()

        // Skipped when the view is rebuilt by a configuration change, so a rotation does not
        // report the screen as shown again.
        if (!sharedViewModel.isConfigChanging) {
            dayPlanViewModel.onUpcomingTripsDisplayed()
        }
    }

    override fun onDestroyView() {
        // Observers reach the adapter through a safe call, so an emission arriving after this does
        // nothing.
        adapter = null
        // The selected shift is cleared only on a real exit, so it survives rotation.
        if (!sharedViewModel.isConfigChanging) {
            dayPlanViewModel.clearSelectedShift()
        }
        super.onDestroyView()
    }

    private fun setupItemDecoration() {
        // The loading-text decoration is added on tablets only.
        if (resources.getBoolean(BoolIds.isTablet)) {
            binding.itemsList.addItemDecoration(
                LoadingTextDecoration(
                    requireContext(),
                    dayPlanViewModel.getLoadingTextsByIndex()
                )
            )
        }
    }

    private fun navigateUp() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun observeViewModels() {
        dayPlanViewModel.apply {
            getBackEvent().observe(viewLifecycleOwner) {
                navigateUp()
            }

            UpcomingTripsState.observe(viewLifecycleOwner) { state ->
                adapter?.submitList(state.trips)
            }

            getShiftClickEvents().observe(viewLifecycleOwner) { shiftId ->
                locationViewModel.checkLocationState()
            }

            EndShiftIdState.observe(viewLifecycleOwner) { shiftId ->
                shiftViewModel.endShift()
            }

            getRefreshStartEvent().observe(viewLifecycleOwner) {
                navigateUp()
            }

            getManualRefreshEvent().observe(viewLifecycleOwner) {
                checkShiftState()
            }

            getTripItemClickEvent().observe(viewLifecycleOwner) { tripId ->
                navigateToUpcomingStops(tripId)
            }

            // A null selected shift leaves the screen.
            getSelectedShiftState().observe(viewLifecycleOwner) { selectedShift ->
                if (selectedShift == null)
                    navigateUp()
            }
        }

        // Both start and ongoing shift updates drive the same progress indicator.
        shiftViewModel.apply {
            startShiftNavigation.observe(viewLifecycleOwner) { startShiftData ->
                dayPlanViewModel.setProgressVisible(startShiftData.isInProgress)
            }

            shiftNavigation.observe(viewLifecycleOwner) { shiftData ->
                dayPlanViewModel.setProgressVisible(shiftData.isInProgress)
            }
        }

        navigationViewModel.nearStopPointTriggered.observe(viewLifecycleOwner) { nearStopPoint ->
            if (nearStopPoint!!) {
                navigateUp()
            }
        }

        // Null and false values are ignored. On true, the selected shift is started with this
        // screen as the analytics source. If no shift is selected, an error is logged, yet the
        // toggle is still cleared.
        locationViewModel.locationEnabled.observe(viewLifecycleOwner) { enabledToState ->
            enabledToState?.let { isEnabled ->
                if (isEnabled) {
                    // Directly trigger the shift start once we know location is enabled
                    dayPlanViewModel.getSelectedShiftId()?.let { shiftId ->
                        shiftViewModel.startShiftById(shiftId, true, AnalyticsScreen.UPCOMING_TRIPS_SCREEN)
                    } ?: Timber.e("pending shift id is null, can't start shift !!!")
                    locationViewModel.clearFeatureToggle()
                }
            }
        }
    }

    /**
     * Does nothing once detached. It navigates through the activity's nav host container, showing
     * a back button and turning clicking off.
     */
    private fun navigateToUpcomingStops(tripId: String) {
        activity?.run {
            val action = UpcomingRunFragmentDirections.actionToUpcomingStops().apply {
                setShouldShowBackButton(true)
                this.tripId = tripId
                setClickable(false)
            }
            NavControllerProvider.findNavController(this, ResourceIds.navHostContainer).navigate(action)
        }
    }

    private fun checkShiftState() {
        shiftViewModel.refreshShifts()
    }
}
