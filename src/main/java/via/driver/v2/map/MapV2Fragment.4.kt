package via.driver.v2.map

import android.animation.ObjectAnimator
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.CurrentStopPointBinding4
import app.ui.binding.MainBinding
import app.ui.binding.PlanLayoutBinding
import app.ui.binding.ShiftBinding
import dagger.hilt.android.AndroidEntryPoint
import dialogs.createCustomDialogWithDefaults
import dialogs.createCustomViewDialog
import dialogs.showDialogWithDefaults
import app.cityconfig.FeatureFlags
import kotlinx.coroutines.launch
import mapmodel.MapPolyline
import mapview.MapItem
import map.render.MapViewHostBase
import prompts.StopDialog
import via.driver.R
import route.RouteViewModel
import app.calratia.KeyboardScannerViewModel
import sheets.showUnexpectedScan
import timber.log.Timber
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.stops.CurrentStopPointViewModel
import via.driver.v2.stops.StopTask
import via.driver.v2.stops.StopTaskUi
import via.driver.v2.stops.StudentsScanningViewModel

@AndroidEntryPoint
class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {

    private var adapter: MapViewHostBase<Any, MapItem<*>, ViewDataBinding>? = null

    private var progressAnimator: ObjectAnimator? = null

    private val currentStopPointViewModel: CurrentStopPointViewModel by activityViewModels()
    private val studentsScanningViewModel: StudentsScanningViewModel by activityViewModels()
    private val routeViewModel: RouteViewModel by activityViewModels()
    private val keyboardScannerViewModel: KeyboardScannerViewModel by activityViewModels()

    private fun showTaskSheet(taskUiData: StopTaskUi.BreakTask) {
        // The current dialog is dismissed before a new one is set, so only one sheet is held at a
        // time.
        dismissCurrentDialog()
        val taskBinding = CurrentStopPointBinding4.inflate(layoutInflater)
        taskBinding.viewModel = currentStopPointViewModel
        taskBinding.listener = taskUiData
        taskBinding.lifecycleOwner = this
        setDialog(requireActivity().createCustomViewDialog(taskBinding.root, R.drawable.quantum_gm_ic_menu_white_24))
    }

    private fun showKeyboardSheet() {
        // The drop-off-all flag is set before the previous dialog is dismissed and the keyboard
        // sheet replaces it.
        studentsScanningViewModel.setDropOffAllVisible(true)
        dismissCurrentDialog()
        val board = PlanLayoutBinding.inflate(layoutInflater)
        board.viewModel = getPlanViewModel()
        board.lifecycleOwner = this
        setDialog(requireActivity().createCustomDialogWithDefaults(board.root, keyEventsHandler = createKeyEventHandler(), dispatchFilter = createKeyEventFilter()))
    }

    private fun observeSearchQuery() {
        val controller = keyboardScannerViewModel
        // Handled codes are cleared so that LiveData's redelivery of its latest value to a new
        // observer does not scan the same code twice. Null values are skipped.
        controller.scannedText.observe(viewLifecycleOwner) { qrText ->
            if (qrText != null) {
                studentsScanningViewModel.onCodeScanned(qrText)
                controller.clearScannedText()
            }
        }
    }

    private fun dismissFragmentSheets() {
        dismissCurrentDialog()
        showUnexpectedScan(parentFragmentManager)
    }

    private fun displayRouteData(polylineLine: MapPolyline, altPolylineLine: MapPolyline) {
        // With the flag off, neither the main nor the alternative line is drawn.
        if (!FeatureFlags.isMapRouteLineShown()) {
            Timber.d("displayRouteData: route is not displayed according to the featureToggleManager")
            return
        }
        // Nothing is drawn while the adapter or its vector renderer is null.
        adapter?.vectorRenderer?.draw(polylineLine)
        adapter?.vectorRenderer?.draw(altPolylineLine)
    }

    private fun observeRouteViewModel() {
        val routeVm = routeViewModel
        routeVm.uiData.observe(viewLifecycleOwner, {
            getDataTrackingViewModel().onDataTrackingStarted(routeViewModel.id, it.message, it.status)
        })
        // Every route update reloads the plan first and then refreshes stops.
        routeVm.uiDataLive.observe(viewLifecycleOwner) {
            getPlanViewModel().reloadPlan()
            refreshStops()
        }
        routeVm.popUpVisible.observe(viewLifecycleOwner) {
            // A null value is ignored. Visible refreshes markers; hidden refreshes stops.
            it?.let { visible ->
                if (visible) refreshMarkers() else refreshStops()
            }
        }
    }

    private fun showInfoSheet() {
        dismissCurrentDialog()
        val shiftBinding = ShiftBinding.inflate(layoutInflater)
        shiftBinding.viewModel = getShiftViewModel()
        shiftBinding.lifecycleOwner = this
        setDialog(requireActivity().createCustomViewDialog(shiftBinding.root, R.drawable.quantum_gm_ic_menu_white_24))
    }

    private fun cancelRouteAnimator() {
        // The reference is cleared after cancel, so a second call does nothing.
        progressAnimator?.cancel()
        progressAnimator = null
    }

    private fun observeCurrentStopPoint() {
        val stopPointViewModel = currentStopPointViewModel
        // The binding gets the view model before any observer below can trigger UI updates.
        this.binding.currentStopPointViewModel = stopPointViewModel

        stopPointViewModel.stopStateChanged.observe(viewLifecycleOwner) {
            getPlanViewModel().onStopStateChanged(it)
        }

        stopPointViewModel.closeRequested.observe(viewLifecycleOwner) {
            onCloseRequested()
        }

        stopPointViewModel.stopDetailsRequested.observe(viewLifecycleOwner) {
            rideScheduleSelection(
                stopId = it.stopId,
                trigger = DetailsScreenDisplayTrigger.SHOW_TASKS,
                autoOpenRiderCounter = it.autoOpenRiderCounter
            )
        }

        // A break task among the new tasks closes the open dialog first.
        stopPointViewModel.tasks
            .observe(viewLifecycleOwner) { tasks ->
                if (tasks.none { it is StopTask.BreakTask }) {
                    getPlanViewModel().onTasksChanged(tasks)
                } else {
                    dismissCurrentDialog()
                    getPlanViewModel().onTasksChanged(tasks)
                }
            }

        stopPointViewModel.progressVisible
            .observe(viewLifecycleOwner) { updateProgressDialog(it) }

        stopPointViewModel.error
            .observe(viewLifecycleOwner) { showError(it) }

        stopPointViewModel.markerAnimation
            .observe(viewLifecycleOwner) {
                // Null animation values are ignored.
                if (it != null) animateMarkers(it)
            }

        stopPointViewModel.waitTask
            .observe(viewLifecycleOwner) {
                // Null wait tasks are ignored.
                if (it != null) handleWaitTask(it)
            }


        stopPointViewModel.waitTaskUpdated
            .observe(viewLifecycleOwner) {
                // The plan is updated before the stop UI is redrawn, so the redraw reflects the
                // updated wait task.
                if (it != null) {
                    getPlanViewModel().onWaitTaskUpdated(it)
                    this.updateStopUi()
                }
            }
        stopPointViewModel.taskUi
            .observe(viewLifecycleOwner) {
                // A null task UI closes whatever dialog is open instead of leaving a stale sheet
                // up.
                if (it != null) this.handleTaskUi(it)
                else dismissCurrentDialog()
            }
        stopPointViewModel.taskUiRefresh
            .observe(viewLifecycleOwner) {
                // A null refresh also closes the open dialog.
                if (it != null) this.refreshTaskUi(it)
                else dismissCurrentDialog()
            }

        stopPointViewModel.stopPointLayout.observe(viewLifecycleOwner) {
            // The layout handling runs in a coroutine, so the scanning update below can run before
            // that handling finishes.
            lifecycleScope.launch {
                handleStopPointLayout(this@MapV2Fragment, it)
            }

            // Scanning is told about the new layout only while scanning isn't paused. Layouts that
            // arrive during a pause are not replayed later.
            if (!getPlanViewModel().isScanningPaused()) {
                studentsScanningViewModel.onStopPointLayoutChanged(it)
            }
        }

        stopPointViewModel.openRiderCounter.observe(viewLifecycleOwner) {
            riderCountViewModel.open()
        }

        stopPointViewModel.closeRiderCounter.observe(viewLifecycleOwner) {
            riderCountViewModel.close()
        }

        stopPointViewModel.plan.observe(viewLifecycleOwner) { plan ->
            getRoutePlanViewModel().setPlan(plan)
        }

        // Does nothing until the map host adapter is set. A break is only applied to the presenter
        // once the adapter has content, because its projection is passed along.
        stopPointViewModel.breakTask.observe(viewLifecycleOwner) { onBreak ->
            val adapter = this.adapter ?: return@observe

            if (adapter.hasContent()) {
                mapPresenter?.setOnBreak(
                    onBreak,
                    adapter.projection,
                    getRoutePlanViewModel().currentRoutePoint()
                )
            }
        }
    }

    private fun showConfirmDialog() {
        val requireActivity = requireActivity()
        val titleRes = getString(R.string.open_navigation_confirm_title)
        // The same navigation label fills both format arguments of the description.
        val descriptionRes = getString(
            R.string.open_navigation_confirm_description,
            getString(R.string.label_stop_waze),
            getString(R.string.label_stop_waze)
        )
        val confirmButtonTextRes = R.string.open_navigation_confirm_open
        val cancelButtonTextRes = R.string.open_navigation_confirm_cancel
        val onCancelButtonPressed: StopDialog.DialogButtonListener = StopDialog.DialogButtonListener { dialog, button ->
            onExternalNavigationDismissed(dialog, button)
        }
        val onConfirmButtonPressed: StopDialog.DialogButtonListener = StopDialog.DialogButtonListener { dialog, button ->
            onExternalNavigationConfirmed(dialog, button)
        }
        val cancelButtonTextColor = ContextCompat.getColor(requireContext(), R.color.grey4)
        val confirmButtonTextColor = ContextCompat.getColor(requireContext(), R.color.blue)
        requireActivity.showDialogWithDefaults(
            titleRes = titleRes,
            descriptionRes = descriptionRes,
            confirmButtonTextRes = confirmButtonTextRes,
            onConfirmButtonPressed = onConfirmButtonPressed,
            cancelButtonTextRes = cancelButtonTextRes,
            onCancelButtonPressed = onCancelButtonPressed,
            cancelButtonTextColor = cancelButtonTextColor,
            confirmButtonTextColor = confirmButtonTextColor
        )
    }

}
