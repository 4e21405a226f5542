package via.driver.v2.carrental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.rental.RentalScreen
import app.ui.binding.CarRentalBinding2
import dagger.hilt.android.AndroidEntryPoint
import via.driver.v2.analytics.events.RentalScreenAnalyticsName

/**
 * The screen shown when the driver's rental flow was skipped (RentalScreen.SKIPPED_RENTAL); the
 * car_rental layout binds the shared CarRentalViewModel.
 */
@AndroidEntryPoint
class SkippedRentalFragment : Hilt_SkippedRentalFragment<CarRentalBinding2>() {

    private val carRentalViewModel: CarRentalViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CarRentalBinding2
        get() = CarRentalBinding2::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setCarRentalModelState(carRentalViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        carRentalViewModel.onScreenShown(RentalScreenAnalyticsName.SKIPPED_RENTAL, RentalScreen.SKIPPED_RENTAL)
    }
}
