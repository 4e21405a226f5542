/*
 * Runs the active car rental screen. It binds the rental, map-support and emergency view models
 * into the layout, then reacts to their LiveData by loading the vehicle logo, overlaying action
 * cards, showing the end-shift confirmation dialog and navigating to day plan, map or vehicle
 * inspection. A start-shift event stores the pending shift, starts the shift and begins location
 * updates. When location is later reported enabled, the shift is started again and the toggle is
 * cleared. One dialog field is shared by showConfirmDialog and hideDialog, and onStart refreshes
 * the rental every time the screen becomes visible.
 */
package via.driver.v2.carrental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation

import com.squareup.picasso.Callback

import app.ui.binding.ShiftBinding6
import app.ui.binding.DayPlanTripShiftBinding
import app.ui.binding.ViewRentalActionBinding

import emergency.EmergencyButtonViewModel

import extensions.showOverlay

import app.navigation.route.NavigationUtils

import rental.DismissHandler
import app.rental.RentalActionCard
import app.rental.RentalScreen
import app.rental.StartShiftData
import app.sheets.showEndRentalChecklist

import via.driver.R

import app.storage.ImageUtils
import app.storage.createCustomViewDialog

import via.driver.v2.analytics.events.RentalScreenAnalyticsName
import via.driver.v2.location.LocationViewModel
import via.driver.v2.menu.MapSupportViewModelV2
import via.driver.v2.shift.ShiftViewModel

open class ActiveRentalFragment : Hilt_ActiveRentalFragment<DayPlanTripShiftBinding>() {

    protected val carRentalViewModel: CarRentalViewModel by activityViewModels()
    protected open val shiftViewModel: ShiftViewModel by activityViewModels()
    private val mapSupportViewModel: MapSupportViewModelV2 by activityViewModels()

    /**
     * Lazy, so requireActivity runs on first use in setupViews; the activity-scoped provider calls
     * this factory only when its store holds no instance, otherwise it reuses the existing one.
     */
    protected val activityViewModel: EmergencyButtonViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return EmergencyButtonViewModel() as T
            }
        })[EmergencyButtonViewModel::class.java]
    }

    protected val locationViewModel: LocationViewModel by activityViewModels()

    /**
     * The confirmation dialog now showing, or null; showConfirmDialog replaces it and hideDialog
     * dismisses and clears it.
     */
    private var dialog: AlertDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DayPlanTripShiftBinding
        get() = DayPlanTripShiftBinding::inflate

    /**
     * Binding variables are set before observeViewModels registers its observers.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        carRentalViewModel.onScreenShown(RentalScreenAnalyticsName.ACTIVE_RENTAL, RentalScreen.ACTIVE_RENTAL)
        carRentalViewModel.setShowLoadingUi(false)
        binding.setCarRentalViewModel(carRentalViewModel)
        bindMapSupport()
        binding.setDayPlanViewModel(activityViewModel)
        observeViewModels()
    }

    /**
     * Open so a subclass can bind another map support source.
     */
    open fun bindMapSupport() {
        binding.setRentalViewModel(mapSupportViewModel)
    }

    protected open fun observeViewModels() {
        carRentalViewModel.backTrigger.observe(viewLifecycleOwner) { goBack() }

        with(carRentalViewModel) {
            vehicleUiData.observe(viewLifecycleOwner) {
                // The logo load outcome is stored in the view model: true on success, false on
                // error.
                ImageUtils.loadImageWithCallback(it?.imageUrl(), binding.toolbarLayout.logo, null, object :
                    Callback {
                    override fun onSuccess() {
                        setLoadingSuccessful(true)
                    }

                    override fun onError(e: Exception) {
                        setLoadingSuccessful(false)
                    }
                })
            }

            // LiveData replays its last value to new observers, so the flag is cleared after
            // handling; otherwise a recreated view would refresh shifts again.
            rentalFinished().observe(viewLifecycleOwner) {
                if (it) {
                    if (!carRentalViewModel.isReturnStarted()) {
                        setReturnStarted(true)
                    }

                    shiftViewModel.refreshShifts()
                    carRentalViewModel.clearRentalFinished()
                }
            }

            // A non-null card hides the loading UI, shows an overlay and tells the view model it
            // was shown; null is ignored.
            actionCard.observe(viewLifecycleOwner) { action ->
                action?.let {
                    setShowLoadingUi(false)
                    showActionDialog(it)
                    onActionDialogShown()
                }
            }

            screenStateLiveData.observe(viewLifecycleOwner) {
                it?.run {
                    handleScreen(it)
                }
            }

            startShiftEvent.observe(viewLifecycleOwner) {
                onShiftDataChanged(it)
            }

            shiftStartedTrigger.observe(viewLifecycleOwner) {
                navigateToMapV2()
            }
            // Only true navigates; false or null does nothing.
            goToDayPlan.observe(viewLifecycleOwner) {
                if (it == true) {
                    navigateToDayPlan()
                }
            }
            startInspectionTrigger.observe(viewLifecycleOwner) {
                navigateByRentalStatus()
            }
            // A vehicle command's answer ends its operation, so the screen's vehicle buttons come back;
            // a refused command shows its error.
            commandResult.observe(viewLifecycleOwner) {
                if (it != null) {
                    clearCommandResult()
                    clearOperationOngoing()
                    showCommandError(it)
                }
            }
        }

        observeChildDialog()

        // A confirmation value shows the dialog, an empty one closes it
        shiftViewModel.endShiftState.observe(viewLifecycleOwner) {
            it?.run {
                // The Bluetooth dialog is hidden before the confirmation dialog opens, so they do
                // not stack.
                carRentalViewModel.hideBluetoothDialog()
                showConfirmDialog()
            } ?: hideDialog()
        }
        // True re-confirms ending the shift; in both cases the dialog is closed.
        shiftViewModel.retryState.observe(viewLifecycleOwner) {
            if (it) {
                shiftViewModel.onEndShiftDialogConfirmed()
            }
            hideDialog()
        }
        shiftViewModel.shiftUpdates.observe(viewLifecycleOwner) {
            carRentalViewModel.onShiftStateChanged(it.isActive, it.licensePlate)
        }
        // Only true starts the shift and clears the toggle; false or null is ignored.
        locationViewModel.locationEnabled.observe(viewLifecycleOwner) {
            it?.run {
                if (it) {
                    shiftViewModel.startShift()
                    locationViewModel.clearFeatureToggle()
                }
            }
        }
    }

    private fun hideDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun navigateByRentalStatus() {
        // If isRentalActive is true the screen goes to the map; if it is false or rentalUiData has
        // no value, it goes to day plan.
        if (carRentalViewModel.rentalUiData.value?.isRentalActive == true) {
            navigateToMapV2()
        } else
            navigateToDayPlan()
    }

    /**
     * Only VEHICLE_INSPECTION acts. The screen is cleared before navigating, so a replayed value
     * does not navigate twice.
     */
    private fun handleScreen(it: RentalScreen) {
        when (it) {
            RentalScreen.VEHICLE_INSPECTION -> {
                carRentalViewModel.clearScreen()
                navigateToVehicleInspection()
            }

            else -> {}
        }
    }

    private fun showConfirmDialog() {
        val binding = ShiftBinding6.inflate(layoutInflater).apply {
            setViewModel(this@ActiveRentalFragment.shiftViewModel)
            lifecycleOwner = this@ActiveRentalFragment
        }
        // The old listener is removed before dismissing, so replacing the dialog does not call
        // dismissError.
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        // If createCustomViewDialog returns null, dialog stays null and no listener is set.
        dialog = createCustomViewDialog(
            requireActivity(),
            binding.root,
            R.drawable.dialog_background
        )?.also {
            // Closing the dialog clears the shift view model's error.
            it.setOnDismissListener {
                shiftViewModel.dismissError()
            }
        }
    }

    private fun showActionDialog(action: RentalActionCard) {
        val binding = ViewRentalActionBinding.inflate(layoutInflater).apply {
            setAction(action)
            // Dismissing only sets the overlay root to GONE; the view is not removed.
            setDismissHandler(DismissHandler {
                this@apply.root.visibility = View.GONE
            })
        }
        // this.binding is the fragment's own layout, used as the host; binding is the overlay just
        // inflated.
        showOverlay(this.binding.root, binding, this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, so rental data is fetched
        // again.
        carRentalViewModel.refreshRental()
    }

    /**
     * Open for subclasses; a true value shows the checklist through the child fragment manager.
     */
    protected open fun observeChildDialog() {
        carRentalViewModel.showEndRentalChecklist.observe(viewLifecycleOwner) {
            if (it) {
                childFragmentManager.showEndRentalChecklist()
            }
        }
    }

    protected fun goBack() {
        // Does nothing when the fragment has no activity.
        activity?.apply {
            onBackPressed()
        }
    }

    protected open fun navigateToDayPlan() {
        activity?.let {
            val directions = ActiveRentalFragmentDirections.activeRentalFragmentToDayPlanFragment()
            // Navigates through the activity's navHostFragment controller; nothing happens when
            // the activity is absent.
            NavigationUtils.navigateSafely(Navigation.findNavController(it, R.id.navHostFragment), directions)
        }
    }

    protected open fun navigateToVehicleInspection() {
        activity?.let {
            val directions = ActiveRentalFragmentDirections.activeRentalFragmentToVehicleInspectionFragment()
            NavigationUtils.navigateSafely(Navigation.findNavController(it, R.id.navHostFragment), directions)
        }
    }

    protected open fun navigateToMapV2() {
        activity?.let {
            val directions = ActiveRentalFragmentDirections.activeRentalFragmentToMapV2Fragment()
            NavigationUtils.navigateSafely(Navigation.findNavController(it, R.id.navHostFragment), directions)
        }
    }

    protected open fun onShiftDataChanged(it: StartShiftData) {
        // The pending shift is set before startShift so the start uses this shift's id, plate and
        // type; location updates begin after.
        shiftViewModel.setPendingShift(it.shiftId, it.plateNumber, it.shiftType)
        shiftViewModel.startShift()
        locationViewModel.startLocationUpdates()
    }

    companion object
}
