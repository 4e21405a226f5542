/*
 * Drives the start-of-shift flow from the active rental screen. When shift data arrives and the
 * day-plan flag is on, the van is started and the plate submitted; with the flag off, a fresh
 * shift start is requested. A successful plate result sends a heartbeat, and the shift status it
 * reports leads to an error dialog, going back or a reset, and is always passed on to the menu.
 * The view models are scoped to the activity, so other fragments there get the same instances, and
 * at most one dialog is kept in dialog2.
 */
package via.driver.carrental

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.storage.createLayoutDialog
import app.extensions.navigateToAction
import dayplan.HeartbeatViewModelV1
import app.menu.ui.MenuConfig
import app.bluetooth.HomeNavActions
import app.core.LandscapeMapState
import app.core.PlateViewModel
import app.rental.RentalCardButtonAction
import app.rental.StartShiftData
import app.res.ResourceIds2
import app.shift.ShiftViewModel2
import timber.log.Timber
import via.driver.dayplan.ShiftViewModelV1
import via.driver.general.ViaDriverApp
import via.driver.menu.v3.MenuViewModelV1
import via.driver.model.driver.ShiftStatus
import via.driver.network.BaseError
import via.driver.ui.fragment.auth.AuthNetworkSource
import via.driver.ui.viewmodel.MapSupportViewModel
import via.driver.v2.carrental.ActiveRentalFragment

class ActiveRentalV1Fragment : ActiveRentalFragment() {

    private val shiftViewModel2: ShiftViewModelV1 by activityViewModels()

    /**
     * Lazy, so requireActivity is only called once the fragment is attached; the factory runs only
     * if the activity's store has no PlateViewModel yet, otherwise the existing one is returned.
     */
    private val plateViewModel: PlateViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return PlateViewModel("") as T
                }
            },
        ).get(PlateViewModel::class.java)
    }

    /**
     * Uses the default factory, unlike the other lazily built view models here.
     */
    private val shiftActionViewModel: ShiftViewModel2 by lazy {
        ViewModelProvider(requireActivity()).get(ShiftViewModel2::class.java)
    }

    /**
     * A new AuthNetworkSource is built only when the activity has no HeartbeatViewModelV1 yet.
     */
    private val inspectionViewModel: HeartbeatViewModelV1 by lazy {
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return HeartbeatViewModelV1(AuthNetworkSource()) as T
                }
            },
        ).get(HeartbeatViewModelV1::class.java)
    }

    private val menuViewModel: MenuViewModelV1 by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory{
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MenuViewModelV1(requireActivity().application, MenuConfig()) as T
            }
        }).get(MenuViewModelV1::class.java)
    }

    /**
     * Set by showDialog and cleared by hideDialog, so only one dialog can be open from this
     * fragment at a time.
     */
    private var dialog2: AlertDialog? = null

    private val sessionViewModel: LandscapeMapState by lazy {
        ViewModelProvider(requireActivity()).get(LandscapeMapState::class.java)
    }

    private val mapViewModel: MapSupportViewModel by activityViewModels()

    /**
     * Hands the base class the activity-scoped instance used by the observers below.
     */
    override val shiftViewModel: ShiftViewModelV1
        get() = shiftViewModel2

    /**
     * The flag is read again on every call, so a changed config applies to the next shift data;
     * the else branch covers every remaining case.
     */
    override fun onShiftDataChanged(shiftData: StartShiftData) {
        val dayPlanEnabled = isDayPlanEnabled
        if (dayPlanEnabled) {
            applyShiftData(shiftData)
        } else if (!dayPlanEnabled) {
            clearShift()
        }
    }

    override fun bindMapSupport() {
        binding.setRentalViewModel(mapViewModel)
    }

    /**
     * The van is started before the plate is set, and the plate result observed below then
     * triggers the heartbeat.
     */
    private fun applyShiftData(shiftData: StartShiftData) {
        shiftActionViewModel.setVanAndStart(shiftData.shiftId)
        selectPlate(shiftData.plateNumber)
    }

    private fun clearShift() {
        shiftActionViewModel.requestStartShift()
    }

    private val isDayPlanEnabled: Boolean
        get() = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.enabled

    /**
     * Reached when the heartbeat reports ON while a shift is active: the shift is restarted and
     * the start progress stopped before the dialog appears.
     */
    private fun showNoShiftError() {
        shiftActionViewModel.restartShift()

        carRentalViewModel.stopStartShiftProgress()

        val title = getString(ResourceIds2.no_shift_error_title)
        val message = getString(ResourceIds2.no_shift_error_message)

        showDialog(title, message)
    }

    private fun reloadInspection() {
        inspectionViewModel.sendHeartbeat()
    }

    /**
     * Any earlier dialog is dismissed first so it is not orphaned when dialog2 is overwritten; the
     * OK button closes the new one.
     */
    private fun showDialog(title: String, message: String) {
        hideDialog()
        dialog2 = createLayoutDialog(
            requireActivity(),
            layoutInflater,
            title,
            message,
            getString(ResourceIds2.dialog_ok)
        ) {
            hideDialog()
        }
    }

    /**
     * A null error shows nothing; the caller has already stopped the progress.
     */
    private fun showError(error: BaseError?) {
        error?.let {
            val title = it.getTitle()
            val message = it.getMessage()

            showDialog(title, message)
        }
    }


    private fun hideDialog() {
        dialog2?.dismiss()
        dialog2 = null
    }

    /**
     * A null plate is only logged and never sent to the plate view model.
     */
    private fun selectPlate(plate: String?) {
        Timber.i("Chosen plate is $plate")

        plate?.let {
            plateViewModel.setPlate(it)
        }
    }

    override fun observeViewModels() {
        super.observeViewModels()

        // The result is cleared before it is handled, and a null result is skipped by the let.
        plateViewModel.plateResult.observe(
            viewLifecycleOwner,
            { result ->
                result?.let {
                    plateViewModel.clearPlateResult()

                    val successful = it.isSuccessful()
                    if (successful) {
                        reloadInspection()
                    } else if (!successful) {
                        carRentalViewModel.stopStartShiftProgress()
                        showError(it.getError())
                    }
                }
            },
        )
        // ON with an active shift shows the error, ON without one goes back, and any other status,
        // null included, resets the start request; the menu gets the status in every case.
        inspectionViewModel.shiftStatus.observe(
            viewLifecycleOwner,
            { shiftStatus ->
                if (shiftStatus == ShiftStatus.ON && shiftActionViewModel.isShiftActive()) {
                    showNoShiftError()
                } else if (shiftStatus == ShiftStatus.ON) {
                    goBack()
                } else {
                    resetShiftState()
                }

                menuViewModel.updateShiftStatus(shiftStatus)
            },
        )
        // Every event resets the start request, whatever its content.
        inspectionViewModel.events.observe(
            viewLifecycleOwner,
            {
                resetShiftState()
            },
        )
        shiftActionViewModel.shiftStartedEvent.observe(
            viewLifecycleOwner,
            {
                navigateToMapV2()
            },
        )
        shiftActionViewModel.vanStatus.observe(
            viewLifecycleOwner,
            {
                // Mirrors the van's progress flag onto the rental card.
                carRentalViewModel.setStartShiftInProgress(it.isInProgress)
            },
        )
        shiftViewModel.availableShiftsEvent.observe(
            viewLifecycleOwner,
            {
                carRentalViewModel.onAvailableShiftsReceived(it, false)
            },
        )
        shiftViewModel.availableShiftsErrorState.observe(
            viewLifecycleOwner,
            {
                // Only a true state is handled: shifts are cleared, a retry card is shown, and the
                // error is marked as shown.
                if (it) {
                    carRentalViewModel.onAvailableShiftsReceived(null, false)
                    carRentalViewModel.showRetryCard(RentalCardButtonAction.RETRY_GET_AVAILABLE_SHIFTS)
                    shiftViewModel.onAvailableShiftsErrorShown()
                }
            },
        )
    }

    /**
     * Deliberately a no-op for this variant.
     */
    override fun observeChildDialog() = Unit

    private fun resetShiftState() {
        shiftActionViewModel.requestStartShift()
    }

    override fun navigateToMapV2() {
        navigateToAction(HomeNavActions.toMap())
    }

    override fun navigateToDayPlan() {
        navigateToAction(HomeNavActions.toHome())
    }

    override fun navigateToVehicleInspection() {
        navigateToAction(HomeNavActions.toSettings())
    }

    /**
     * Dismisses the dialog together with the view so it does not outlive it.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        hideDialog()
    }

    override fun onPause() {
        super.onPause()

        // pause is called before onDestroy on every pause, and onResume calls resume and then
        // refreshes when in landscape.
        sessionViewModel.pause()
        sessionViewModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        sessionViewModel.resume()
        sessionViewModel.refreshIfLandscape()
    }
}
