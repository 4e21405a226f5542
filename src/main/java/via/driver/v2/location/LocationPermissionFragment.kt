/*
 * Shows a location-permission bottom sheet and routes its button events into the app's permission
 * flow. The sheet binds a fragment-scoped AllowLocationViewModel to its layout, passing it the
 * flag given to newInstance. That view model's three events either re-check permissions through
 * the activity-scoped LocationViewModel, dismiss the sheet, or open the app's system details
 * screen. The view must be torn down before the sheet is gone, and tearing it down clears the
 * shared pending-settings state. Dismissing the sheet hides the activity-wide loader.
 */
package via.driver.v2.location

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.core.LaunchViewModel
import app.intents.SystemIntents
import location.AllowLocationViewModel
import app.resources.IdResources
import app.util4.hasBackgroundLocationPermission
import app.util4.hasFineLocationPermission
import app.ui.binding.RideControlBinding
import via.driver.ui.fragment.auth.CityLookupViewModel
import via.driver.v2.stops.CustomBottomSheetFragment

/**
 * Bundle key under which newInstance stores the flag that setupViews reads back.
 */
const val HAS_DIRECT_LINK_TO_LOCATION_SETTING: String = "has_direct_link_to_location_setting"

/**
 * A bottom sheet that asks the user to grant location permissions.
 */
class LocationPermissionFragment : CustomBottomSheetFragment<RideControlBinding>(
    isFullScreen = false,
    isDraggable = true,
    isHideable = true
) {
    companion object {
        /**
         * Use this instead of the constructor, so the flag travels in the arguments bundle and is
         * restored when the fragment is recreated.
         */
        fun newInstance(hasDirectLinkToLocationSetting: Boolean): LocationPermissionFragment {
            val bundle = Bundle().apply {
                putBoolean(HAS_DIRECT_LINK_TO_LOCATION_SETTING, hasDirectLinkToLocationSetting)
            }
            return LocationPermissionFragment().apply { arguments = bundle }
        }
    }

    /**
     * Scoped to the activity, so this sheet shares permission state with every other screen of
     * that activity.
     */
    private val locationViewModel: LocationViewModel by activityViewModels()
    /**
     * The factory runs only when the activity's store has no LaunchViewModel yet; otherwise the
     * existing one is returned and the new CityLookupViewModel is never made.
     */
    private val permissionViewModel: LaunchViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("unchecked_cast")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    LaunchViewModel(requireActivity().application, CityLookupViewModel()) as T
            }
        ).get(LaunchViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so its state is dropped with the sheet; lazy because
     * requireActivity() fails before the fragment is attached.
     */
    private val locationSettingsViewModel: AllowLocationViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AllowLocationViewModel(requireActivity().application) as T
            }
        ).get(AllowLocationViewModel::class.java)
    }

    /**
     * Asks the shared view model for location settings only while background location permission
     * is missing.
     */
    private fun ensureForegroundPermission() {
        if (!hasBackgroundLocationPermission(context)) {
            locationViewModel.requestLocationSettings()
        }
    }

    /**
     * Asks the shared view model to show the permission rationale only while fine location
     * permission is missing.
     */
    private fun ensureBackgroundPermission() {
        if (!hasFineLocationPermission(context)) {
            locationViewModel.showPermissionRationale()
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and are not stacked if the view is recreated.
     */
    private fun observeViewModels() {
        locationSettingsViewModel.apply {
            settingsRequested.observe(viewLifecycleOwner, ::onPermissionsChanged)
            screenClosed.observe(viewLifecycleOwner, ::onDismissRequested)
            permissionRejected.observe(viewLifecycleOwner, ::onOpenSettingsRequested)
        }
    }

    /**
     * Runs both checks in turn, so one event can raise both the rationale and the settings
     * request.
     */
    private fun onPermissionsChanged(unit: Boolean) {
        ensureBackgroundPermission()
        ensureForegroundPermission()
    }

    private fun onDismissRequested(unit: Boolean) {
        dismiss()
    }

    private fun onOpenSettingsRequested(unit: Boolean) {
        openAppSettings()
    }

    private fun openAppSettings() {
        SystemIntents.openAppDetails(context)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RideControlBinding =
        RideControlBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        // Bundle.getBoolean returns false for a missing key, so the call is skipped only when
        // there are no arguments at all.
        arguments?.getBoolean(HAS_DIRECT_LINK_TO_LOCATION_SETTING)?.let {
            locationSettingsViewModel.setShouldAskForPermissions(it)
        }
        // Sets the binding variable before observing, so the layout already reflects the view
        // model when the first event arrives.
        binding.setRideControl(locationSettingsViewModel)

        observeViewModels()
    }

    override fun setupBottomSheet(isFullScreen: Boolean) {
        // Reads the orientation at the time the sheet is set up, so a rotation takes effect only
        // when this runs again.
        val orientation = this@LocationPermissionFragment.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the sheet container is stretched to the full dialog height, because the
            // view is found through the dialog.
            dialog
                ?.findViewById<View>(IdResources.bottomSheet)
                ?.layoutParams
                ?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        (dialog as? BottomSheetDialog)?.behavior?.let {
            it.apply {
                // Landscape wins: the sheet opens expanded, and then halfExpandedRatio is left
                // untouched even when isFullScreen is true.
                when {
                    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ->
                        state =
                            BottomSheetBehavior.STATE_EXPANDED

                    // Outside landscape, a full-screen sheet gets a half-expanded height of 70% of
                    // the parent.
                    isFullScreen ->
                        halfExpandedRatio =
                            0.7f
                }
                // Set after the when block, so swiping the sheet away stays possible in every
                // orientation.
                isHideable = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the pending value null, LocationViewModel.isSettingsCompleted() returns true once
        // this sheet's view is gone.
        locationViewModel.clearSettingsPending()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hide loader
        permissionViewModel.hideLoading()
        // The loader is hidden before the base class handles the dismissal.
        super.onDismiss(dialog)
    }
}
