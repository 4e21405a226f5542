/*
 * Binds three view models into the rental layout and then tells the rental view model which screen
 * is on show. Each view model is looked up in the activity's store, so these are the same
 * instances that any other fragment of that activity gets for the same class.
 */
package via.driver.v2.carrental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.rental.RentalScreen
import app.ui.binding.CarRentalBinding2
import dagger.hilt.android.AndroidEntryPoint
import emergency.EmergencyButtonViewModel
import via.driver.v2.analytics.events.RentalScreenAnalyticsName
import via.driver.v2.menu.MapSupportViewModelV2

/**
 * The screen shown when the driver's rental flow was skipped (RentalScreen.SKIPPED_RENTAL); the
 * car_rental layout binds the shared CarRentalViewModel.
 */
@AndroidEntryPoint
class SkippedRentalFragment : Hilt_SkippedRentalFragment<CarRentalBinding2>() {

    private val carRentalViewModel: CarRentalViewModel by activityViewModels()
    private val mapSupportViewModel: MapSupportViewModelV2 by activityViewModels()

    // Scoped to the activity and built with its no-argument constructor, as on the other rental screens.
    private val ridesModel: EmergencyButtonViewModel by lazy {
        // The factory runs only when the activity's store holds no EmergencyButtonViewModel yet.
        // Later lookups return the stored instance.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            // The cast holds because this provider is only ever asked for
            // EmergencyButtonViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = EmergencyButtonViewModel() as T
        })[EmergencyButtonViewModel::class.java]
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CarRentalBinding2
        get() = CarRentalBinding2::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setCarRentalModelState(carRentalViewModel)
        binding.setRidesModel(ridesModel)
        binding.setViewModelState(mapSupportViewModel)
        // Without a lifecycle owner the binding does not observe LiveData, so the layout would not
        // update when the view models change.
        binding.lifecycleOwner = viewLifecycleOwner
        // Passes the analytics name and the screen value together, both for the skipped case.
        carRentalViewModel.onScreenShown(RentalScreenAnalyticsName.SKIPPED_RENTAL, RentalScreen.SKIPPED_RENTAL)
    }
}
