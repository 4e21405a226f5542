/*
 * Runs the rental screen's start-shift flow by connecting activity-scoped view models to the
 * car-rental view model from the base fragment. Incoming shift data either sets the van and plate
 * or requests a start shift, depending on the day-plan flag. A successful plate result sends a
 * heartbeat, and the shift status that follows decides between a failure dialog, leaving the
 * screen or requesting the shift again. All view models come from the activity's provider, so
 * their state is shared across that activity's screens. Resume and pause are forwarded to the
 * landscape map state.
 */
package via.driver.carrental

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.SettingsNavActions
import app.core.LandscapeMapState
import app.core.PlateViewModel
import app.extensions.navigateToAction
import app.menu.ui.MenuConfig
import app.rental.RentalCardButtonAction
import app.rental.StartShiftData
import app.res.ResourceIds2
import app.sheets.showRentalTermsAndConditionsWebScreenV1
import app.shift.ShiftViewModel2
import app.storage.createLayoutDialog
import dayplan.HeartbeatViewModelV1
import timber.log.Timber
import via.driver.dayplan.ShiftViewModelV1
import via.driver.general.ViaDriverApp
import via.driver.menu.v3.MenuViewModelV1
import via.driver.model.driver.ShiftStatus
import via.driver.network.BaseError
import via.driver.ui.fragment.auth.AuthNetworkSource
import via.driver.ui.viewmodel.MapSupportViewModel
import via.driver.v2.carrental.RentalManagementFragment

class RentalManagementV1Fragment : RentalManagementFragment() {

    /**
     * Activity-scoped, so other fragments in the same activity see this instance; the override
     * below exposes it to the base class.
     */
    private val shiftViewModel5: ShiftViewModelV1 by activityViewModels()
    override val shiftViewModel: ShiftViewModelV1
        get() = shiftViewModel5

    /**
     * Lazy because requireActivity() throws before the fragment is attached; first use comes from
     * observers or lifecycle callbacks.
     */
    private val sharedViewModel: LandscapeMapState by lazy {
        ViewModelProvider(requireActivity()).get(LandscapeMapState::class.java)
    }
    private val availableShiftsViewModel: ShiftViewModel2 by lazy {
        ViewModelProvider(requireActivity()).get(ShiftViewModel2::class.java)
    }

    /**
     * The factory is used only when the activity holds no PlateViewModel yet; later lookups return
     * the stored instance.
     */
    private val plateViewModel: PlateViewModel by lazy {
        ViewModelProvider(requireActivity(), ShiftViewModelEmptyFactory()).get(PlateViewModel::class.java)
    }

    /**
     * On first creation the factory gives it a new AuthNetworkSource.
     */
    private val shiftStatusViewModel: HeartbeatViewModelV1 by lazy {
        ViewModelProvider(requireActivity(), AuthShiftViewModelFactory()).get(HeartbeatViewModelV1::class.java)
    }

    private val menuViewModel: MenuViewModelV1 by lazy {
        ViewModelProvider(requireActivity(), MenuViewModelFactory(this)).get(
            MenuViewModelV1::class.java
        )
    }

    /**
     * With day plan on, the shift id and plate from shiftData are applied; with it off, a
     * start-shift request is sent and shiftData is not read.
     */
    override fun applyShiftData(shiftData: StartShiftData) {
        val dayPlanEnabled = isDayPlanEnabled()
        if (dayPlanEnabled) {
            handleShiftData(shiftData)
        } else if (!dayPlanEnabled) {
            reloadShifts()
        }
    }

    override fun bindMapViewModel() {
        binding.setPricing(mapSupportViewModel2)
    }

    /**
     * Observers are tied to viewLifecycleOwner and stop with the view; the main chain is plate
     * result, then heartbeat, then shift status.
     */
    override fun setupObservers() {
        super.setupObservers()
        shiftViewModel.availableShiftsEvent.observe(viewLifecycleOwner) { shifts ->
            carRentalViewModel.onAvailableShiftsReceived(shifts,false)
        }
        availableShiftsViewModel.vanStatus.observe(viewLifecycleOwner) {
            carRentalViewModel.setStartShiftInProgress(it.isInProgress)
        }
        // Only a true value re-triggers the available-shifts fetch; false does nothing.
        shiftViewModel.retryState.observe(viewLifecycleOwner) {
            it.takeIf { retry -> retry }?.also {
                carRentalViewModel.onActionCardButtonClick(RentalCardButtonAction.RETRY_GET_AVAILABLE_SHIFTS)
            }
        }
        // Null results are skipped, and a non-null result is cleared before it is handled.
        plateViewModel.plateResult.observe(viewLifecycleOwner) { result ->
            result.takeIf { it != null }?.also {
                plateViewModel.clearPlateResult()
                when (it.isSuccessful) {
                    true -> triggerStatusRefresh()
                    false -> {
                        // On failure the progress indicator is stopped before any error dialog
                        // appears.
                        carRentalViewModel.stopStartShiftProgress()
                        showError(it.error)
                    }
                }
            }
        }
        // ON with an active shift counts as a rental failure; ON without one leaves the screen;
        // any other status requests the start shift again. The menu receives the status in every
        // case.
        shiftStatusViewModel.shiftStatus.observe(viewLifecycleOwner) { shiftStatus ->
            if (shiftStatus == ShiftStatus.ON && availableShiftsViewModel.isShiftActive()) {
                handleRentalFailure()
            } else if(shiftStatus == ShiftStatus.ON) {
                goBack()
            } else {
                restartShifts()
            }
            menuViewModel.updateShiftStatus(shiftStatus)
        }
        // Any event from the heartbeat view model, whatever its value, requests the start shift
        // again.
        shiftStatusViewModel.events.observe(viewLifecycleOwner) {
            restartShifts()
        }
        availableShiftsViewModel.shiftStartedEvent.observe(viewLifecycleOwner) {
            navigateToMapFragment()
        }
    }

    override fun navigateToMapFragment() {
        navigateToAction(SettingsNavActions.toSettingsLanguage())
    }

    /**
     * Empty override, so the base implementation does not run here.
     */
    override fun observeFinishEvent() {
    }

    /**
     * Empty override, so the base implementation does not run here.
     */
    override fun observeDialogState() {
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun navigateToActiveRental() {
        navigateToAction(SettingsNavActions.toSettingsGeneral())
    }

    override fun navigateToDayPlan() {
        navigateToAction(SettingsNavActions.toSettingsNotifications())
    }

    override fun navigateToDriverAttestations() {
        navigateToAction(SettingsNavActions.toSettingsPrivacy())
    }

    /**
     * Base behavior runs first, then the terms web screen is also shown through the child fragment
     * manager.
     */
    override fun navigateToWebPage(url: String) {
        super.navigateToWebPage(url)
        childFragmentManager.showRentalTermsAndConditionsWebScreenV1(url)
    }

    override fun navigateToVehicleInspection() {
        navigateToAction(SettingsNavActions.toSettingsAbout())
    }

    /**
     * The van is set and started before the plate is chosen; the plate then drives the
     * plate-result observer.
     */
    private fun handleShiftData(shiftData: StartShiftData) {
        availableShiftsViewModel.setVanAndStart(shiftData.shiftId)
        selectPlate(shiftData.plateNumber)
    }

    private fun reloadShifts() {
        availableShiftsViewModel.requestStartShift()
    }

    /**
     * Read from the config store on each call, not cached.
     */
    private fun isDayPlanEnabled() = ViaDriverApp.getConfigStore().config.features.dayPlan.enabled

    /**
     * Resets the shift and stops progress before showing a failure dialog built from resource
     * strings.
     */
    private fun handleRentalFailure() {
        availableShiftsViewModel.restartShift()
        carRentalViewModel.stopStartShiftProgress()
        showErrorDialog(getString(ResourceIds2.rentalFailureTitle), getString(ResourceIds2.rentalFailureMessage))
    }

    private fun triggerStatusRefresh() {
        shiftStatusViewModel.sendHeartbeat()
    }

    /**
     * Any open dialog is dismissed first, so `dialog` holds at most this one; its OK button
     * dismisses it.
     */
    private fun showErrorDialog(title: String, message: String) {
        dismissDialog()
        dialog = (
            createLayoutDialog(
                requireActivity(),
                layoutInflater,
                title,
                message,
                getString(ResourceIds2.ok),
                buttonAction = View.OnClickListener {
                    dismissDialog()
                }
            )
        )
    }

    /**
     * A null error shows no dialog.
     */
    private fun showError(error: BaseError?) {
        error?.also { showErrorDialog(it.title, it.message) }
    }

    /**
     * The plate is logged even when null, but only a non-null plate is passed on.
     */
    private fun selectPlate(plate: String?) {
        Timber.i("Chosen plate is $plate")
        plate?.also {
            plateViewModel.setPlate(it)
        }
    }

    /**
     * Sends the same request as reloadShifts.
     */
    private fun restartShifts() {
        availableShiftsViewModel.requestStartShift()
    }

    /**
     * Delegated lazily, so declaring it here does not affect bindMapViewModel, which reads it.
     */
    private val mapSupportViewModel2: MapSupportViewModel by activityViewModels()

    /**
     * Ignores modelClass and always builds a PlateViewModel, so it serves only that lookup.
     */
    class ShiftViewModelEmptyFactory :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PlateViewModel("") as T
    }

    /**
     * Ignores modelClass and always builds a HeartbeatViewModelV1.
     */
    class AuthShiftViewModelFactory :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HeartbeatViewModelV1(AuthNetworkSource()) as T
        }
    }

    /**
     * Keeps the fragment to reach its activity's application when create runs, which happens
     * inside the lazy lookup after attachment.
     */
    class MenuViewModelFactory(
        private val fragment: RentalManagementV1Fragment
    ) :
        ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MenuViewModelV1(fragment.requireActivity().application, MenuConfig()) as T
        }
    }

    /**
     * Pause and then onDestroy are forwarded to the shared map state; onResume below pairs with
     * this by resuming and refreshing in landscape.
     */
    override fun onPause() {
        super.onPause()
        sharedViewModel.pause()
        sharedViewModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.resume()
        sharedViewModel.refreshIfLandscape()
    }
}
