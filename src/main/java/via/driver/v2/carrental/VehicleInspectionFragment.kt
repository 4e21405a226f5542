/*
 * Runs the vehicle inspection step of a car rental and turns LiveData signals from activity-scoped
 * view models into navigation, a leave-confirmation dialog and camera captures. setupViews reports
 * the screen, marks the rental inactive, binds the layout and then subscribes the observers. The
 * leave-inspection flag either shows a dialog kept in inspectionDialog or closes it through
 * closeInspection, which also runs whenever the view is destroyed. A photo direction opens a
 * camera sheet, and each capture state is passed back to the rental view model.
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
import app.extensions.navigateFadePopUp
import app.navigation.route.NavigationUtils
import app.rental.RentalScreen
import app.sheets.showCamera
import app.storage.createBackPressDialog
import emergency.EmergencyButtonViewModel
import via.driver.R
import app.ui.binding.CarRentalBinding
import app.ui.binding.CarRentalBinding19
import via.driver.ui.viewmodel.SupportViewModel
import via.driver.v2.analytics.events.RentalScreenAnalyticsName
import via.driver.v2.camera.CameraViewModel
import via.driver.v2.menu.MapSupportViewModelV2
import via.driver.v2.shift.ShiftViewModel

open class VehicleInspectionFragment : Hilt_VehicleInspectionFragment<CarRentalBinding19>() {

    /**
     * Holds the leave-confirmation dialog while it is shown. It is set in showLeaveConfirmation
     * and reset to null in closeInspection, so a second close does nothing.
     */
    private var inspectionDialog: AlertDialog? = null

    private val shiftViewModel: ShiftViewModel by activityViewModels()

    protected val carRentalViewModel: CarRentalViewModel by activityViewModels()
    private val cameraViewModel: CameraViewModel by activityViewModels()
    private val mapSupportViewModel: MapSupportViewModelV2 by activityViewModels()
    /**
     * Subclasses can override this getter to bind a different SupportViewModel as the layout's
     * subViewModel.
     */
    protected open val mapViewModel: SupportViewModel get() = mapSupportViewModel
    open val shiftVM: ShiftViewModel get() = shiftViewModel

    /**
     * The provider is scoped to the activity, so the factory's no-argument construction runs only
     * when the activity has no instance yet. It is lazy because requireActivity needs the fragment
     * to be attached.
     */
    protected val sharedViewModel: EmergencyButtonViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return EmergencyButtonViewModel() as T
            }
        }).get(EmergencyButtonViewModel::class.java)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CarRentalBinding19
        get() = CarRentalBinding19::inflate

    /**
     * The views are bound before the observers are added, so the layout already has its view
     * models when the first LiveData value arrives.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        carRentalViewModel.onScreenShown(
            analyticsName = RentalScreenAnalyticsName.VEHICLE_INSPECTION,
            screen = RentalScreen.VEHICLE_INSPECTION
        )
        carRentalViewModel.setRentalActive(false)

        bindViewModels()
        observeViewModels()
    }

    /**
     * The inspection is cancelled before the dialog is dismissed. The order holds whether the
     * close comes from the leave flag or from onDestroyView.
     */
    private fun closeInspection() {
        carRentalViewModel.cancelInspection()
        inspectionDialog?.dismiss()
        inspectionDialog = null
        carRentalViewModel.clearLeaveInspectionDialog()
    }

    private fun showLeaveConfirmation() {
        carRentalViewModel.onDialogShown(RentalScreenAnalyticsName.LEAVE_INSPECTION_DIALOG)

        // The dialog's layout is bound to carRentalViewModel, so its buttons act on the same view
        // model. Cancelling the dialog calls onLeaveInspectionCancel.
        CarRentalBinding.inflate(layoutInflater).apply {
            viewModel = carRentalViewModel
            lifecycleOwner = viewLifecycleOwner

            inspectionDialog = createBackPressDialog(
                requireActivity(),
                root,
                R.drawable.simple_txt_button_warining_background
            ) { carRentalViewModel.onLeaveInspectionCancel() }

            carRentalViewModel.clearLeaveInspectionDialog()
        }
    }

    private fun bindViewModels() {
        with(binding) {
            viewModel = carRentalViewModel
            subViewModel = mapViewModel
            carRentalPresenter = sharedViewModel
        }
    }

    private fun observeViewModels() {
        val vm = carRentalViewModel
        vm.backTrigger.observe(viewLifecycleOwner) {
            vm.onInspectionBack()
        }
        // Starting the inspection and confirming the leave both take the same route, decided by
        // isDayPlanShown.
        vm.startInspectionTrigger.observe(viewLifecycleOwner) { navigateAfterInspection() }
        vm.leaveDialogTrigger.observe(viewLifecycleOwner) { navigateAfterInspection() }
        // The end inspection ends the rental: the shifts are reloaded, as on the rental screen, and the map goes on to
        // the day plan.
        vm.rentalFinished().observe(viewLifecycleOwner) {
            // A value of false is ignored. clearRentalFinished runs only after the shifts are
            // reloaded.
            if (it) {
                shiftVM.reloadShifts()
                vm.clearRentalFinished()
            }
        }
        vm.screenStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                // Only these three screens cause navigation. Any other value, such as
                // VEHICLE_INSPECTION itself, leaves this screen in place.
                RentalScreen.RENTAL_MANAGEMENT, RentalScreen.ACTIVE_RENTAL, RentalScreen.DRIVER_ATTESTATIONS -> {
                    navigateToScreen(it)
                }

                else -> Unit
            }
        }
        vm.goToDayPlan.observe(viewLifecycleOwner) {
            // Null and false are both ignored.
            if (it == true) navigateToDayPlan()
        }
        vm.leaveInspectionDialog.observe(viewLifecycleOwner) {
            // A null value does nothing. True shows the confirmation, and false cancels and closes
            // it.
            it?.let {
                if (it) showLeaveConfirmation() else closeInspection()
            }
        }
        vm.photoDirection.observe(viewLifecycleOwner) {
            // "NONE" skips the camera. Any other value, for example a side name, becomes the photo
            // name suffix before the camera sheet opens. The Boolean that is returned is not used.
            if (it != "NONE") {
                cameraViewModel.setPhotoNameSuffix(it)
                isTopOfBackStack()
            }
        }
        cameraViewModel.getCaptureState().observe(viewLifecycleOwner) {
            // Success passes the photo URI and Pending passes null, and each then calls
            // prepareCapture for the next shot. Capturing only updates the UI, and other states
            // are ignored.
            when (it) {
                is CameraViewModel.CaptureStatus.CameraSuccess -> {
                    carRentalViewModel.onPhotoTaken(it.uri)
                    cameraViewModel.prepareCapture()
                }

                is CameraViewModel.CaptureStatus.Pending -> {
                    carRentalViewModel.onPhotoTaken(null)
                    cameraViewModel.prepareCapture()
                }

                is CameraViewModel.CaptureStatus.Capturing -> {
                    carRentalViewModel.showCapturingState()
                }

                else -> {}
            }
        }
    }

    private fun isTopOfBackStack(): Boolean {
        // The camera sheet goes on this screen's own back stack: the navigation library refuses
        // back stack entries in the navigation host's fragment manager that it did not make.
        return childFragmentManager.showCamera()
    }

    private fun navigateAfterInspection() {
        if (!carRentalViewModel.isDayPlanShown) navigateToMapV2() else navigateToDayPlan()
    }

    override fun onDestroyView() {
        // This runs before super while the view still exists, so every time the view is destroyed,
        // the inspection is cancelled and the dialog is dismissed.
        closeInspection()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The Bluetooth dialog is shown in onStart and hidden in onStop, so it appears only while
        // the screen is visible.
        carRentalViewModel.showBluetoothDialog()
    }

    override fun onStop() {
        super.onStop()
        carRentalViewModel.hideBluetoothDialog()
    }

    protected open fun showErrorMessage() {
        // When the fragment is detached, activity is null and nothing happens. The same applies to
        // both navigate methods below.
        activity?.let { activity ->
            Navigation.findNavController(activity, R.id.navHostFragment)
                .navigateUp()
        }
    }

    protected open fun navigateToDayPlan() {
        activity?.let {
            NavigationUtils.navigate(
                Navigation.findNavController(it, R.id.navHostFragment),
                VehicleInspectionFragmentDirections.actionVehicleInspectionFragmentToDayPlanFragment()
            )
        }
    }

    protected open fun navigateToMapV2() {
        activity?.let {
            NavigationUtils.navigate(
                Navigation.findNavController(it, R.id.navHostFragment),
                VehicleInspectionFragmentDirections.actionVehicleInspectionFragmentToMapV2Fragment()
            )
        }
    }

    protected open fun navigateToScreen(screen: RentalScreen) {
        val action = VehicleInspectionFragmentDirections.actionVehicleInspectionFragmentToRentalLoadingFragment()
        // The loading screen is told not to call getRental. The action id depends on whether a
        // shift is on.
        action.setCallGetRental(false)
        navigateFadePopUp(
            if (shiftVM.isShiftOn()) R.id.action_to_rentalScreen else R.id.action_to_rentalScreens,
            action,
        )
    }

    companion object
}
