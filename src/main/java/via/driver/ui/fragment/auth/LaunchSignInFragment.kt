/*
 * Drives the launch screen's location step. An activity-scoped LaunchViewModel is bound as the
 * layout handler, and LocationViewModel supplies device location. When fine location permission is
 * held and LaunchViewModel has no location yet, updates start; the first delivered location is
 * handed to LaunchViewModel and updates stop. LaunchViewModel's location flow starts on each
 * onStart and stops on onStop unless the activity is being recreated.
 */
package via.driver.ui.fragment.auth

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.LocationFragmentBinding
import app.util4.hasFineLocationPermission
import via.driver.v2.location.LocationViewModel
import app.core.LaunchViewModel

/**
 * Launch screen.
 *
 */
@AndroidEntryPoint
class LaunchSignInFragment : Hilt_LaunchSignInFragment() {

    private lateinit var binding: LocationFragmentBinding

    /**
     * The inline factory ignores modelClass and runs only when the activity has no LaunchViewModel
     * yet, so a fresh CityLookupViewModel is built once per activity store.
     */
    private val activityViewModel: LaunchViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return LaunchViewModel(
                        requireActivity().application, CityLookupViewModel()
                    ) as T
                }
            }
        ).get(LaunchViewModel::class.java)
    }

    private val locationViewModel: LocationViewModel by activityViewModels()

    private fun requestLocationIfNeeded() {
        val hasPermission = hasFineLocationPermission(requireActivity())
        if (hasPermission && !activityViewModel.hasLocation()) {
            locationViewModel.startLocationUpdates()
        }
    }

    private fun observeLocation() {
        locationViewModel.location.observe(viewLifecycleOwner) { location ->
            onLocationChanged(location)
        }
    }

    private fun onLocationChanged(location: Location) {
        // Updates stop once a location arrives, as LaunchFragment's do.
        activityViewModel.onLocationReceived(location)
        locationViewModel.stopUpdates()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = LocationFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.setHandler(activityViewModel)

        // Check location
        observeLocation()
        requestLocationIfNeeded()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        activityViewModel.startLocationFlow()
    }

    override fun onStop() {
        super.onStop()

        // Check configuration change.
        if (!requireActivity().isChangingConfigurations) {
            activityViewModel.stopLocationFlow()
        }
    }
}
