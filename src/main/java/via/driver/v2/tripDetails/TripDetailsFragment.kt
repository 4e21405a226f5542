/*
 * Connects the trip details screen to two view models and turns their events into navigation.
 * Shift data is pushed into the trip view model, and a start request from the trip view model is
 * passed back to the shift view model. The other events lead to the map, the day plan, a search
 * sheet or back up the stack.
 */
package via.driver.v2.tripDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import via.driver.R
import app.sheets.showTripDetailsSearch
import app.storage.KeyboardUtils
import app.navigation.route.NavigationUtils
import trip.details.TripDetailsFragmentDirections
import app.ui.binding.TripDetailsBinding4
import via.driver.v2.shift.ShiftViewModel

/**
 * Hosts trip details UI and routes trip/shift events.
 */
class TripDetailsFragment : Hilt_TripDetailsFragment<TripDetailsBinding4>() {

    /**
     * Activity-scoped, so this instance and its state are shared with other screens hosted by the
     * same activity.
     */
    private val shiftViewModel: ShiftViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its state lasts only as long as this screen.
     */
    private val tripViewModel: TripDetailsViewModel by viewModels()

    override val bindingInflater: (
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
    ) -> TripDetailsBinding4
        get() = TripDetailsBinding4::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        // The layout gets the trip view model before any observer can push shift data into it.
        binding.setViewModel(tripViewModel)
        observeModels()
    }

    private fun observeModels() {
        with(shiftViewModel) {
            // Every observer is tied to the view lifecycle, so none of them fires after this
            // fragment's view is destroyed.
            tripDetailsUiData.observe(viewLifecycleOwner) { selectionState ->
                tripViewModel.applyUiData(selectionState)
            }

            plateDialogVisible.observe(viewLifecycleOwner) { dialogShown ->
                if (dialogShown) {
                    goToMap()
                }
            }

            errorState.observe(viewLifecycleOwner) {
                if (!it.isHandled) {
                    // An unhandled error leaves this screen, going to the map when the day plan is
                    // off and to the day plan otherwise.
                    if (!tripViewModel.getConfig().dayPlanEnabled) {
                        goToMap()
                    } else if (tripViewModel.getConfig().dayPlanEnabled) {
                        goToDayPlan()
                    }
                }
            }

            startShiftNavigation.observe(viewLifecycleOwner) { event ->
                if (event.isInProgress) {
                    tripViewModel.setTripInProgress()
                }
            }
        }

        with(tripViewModel) {
            // Scanned data from this screen is handed to the shared shift view model to start the
            // trip.
            getStartTripRequest().observe(viewLifecycleOwner) { scannedData ->
                shiftViewModel.startFromTripDetails(scannedData)
            }

            getPlateSkipEvent().observe(viewLifecycleOwner) {
                navigateBack()
            }

            getLineSkipEvent().observe(viewLifecycleOwner) {
                navigateBack()
            }

            getTextBoxEvent().observe(viewLifecycleOwner) { messageType ->
                parentFragmentManager.showTripDetailsSearch(messageType, this@TripDetailsFragment.id)
            }
        }
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun goToDayPlan() {
        // The keyboard is hidden before leaving, then navigation goes through the activity's nav
        // host controller.
        KeyboardUtils.hideKeyboard(requireActivity())

        activity?.run {
            val clearCurrentTrip =
                TripDetailsFragmentDirections.actionTripDetailsFragmentToDayPlanFragment()
            NavigationUtils.navigate(Navigation.findNavController(this, R.id.navHostFragment), clearCurrentTrip)
        }
    }

    private fun goToMap() {
        KeyboardUtils.hideKeyboard(requireActivity())

        activity?.run {
            val clearCurrentTrip =
                TripDetailsFragmentDirections.actionTripDetailsFragmentToMapV2Fragment()
            NavigationUtils.navigate(Navigation.findNavController(this, R.id.navHostFragment), clearCurrentTrip)
        }
    }
}
