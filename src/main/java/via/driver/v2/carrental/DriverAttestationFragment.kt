/*
 * Runs the driver attestation step of the car rental flow by wiring activity-scoped rental, shift,
 * map and emergency-button view models into the layout binding. `setupViews` resets the
 * attestation flow flag, binds the models, starts the LiveData observers and then reports the
 * screen as shown. From there, view model signals drive the screen: a rejection flag opens or
 * closes a single dialog, and triggers route to the day plan, the map, the rental loading screen
 * or back up the stack. Bluetooth dialog visibility follows `onStart` and `onStop`, and any open
 * dialog is dismissed before the view is destroyed.
 */
package via.driver.v2.carrental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.squareup.picasso.Callback
import dagger.hilt.android.AndroidEntryPoint
import emergency.EmergencyButtonViewModel
import app.extensions.navigateFadePopUp
import app.navigation.route.NavigationUtils
import app.rental.RentalScreen
import app.storage.createBackPressDialog
import app.storage.ImageUtils
import via.driver.R
import app.ui.binding.CarRentalBinding6
import app.ui.binding.CarRentalBinding3
import via.driver.v2.analytics.events.RentalScreenAnalyticsName
import via.driver.v2.menu.MapSupportViewModelV2
import via.driver.v2.shift.ShiftViewModel

@AndroidEntryPoint
open class DriverAttestationFragment : Hilt_DriverAttestationFragment<CarRentalBinding3>() {
    /**
     * Activity-scoped, so rental state and triggers are shared with other fragments of the same
     * activity.
     */
    protected val carRentalViewModel: CarRentalViewModel by activityViewModels()
    protected open val shiftViewModel: ShiftViewModel by activityViewModels()
    private val mapSupportViewModel: MapSupportViewModelV2 by activityViewModels()
    /**
     * Built on first access against the activity's store, using a factory that ignores the
     * requested class.
     */
    protected val sharedViewModel by lazy {
        ViewModelProvider(requireActivity(), SharedViewModelFactory()).get(EmergencyButtonViewModel::class.java)
    }

    /**
     * Holds at most one dialog; each new rejection dialog replaces and dismisses the previous one.
     */
    private var attestationDialog: AlertDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CarRentalBinding3
        get() = AttestationBindingInflater()

    override fun setupViews(savedInstanceState: Bundle?) {
        // Reset before the observers attach, so they start from the non-attestation state.
        carRentalViewModel.setAttestationFlow(false)
        bindViewModels()
        bindMapSupportViewModel()
        observeViewModel()
        carRentalViewModel.onScreenShown(
            RentalScreenAnalyticsName.DRIVER_ATTESTATION,
            RentalScreen.DRIVER_ATTESTATIONS
        )
    }

    /**
     * Clears the dialog analytics name, closes and drops the dialog, then asks the view model to
     * clear its rejection state.
     */
    private fun dismissAttestationDialog() {
        carRentalViewModel.clearDialogScreenAnalyticsName()
        attestationDialog?.dismiss()
        attestationDialog = null
        carRentalViewModel.clearRejectAttestationsDialog()
    }

    private fun showRejectedAttestationDialog() {
        carRentalViewModel.onDialogShown(RentalScreenAnalyticsName.REJECTED_ATTESTATION_DIALOG)
        val dialogBinding = CarRentalBinding6.inflate(layoutInflater)
        dialogBinding.viewModel = carRentalViewModel
        dialogBinding.lifecycleOwner = viewLifecycleOwner
        // Treated as a rental when no rental data has been loaded yet
        dialogBinding.listener =
            RentalError.RejectAttestationError(carRentalViewModel.rentalUiData.value?.isRental != false)

        // Dismissed first so that a repeated `true` emission never leaves two dialogs on screen.
        attestationDialog?.dismiss()
        attestationDialog = createBackPressDialog(
            requireContext(),
            dialogBinding.root,
            R.drawable.ic_container
        ) {
            // Pressing back on the dialog counts as declining the attestations.
            carRentalViewModel.onDoNotAccept()
        }
    }

    private fun bindViewModels() {
        binding.carRentalViewModel = carRentalViewModel
        binding.carRentalState = sharedViewModel
    }

    open fun bindMapSupportViewModel() {
        binding.viewModel = mapSupportViewModel
    }

    private fun observeViewModel() {
        // Captured in the observer lambdas and handed to the image callback, so the loader reports
        // back to this view model.
        val carRentalViewModel = this.carRentalViewModel

        carRentalViewModel.rentalUiData.observe(viewLifecycleOwner) { data: RentalUiData? ->
            data?.let {
                // The provider logo is fetched only when both sides are ready. Success or failure
                // is reported through `setLogoLoaded`; otherwise the logo is marked as not loaded
                // without any fetch.
                if (it.isViaAndPartnerReady) {
                    val providerLogoUrl = it.providerPoweredByLogoUrl
                    ImageUtils.loadImageWithCallback(
                        providerLogoUrl,
                        binding.logoImage,
                        null,
                        AttestationRetryCallback(carRentalViewModel)
                    )
                } else {
                    carRentalViewModel.setLogoLoaded(false)
                }
            }
        }

        carRentalViewModel.rejectAttestationsDialog.observe(viewLifecycleOwner) { isRejected ->
            isRejected?.let {
                // A null value is ignored; `true` shows the dialog and `false` closes it.
                if (it) showRejectedAttestationDialog() else dismissAttestationDialog()
            }
        }

        carRentalViewModel.backTrigger.observe(viewLifecycleOwner) {
            // A back trigger reloads the rental rather than navigating away.
            carRentalViewModel.refreshRental()
        }

        carRentalViewModel.doNotAcceptTrigger.observe(viewLifecycleOwner) {
            // Declining leads to `showErrorMessage`, which by default just navigates up;
            // subclasses may override it.
            showErrorMessage()
        }

        carRentalViewModel.goToDayPlan.observe(viewLifecycleOwner) { shouldNavigate ->
            if (shouldNavigate == true) {
                navigateToDayPlan()
            }
        }

        carRentalViewModel.startInspectionTrigger.observe(viewLifecycleOwner) {
            routeAfterAttestation()
        }

        carRentalViewModel.screenStateLiveData.observe(viewLifecycleOwner) { screen ->
            screen?.let {
                // Any other screen value is ignored here.
                if (it == RentalScreen.RENTAL_MANAGEMENT || it == RentalScreen.ACTIVE_RENTAL) {
                    navigateToScreen(it)
                }
            }
        }
    }

    private fun routeAfterAttestation() {
        // For example, with `isDayPlanShown == false` the driver goes to the map; otherwise to the
        // day plan.
        if (!carRentalViewModel.isDayPlanShown) {
            navigateToMapV2()
        } else {
            navigateToDayPlan()
        }
    }

    protected open fun showErrorMessage() {
        // If the fragment is detached and `activity` is null, nothing happens.
        activity?.let { activity ->
            Navigation.findNavController(activity, R.id.root_layout).navigateUp()
        }
    }

    protected open fun navigateToDayPlan() {
        activity?.let { activity ->
            val directions = DriverAttestationFragmentDirections.actionDriverAttestationFragmentToDayPlanFragment()
            NavigationUtils.navigateSafely(Navigation.findNavController(activity, R.id.root_layout), directions)
        }
    }

    protected open fun navigateToMapV2() {
        activity?.let { activity ->
            val directions = DriverAttestationFragmentDirections.actionDriverAttestationFragmentToMapV2Fragment()
            NavigationUtils.navigateSafely(Navigation.findNavController(activity, R.id.root_layout), directions)
        }
    }

    /**
     * The `screen` value does not pick the destination: both accepted screens lead to the rental
     * loading screen without a rental fetch. The pop-up target is `global_rental` while a shift is
     * on, otherwise `home_container`.
     */
    open fun navigateToScreen(screen: RentalScreen) {
        carRentalViewModel.clearScreen()
        val directions = DriverAttestationFragmentDirections.actionDriverAttestationFragmentToRentalLoadingFragment()
        directions.setCallGetRental(false)
        navigateFadePopUp(
            if (shiftViewModel.isShiftOn()) R.id.global_rental else R.id.home_container, directions
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with the hide call in `onStop`, so the Bluetooth dialog only shows while the
        // fragment is started.
        carRentalViewModel.showBluetoothDialog()
    }

    override fun onStop() {
        super.onStop()
        carRentalViewModel.hideBluetoothDialog()
    }

    override fun onDestroyView() {
        // Dismissed before `super` so the dialog, bound to the view lifecycle owner, does not
        // outlive the view.
        attestationDialog?.dismiss()
        attestationDialog = null
        super.onDestroyView()
    }

    private inner class SharedViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked, so this factory must only be asked for
            // `EmergencyButtonViewModel`.
            return EmergencyButtonViewModel() as T
        }
    }

    private class AttestationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CarRentalBinding3 {
        override fun invoke(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            attachToParent: Boolean
        ): CarRentalBinding3 {
            // A new inflater instance is created on each access of `bindingInflater`.
            return CarRentalBinding3.inflate(layoutInflater, viewGroup, attachToParent)
        }
    }

    private class AttestationRetryCallback(
        private val carRentalViewModel: CarRentalViewModel
    ) : Callback {
        /**
         * Maps the Picasso load result onto the view model's logo-loaded flag.
         */
        override fun onSuccess() {
            carRentalViewModel.setLogoLoaded(true)
        }

        override fun onError(e: Exception) {
            carRentalViewModel.setLogoLoaded(false)
        }
    }
}
