/*
 * Supplies activity-scoped view models to RentalLoadingFragment and decides from a navigation
 * argument whether loading runs. It routes each resolved RentalScreen to a ProfileNavActions
 * destination. Shift results and errors from ShiftViewModelV1 are fed into carRentalViewModel,
 * which may request shifts again. LandscapeMapState follows the fragment lifecycle: it is resumed
 * and refreshed on resume, and paused and torn down on pause.
 */
package via.driver.carrental

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.bluetooth.ProfileNavActions
import app.bluetooth.RentalLoadingFragmentArgs
import app.extensions.navigateToAction
import app.core.LandscapeMapState
import app.rental.RentalScreen
import via.driver.dayplan.ShiftViewModelV1
import via.driver.ui.viewmodel.MapSupportViewModel
import via.driver.v2.carrental.RentalLoadingFragment

class RentalLoadingV1Fragment : RentalLoadingFragment() {

    private val navArgs: RentalLoadingFragmentArgs by navArgs()

    override val shiftViewModel: ShiftViewModelV1 by activityViewModels()

    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LandscapeMapState::class.java)
    }

    /**
     * True only when the caller set callGetRental in the navigation arguments.
     */
    override fun isLoadingRequired(): Boolean = navArgs.callGetRental

    private val mapViewModel: MapSupportViewModel by activityViewModels()

    override fun bindMapSupport() {
        binding.setStateViewModel(mapViewModel)
    }

    private fun navigateToActiveRental() {
        navigateToAction(ProfileNavActions.toProfile())
    }

    private fun navigateToDriverAttestation() {
        navigateToAction(ProfileNavActions.toProfileEdit())
    }

    private fun navigateToRentalManagement() {
        navigateToAction(ProfileNavActions.toProfilePhoto())
    }

    private fun navigateToSkippedRental() {
        navigateToAction(ProfileNavActions.toProfileAddress())
    }

    private fun navigateToVehicleInspection() {
        navigateToAction(ProfileNavActions.toProfileLogout())
    }

    /**
     * Calling super first keeps the base class observers. These observers are tied to
     * viewLifecycleOwner, so they stop when the view is destroyed even if the fragment lives on.
     */
    override fun observeViewModels() {
        super.observeViewModels()
        // Each shift list is forwarded with the flag set to true.
        shiftViewModel.availableShiftsEvent
            .observe(viewLifecycleOwner) { availableShifts ->
                carRentalViewModel.onAvailableShiftsReceived(availableShifts, true)
            }
        // When the error state emits true, a fresh request is made through carRentalViewModel;
        // false leaves the error without a retry.
        shiftViewModel.availableShiftsErrorState
            .observe(viewLifecycleOwner) { shouldRetry ->
                if (shouldRetry) carRentalViewModel.requestAvailableShifts()
            }
    }

    /**
     * The pending screen is cleared before dispatch, so a screen with no branch is consumed
     * without navigating.
     */
    override fun navigateToScreen(screen: RentalScreen) {
        carRentalViewModel.clearScreen()
        when(screen) {
            RentalScreen.ACTIVE_RENTAL -> navigateToActiveRental()
            RentalScreen.RENTAL_MANAGEMENT -> navigateToRentalManagement()
            RentalScreen.VEHICLE_INSPECTION -> navigateToVehicleInspection()
            RentalScreen.SKIPPED_RENTAL -> navigateToSkippedRental()
            RentalScreen.DRIVER_ATTESTATIONS -> navigateToDriverAttestation()
            else -> {}
        }
    }

    /**
     * Same pairing as onResume: the map state is paused and then torn down on every pause, in that
     * order.
     */
    override fun onPause() {
        super.onPause()
        activityViewModel.pause()
        activityViewModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.resume()
        activityViewModel.refreshIfLandscape()
    }
}
