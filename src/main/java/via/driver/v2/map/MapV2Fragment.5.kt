package via.driver.v2.map

import android.app.Dialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import comments.CommentsOnShiftViewModel
import databinding.DropOffAllSheetBinding
import databinding.LoadingSheetBinding
import app.ui.binding.MainBinding
import databinding.TaskInstructionSheetBinding
import databinding.WaitTaskSheetBinding
import dialogs.createDialog
import dialogs.createSheetDialog
import java.util.concurrent.TimeUnit
import maprender.MapItem
import map.render.MapViewHostBase
import app.navigation.route.NavigationUtils
import app.model.DetectPassedStopsViewModel
import app.res.ResourceIds
import app.res.ResourceIds2
import res.StyleIds
import route.RouteViewModel
import app.sheets.SnackBarActionButtonData
import snackbar.dismissSnackbar
import snackbar.showSnackbar
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.v2.bottombar.BottomBarViewModel
import via.driver.v2.itxpt.avms.AvmsServiceViewModel
import via.driver.v2.navigation.ExternalNavigationViewModel
import via.driver.v2.stops.StopTask
import via.driver.v2.stops.StopsViewModel
import via.driver.v2.stops.WaitTaskData
import via.driver.v2.switchShift.AutoSwitchShiftViewModel
import v2.DialogButton
import v2.StopDialog

/**
 * Map screen that wires scanning, stop-task and navigation view models to sheets, dialogs and
 * snackbars.
 */
class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {
    /**
     * Stays null until a map host is attached, so the speed panel buttons do nothing before then.
     */
    private var adapter: MapViewHostBase<Any, MapItem<*>, ViewDataBinding>? = null

    private val externalNavigationViewModel: ExternalNavigationViewModel by activityViewModels()

    private val stopTaskViewModel: StopsViewModel by activityViewModels()

    private val bottomBarViewModel: BottomBarViewModel by activityViewModels()

    /**
     * Scoped to this fragment and recreated with it, unlike the activity-scoped models shared with
     * other screens.
     */
    private val routeViewModel: RouteViewModel by viewModels()

    private val avmsServiceViewModel: AvmsServiceViewModel by activityViewModels()

    private val autoSwitchShiftViewModel: AutoSwitchShiftViewModel by activityViewModels()

    private val detectPassedStopsViewModel: DetectPassedStopsViewModel by activityViewModels()

    /**
     * Fragment-scoped as well, so shift comments state is not shared with other screens.
     */
    private val commentsOnShiftViewModel: CommentsOnShiftViewModel by viewModels()

    private fun observeRecenterRequests() {
        recenterViewModel.recenterRequested.observe(viewLifecycleOwner) {
            onRecenterRequested()
        }
    }

    private fun observeStudentsScanning() {
        val model = getStudentsScanningViewModel()

        model.getSnackbarEvent().observe(viewLifecycleOwner) { data ->
            val undoAction = SnackBarActionButtonData(ResourceIds2.undo) {
                getStudentsScanningViewModel().undoTask(data)
            }
            // The undo window comes from configuration in seconds, e.g. 5 becomes 5000 ms.
            showSnackbar(
                binding.root,
                data,
                undoAction,
                TimeUnit.SECONDS.toMillis(
                    ViaDriverApp.getInstance().configuration.features.tasksList.undoTaskTimerInSeconds
                )
            )
        }

        model.getUnrecognizedRiderEvent().observe(viewLifecycleOwner) {
            // requireView() is safe here only because the observer is tied to viewLifecycleOwner.
            dismissSnackbar(requireView())
        }

        model.getUnexpectedRideTasks().observe(viewLifecycleOwner) { data ->
            onRideTasksChanged(data)
        }

        // A null task is ignored, so clearing the value does not close anything.
        model.getVerifyManualIdTask().observe(viewLifecycleOwner) { data ->
            if (data != null) {
                handleUnexpectedRide(data)
            }
        }

        model.getScanSuccessEvent().observe(viewLifecycleOwner) {
            cleanUpMap()
        }

        model.getDropOffAllEvent().observe(viewLifecycleOwner) {
            sharedViewModel.onDropOffAll()
        }

        // Only a non-null task opens the confirmation.
        model.getConfirmationTask().observe(viewLifecycleOwner) { data ->
            if (data != null) {
                showConfirmationTask()
            }
        }

        model.getStatusText().observe(viewLifecycleOwner) { status ->
            model.updateStatusText(status)
        }

        model.getLeaveStationEvent().observe(viewLifecycleOwner) {
            dismissCurrentDialog()
        }

        // Only true opens manual entry; false is ignored.
        model.getManualEntryShown().observe(viewLifecycleOwner) { shown ->
            if (shown) {
                onManualEntryShown()
            }
        }

        model.getStopPointDetailsEvent().observe(viewLifecycleOwner) { lastScreenDetails ->
            onStopDetailsChanged(lastScreenDetails)
        }
    }

    private fun setupClickListeners() {
        binding.speedPanel.buttons.primaryButton.setOnClickListener {
            adapter?.getOverlayRenderer()?.clear()
        }

        binding.speedPanel.buttons.secondaryButton.setOnClickListener {
            adapter?.getOverlayRenderer()?.reset()
        }
    }

    // Closes a dialog that is still on screen before showing the error.
    private fun showErrorDialog(error: BaseError?) {
        // Copied to a local so the null and showing check applies to one value.
        val dialog: Dialog? = currentDialog
        if (dialog != null && dialog.isShowing) {
            currentDialog?.dismiss()
        }
        val activity = requireActivity()
        // The message is null when no error is given.
        showAlertDialog(
            createDialog(
                activity,
                getString(ResourceIds2.errorTitle),
                error?.message,
                ResourceIds2.ok,
                null,
                0,
                null
            )
        )
    }

    private fun showDropOffAllSheet() {
        // The visible flag and shown notice are set before the sheet is built.
        dismissCurrentDialog()
        getStudentsScanningViewModel().setDropOffAllVisible(true)
        sharedViewModel.onDropOffAllSheetShown()
        dismissCurrentDialog()
        val sheetBinding = DropOffAllSheetBinding.inflate(layoutInflater)
        sheetBinding.viewModel = sharedViewModel
        // The sheet observes with the fragment lifecycle, not the view lifecycle.
        sheetBinding.lifecycleOwner = this
        val activity = requireActivity()
        val view = sheetBinding.root
        showSheetDialog(createSheetDialog(activity, view, StyleIds.bottomSheetDialog))
    }

    private fun showTaskSheet(taskUiData: StopTask.UiData) {
        dismissCurrentDialog()
        // The model is told the sheet opened before its binding is created.
        currentStopPointViewModel.onTaskSheetOpened()
        val sheetBinding = TaskInstructionSheetBinding.inflate(layoutInflater)
        sheetBinding.viewModel = currentStopPointViewModel
        sheetBinding.taskUiData = taskUiData
        sheetBinding.lifecycleOwner = this
        val activity = requireActivity()
        val view = sheetBinding.root
        showSheetDialog(createSheetDialog(activity, view, StyleIds.bottomSheetDialog))
    }

    private fun navigateToScanning() {
        // When detached from an activity, navigation is skipped instead of throwing as
        // requireActivity() would.
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            val directions = MapV2FragmentDirections.actionMapV2FragmentToScanningFragment()
            NavigationUtils.navigateSafely(
                Navigation.findNavController(fragmentActivity, ResourceIds.navHostFragment),
                directions
            )
        }
    }

    private fun showLoadingSheet() {
        dismissCurrentDialog()
        val sheetBinding = LoadingSheetBinding.inflate(layoutInflater)
        sheetBinding.viewModel = loadingViewModel
        sheetBinding.lifecycleOwner = this
        val activity = requireActivity()
        val view = sheetBinding.root
        showSheetDialog(createSheetDialog(activity, view, StyleIds.bottomSheetDialog))
    }

    private fun navigateToTripDetails() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            val directions = MapV2FragmentDirections.actionMapV2FragmentToTripDetailsFragment()
            NavigationUtils.navigateSafely(
                Navigation.findNavController(fragmentActivity, ResourceIds.navHostFragment),
                directions
            )
        }
    }

    private fun showWaitSheet(waitTaskData: WaitTaskData) {
        dismissCurrentDialog()
        val sheetBinding = WaitTaskSheetBinding.inflate(layoutInflater)
        sheetBinding.viewModel = currentStopPointViewModel
        sheetBinding.waitTaskData = waitTaskData
        sheetBinding.lifecycleOwner = this
        val activity = requireActivity()
        val view = sheetBinding.root
        showSheetDialog(createSheetDialog(activity, view, StyleIds.bottomSheetDialog))
    }

    /**
     * The callbacks take the fragment as a parameter and reach its private view models through
     * companion access.
     */
    companion object {
        // Button callbacks of the external navigation dialog.
        private fun onExternalNavigationConfirmed(
            fragment: MapV2Fragment, dialog: StopDialog?, action: DialogButton
        ) {
            fragment.externalNavigationViewModel.onReturnToAppRequested()
            dialog?.dismiss()
        }

        private fun onExternalNavigationDismissed(
            fragment: MapV2Fragment, dialog: StopDialog?, action: DialogButton
        ) {
            // The pending request is dismissed before the overlay permission is asked for again.
            fragment.externalNavigationViewModel.dismissPermissionRequest()
            fragment.requestOverlayPermission()
            dialog?.dismiss()
        }
    }
}
