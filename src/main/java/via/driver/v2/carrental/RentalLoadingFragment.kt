/*
 * Shows a rental loading screen that is bound to the shared car rental view model. It can reload
 * shifts on entry and moves on whenever that view model publishes a target rental screen. Setup
 * binds the layout to the rental, emergency and map view models, reports the screen as shown, and
 * starts the observers. It then requests loading if the check allows it. Subclasses can override
 * the loading check, the observers, the map binding and the navigation.
 */
package via.driver.v2.carrental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import app.navigation.route.NavigationUtils
import app.bluetooth.RentalLoadingFragmentArgs
import app.rental.RentalDirections
import app.rental.RentalScreen
import app.res.ResourceIds
import dagger.hilt.android.AndroidEntryPoint
import emergency.EmergencyButtonViewModel
import app.ui.binding.CarRentalFragmentBinding2
import via.driver.v2.analytics.events.RentalScreenAnalyticsName
import via.driver.v2.menu.MapSupportViewModelV2
import via.driver.v2.shift.ShiftViewModel

@AndroidEntryPoint
open class RentalLoadingFragment : Hilt_RentalLoadingFragment<CarRentalFragmentBinding2>() {

    companion object

    private val args: RentalLoadingFragmentArgs by navArgs()

    protected val carRentalViewModel: CarRentalViewModel by activityViewModels()
    protected open val shiftViewModel: ShiftViewModel by activityViewModels()
    private val mapSupportViewModel: MapSupportViewModelV2 by activityViewModels()

    // Scoped to the activity and built with its no-argument constructor
    protected val bridgeViewModel: EmergencyButtonViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    EmergencyButtonViewModel() as T
            }
        )[EmergencyButtonViewModel::class.java]
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CarRentalFragmentBinding2
        get() = CarRentalFragmentBinding2::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        // The initial-screen flag is set again on every setup and is cleared only after a screen
        // has been forwarded.
        carRentalViewModel.setShouldOpenInitialScreen(true)
        binding.setViewModel(carRentalViewModel)
        binding.setHandler(bridgeViewModel)

        bindMapSupport()
        carRentalViewModel.onScreenShown(RentalScreenAnalyticsName.RENTAL_LOADING)

        observeViewModels()

        // This is the same three-step reload that the fetchAvailableShifts observer runs: mark
        // loading, reload shifts, then clear the request.
        if (isLoadingRequired()) {
            carRentalViewModel.setRentalLoading(true)
            shiftViewModel.reloadShifts()
            carRentalViewModel.clearAvailableShiftsRequest()
        }
    }

    /**
     * By default this follows the callGetRental navigation argument.
     */
    protected open fun isLoadingRequired(): Boolean {
        return args.callGetRental
    }

    open fun bindMapSupport() {
        binding.setStateViewModel(mapSupportViewModel)
    }

    protected open fun observeViewModels() {
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on each setup.
        carRentalViewModel.screenStateLiveData.observe(viewLifecycleOwner) {
            // Null emissions are skipped, so only a concrete RentalScreen leads to navigation.
            it?.let { forwardScreen(it) }
        }

        carRentalViewModel.backTrigger.observe(viewLifecycleOwner) {
            // The loading UI is hidden before the back press so that it does not stay visible on
            // the previous screen.
            carRentalViewModel.setShowLoadingUi(false)
            requireActivity().onBackPressed()
        }

        carRentalViewModel.fetchAvailableShifts.observe(viewLifecycleOwner) {
            // Only a true value starts a reload; a false value does nothing.
            if (it) {
                carRentalViewModel.setRentalLoading(true)
                shiftViewModel.reloadShifts()
                carRentalViewModel.clearAvailableShiftsRequest()
            }
        }
    }

    private fun forwardScreen(screen: RentalScreen) {
        navigateToScreen(screen)
        // The flag is cleared only after navigation has been requested.
        carRentalViewModel.setShouldOpenInitialScreen(false)
    }

    protected open fun navigateToScreen(screen: RentalScreen) {
        // With no attached activity, nothing happens, not even clearing the screen.
        activity?.let {
            carRentalViewModel.clearScreen()
            NavigationUtils.navigateSafely(
                Navigation.findNavController(it, ResourceIds.navHostFragment),
                when (screen) {
                    RentalScreen.ACTIVE_RENTAL -> RentalDirections.activeRental()
                    RentalScreen.RENTAL_MANAGEMENT -> RentalDirections.rentalManagement()
                    RentalScreen.VEHICLE_INSPECTION -> RentalDirections.vehicleInspection()
                    RentalScreen.SKIPPED_RENTAL -> RentalDirections.skippedRental()
                    RentalScreen.DRIVER_ATTESTATIONS -> RentalDirections.driverAttestations()
                    RentalScreen.DAY_PLAN -> RentalDirections.dayPlan()
                }
            )
        }
    }
}
