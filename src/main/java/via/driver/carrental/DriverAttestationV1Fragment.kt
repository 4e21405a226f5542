/*
 * Supplies the activity-scoped view models that DriverAttestationFragment needs and maps its
 * navigation hooks onto TripNavActions destinations. ShiftViewModelV1 and MapSupportViewModel are
 * shared with the hosting activity. LandscapeMapState is resumed and refreshed on each resume, and
 * paused and torn down on each pause. Errors are handled by leaving the screen through the
 * activity's back handling.
 */
package via.driver.carrental

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.TripNavActions
import app.extensions.navigateFadePopUp
import app.extensions.navigateToAction
import app.core.LandscapeMapState
import app.rental.RentalScreen
import via.driver.R
import via.driver.dayplan.ShiftViewModelV1
import via.driver.general.ViaDriverApp
import via.driver.ui.viewmodel.MapSupportViewModel
import via.driver.v2.carrental.DriverAttestationFragment

class DriverAttestationV1Fragment : DriverAttestationFragment() {

    override val shiftViewModel: ShiftViewModelV1 by activityViewModels()

    private val mapViewModel: MapSupportViewModel by activityViewModels()

    /**
     * Fetched lazily from the activity's provider, so it needs an attached activity and is first
     * created when a lifecycle callback touches it.
     */
    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LandscapeMapState::class.java)
    }

    override fun bindMapSupportViewModel() {
        binding.setViewModel(mapViewModel)
    }

    override fun showErrorMessage() {
        activity?.onBackPressed()
    }

    override fun navigateToDayPlan() {
        navigateToAction(TripNavActions.toTripEnd())
    }

    override fun navigateToMapV2() {
        navigateToAction(TripNavActions.toTripDetails())
    }

    override fun navigateToScreen(screen: RentalScreen) {
        carRentalViewModel.clearScreen()
        // Only two screens map to an action. For any other screen the pending screen is still
        // cleared, but actionId stays null and nothing is navigated.
        val actionId = when(screen) {
            RentalScreen.RENTAL_MANAGEMENT -> TripNavActions.toTripSummary()
            RentalScreen.ACTIVE_RENTAL ->  TripNavActions.toTripStart()
            else -> null
        }
        // The destination to pop back to depends on which navigation flow the app uses
        val popUpTo = if (ViaDriverApp.getConfigStore().config.rolloutFlags.rentalNewFlow) R.id.newFlowRoot else R.id.defaultRoot
        actionId?.let {
            navigateFadePopUp(popUpTo, it)
        }
    }

    /**
     * Pauses and tears down the map state each time the fragment leaves the foreground; onResume
     * resumes it again.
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
