/*
 * Starts the map flow by asking for a shift refresh and a plan fetch, then waits on view models
 * shared with the host activity and moves to either the primary map screen or the day plan screen,
 * depending on which event arrives. Shift status from the plan view model goes to the shift and
 * car rental view models. A plan error may start a shift load. Shift and day plan events pick the
 * destination.
 */
package via.driver.v2.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.cityconfig.FeatureFlags
import app.navigation.route.NavigationUtils
import app.res.ResourceIds
import app.sheets.ActivityShiftViewModel
import navigation.NavControllerProvider
import timber.log.Timber
import app.ui.binding.ToolbarBinding2
import via.driver.general.ViaDriverApp
import via.driver.v2.carrental.CarRentalViewModel
import via.driver.v2.dayplan.DayPlanViewModel
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.shift.ShiftViewModel

class PreMapFragment : Hilt_PreMapFragment<ToolbarBinding2>() {

    private val shiftViewModel: ShiftViewModel by activityViewModels()
    private val planViewModel: PlanViewModel by activityViewModels()
    /**
     * Fetched through the activity's ViewModelProvider, so it shares the activity scope with the
     * activityViewModels delegates; lazy so requireActivity runs only once the fragment is
     * attached.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ActivityShiftViewModel::class.java)
    }
    private val dayPlanViewModel: DayPlanViewModel by activityViewModels()
    private val sessionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MapUiViewModel::class.java)
    }
    private val carRentalViewModel: CarRentalViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ToolbarBinding2
        get() = ToolbarBinding2::inflate


    private fun fetchPlan() {
        planViewModel.fetchPlan()
    }

    private fun navigateToDayPlan() {
        // If the fragment has no activity, the navigation request is dropped silently.
        activity?.let { activity ->
            val direction = MapRequestFactory.createSecondaryRequest()
            val navController = NavControllerProvider.findNavController(activity, ResourceIds.navHostFragment)
            NavigationUtils.navigate(navController, direction)
        }
    }

    private fun navigateToMapV2() {
        activity?.let { activity ->
            val direction = MapRequestFactory.createPrimaryRequest()
            val navController = NavControllerProvider.findNavController(activity, ResourceIds.navHostFragment)
            NavigationUtils.navigate(navController, direction)
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Observers are attached on every setup, but the refresh and fetch are skipped while the
        // shared view model reports a configuration change, so a recreated fragment only
        // re-observes the existing state.
        observeViewModels()
        if (!sharedViewModel.isConfigChanging) {
            Timber.d("init preMapFragment - call getPlan")
            requestShiftRefresh()
            fetchPlan()
         }
        sessionViewModel.markMapReady()
    }

    private fun observeViewModels() {
        planViewModel.shiftStatusLive.observe(this.viewLifecycleOwner) { shiftStatusUIData ->
            if (FeatureFlags.isAutoStartShiftEnabled()) {
                shiftViewModel.onShiftDetailsUpdated(shiftStatusUIData, true)
            }
            carRentalViewModel.onShiftStateChanged(shiftStatusUIData.isActive, shiftStatusUIData.licensePlate)
        }

        planViewModel.errorEvent.observe(this.viewLifecycleOwner) {
            // Shifts are loaded only if auto-start or the configured day plan feature is on;
            // loadShifts receives the auto-start flag itself.
            if (FeatureFlags.isAutoStartShiftEnabled() || ViaDriverApp.getConfigStore().getConfig().features.dayPlan.enabled) {
                shiftViewModel.loadShifts(FeatureFlags.isAutoStartShiftEnabled())
            }
        }

        shiftViewModel.refreshTrigger.observe(viewLifecycleOwner) {
            navigateToMapV2()
        }

        shiftViewModel.errorState.observe(viewLifecycleOwner) {
            navigateToMapV2()
        }

        shiftViewModel.availableShiftsErrorState.observe(viewLifecycleOwner) {
           // A false value is ignored; only true leads to the day plan.
           if (it) {
               navigateToDayPlan()
           }
        }

        shiftViewModel.endShiftSignal.observe(viewLifecycleOwner) {
            navigateToDayPlan()
        }

        dayPlanViewModel.getDialogDismissEvent().observe(this.viewLifecycleOwner) {
            navigateToMapV2()
        }

        dayPlanViewModel.getShiftsLoadedEvent().observe(this.viewLifecycleOwner) {
            navigateToDayPlan()
        }
    }

    private fun requestShiftRefresh() {
        // Only sets the loading flag to true; no request is made here.
        shiftViewModel.setLoading(true)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, undoing markMapReady until the next setupViews.
        sessionViewModel.resetState()
    }
}
