/*
 * A bottom sheet for one stop point: it reads the stop id and display flags from its arguments,
 * starts the fragment-scoped detail view model, and binds the task list and stop timer views to
 * it. Most of the code is LiveData wiring that runs one way. Events from the shared
 * activity-scoped view models are passed into the detail view model, and events the detail view
 * model emits open dialogs, other sheets or snackbars. At most one AlertDialog is held in `dialog`
 * at a time, because each show helper dismisses the previous one before replacing it. A close
 * trigger from the view model is stored, the sheet dismisses itself, and onDismiss reports the
 * stored trigger.
 */
package via.driver.v2.stops

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import app.cityconfig.FeatureFlags
import app.common.StringHelper
import app.dayplan.MoreOptionsViewModel
import app.dismissal.TaskListAdapter
import app.sheets.SnackBarActionButtonData
import app.sheets.showWalkOnWebView
import app.sheets.showEarlyLeaveStationReason
import app.sheets.showEditRide
import app.sheets.showGenericErrorSnackbar
import app.sheets.showMoreOptions
import app.sheets.showNoShowReason
import app.sheets.showRiderBanner
import app.sheets.showTaskInfo
import app.sheets.showUnrecognizedRiderBanner
import app.sheets.showWaitForPayment
import app.stoptimer.StopTimerAnimationData
import app.stoptimer.StopTimerViewModel
import app.storage.createCustomDialog
import app.storage.createCustomViewDialog
import app.ui.binding.DetailsStopPointBinding
import app.ui.binding.StopDetailsBinding
import app.ui.binding.StopDetailsBinding3
import app.ui.binding.StopDetailsBinding6
import app.webview.prepareWebViewParams
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import via.driver.R
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.DetailsScreenCloseTrigger
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.analytics.events.LeaveStationButtonTrigger
import via.driver.v2.analytics.events.Screen
import via.driver.v2.location.LocationViewModel
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.snapper.SnapperViewModel
import dialogs.CompleteTasksDialogData
import dialogs.CompleteTasksDialogType
import via.driver.v2.vehicle.RiderCountViewModel

@AndroidEntryPoint
class StopPointDetailsBottomSheetFragment :
    Hilt_StopPointDetailsBottomSheetFragment<StopDetailsBinding3>(false) {
    private val snapperViewModel by activityViewModels<SnapperViewModel>()
    /**
     * Only this view model is scoped to the fragment, so each sheet instance gets its own. The
     * others around it come from the activity, outlive the sheet and are shared with other
     * screens.
     */
    private val detailsViewModel by viewModels<DetailsStopPointViewModel>()
    private val upcomingViewModel by activityViewModels<UpcomingStopsViewModel>()
    private val navigationViewModel by activityViewModels<NavigationViewModel>()
    private val riderCountViewModel by activityViewModels<RiderCountViewModel>()
    /**
     * Lazy, because requireActivity throws before the fragment is attached. If the activity store
     * already holds a MoreOptionsViewModel, ViewModelProvider returns that instance and this
     * factory is not used.
     */
    private val taskViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            StopDetailsViewModelFactory(this)
        )[MoreOptionsViewModel::class.java]
    }
    /**
     * Same pattern as taskViewModel: the factory only runs if the activity store has no
     * StopTimerViewModel yet.
     */
    private val progressViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            StopPointDetailsViewModelFactory(this)
        )[StopTimerViewModel::class.java]
    }

    private val locationViewModel by activityViewModels<LocationViewModel>()
    /**
     * Set in setupViews and read later by observers to look up this stop's ETA and to compare
     * scanned stops. It stays null when the arguments carry no id.
     */
    private var stopPointId: String? = null

    /**
     * The single dialog currently on screen. The show helpers dismiss it before replacing it, and
     * dismissDialog clears it.
     */
    private var dialog: AlertDialog? = null
    private var adapter: TaskListAdapter? = null
    /**
     * Stays OTHER unless the view model emits a close trigger. onDismiss reports whichever value
     * is stored at that moment.
     */
    private var closeTrigger = DetailsScreenCloseTrigger.OTHER

    /**
     * Animates the progress bar's "progress" int property down to 0. It is created on first use,
     * starting from the timer's progress at that moment. animateProgressDirect later resets the
     * start value with setIntValues.
     */
    private val progressAnimator by lazy {
        ObjectAnimator.ofInt(binding.loadingState.progressBar, "progress", progressViewModel.progress, 0)
    }
    private val stopsViewModel by lazy { ViewModelProvider(requireActivity())[StopsViewModel::class.java] }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> StopDetailsBinding3
        get() = StopDetailsBinding3::inflate

    /**
     * Order matters: the adapter must exist before bindViews assigns it to the recycler, and
     * autoOpenRiderCounter runs only after observeViewModel has registered the observers.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        val stopPointId = arguments?.getString(ARG_STOP_POINT_ID)
        // getBoolean already gives false for a missing key. The elvis fallback covers the case
        // where the arguments bundle itself is null.
        val shouldAutoOpenTaskInfo = arguments?.getBoolean(ARG_AUTO_OPEN_TASK_INFO) ?: false
        this.stopPointId = stopPointId
        val shouldAutoOpenRiderCounter = arguments?.getBoolean(ARG_AUTO_OPEN_RIDER_COUNTER) ?: false
        if (stopPointId != null) {
            // The current snap state is passed in so the first render already has a location,
            // without waiting for the snap observer.
            detailsViewModel.initStop(
                id = stopPointId,
                autoOpenTaskInfo = shouldAutoOpenTaskInfo,
                snappedLocationData =
                snapperViewModel.snapStateLiveData.value,
            )
        }
        // Receives the trigger enum's name string as newInstance stored it, or null if absent.
        detailsViewModel.setUpcomingTrigger(arguments?.getString(ARG_TRIGGER))
        adapter = TaskListAdapter(detailsViewModel.createTaskListHandlers(Screen.STOP_POINT_DETAILS))
        bindViews()
        observeViewModel()
        detailsViewModel.autoOpenRiderCounter(shouldAutoOpenRiderCounter)
    }

    override val viewModel: DetailsStopPointViewModel get() = detailsViewModel

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and registered again for a new view.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        with(detailsViewModel) {
            snapperViewModel.snapStateLiveData.observe(viewLifecycleOwner) { onSnappedLocationUpdated(it) }
            stopFinishedEvents.observe(viewLifecycleOwner) { planViewModel.handleStopState(it) }
            getStopCompleted().observe(viewLifecycleOwner) {}
            // The banner is dismissed only after the adapter has taken the new list. Once
            // onDestroyView has cleared the adapter, incoming lists are dropped.
            tasksUiData.observe(viewLifecycleOwner) { list ->
                adapter?.submitList(list) {
                    dismissBanner()
                }
            }
            itemAnimationEnabled.observe(viewLifecycleOwner) { expanded ->
                setItemAnimatorEnabled(expanded)
            }
            // The trigger is stored before dismiss so that onDismiss reports it. On STOP_COMPLETED
            // the upcoming trips are refreshed before the sheet closes.
            getScreenCloseTrigger().observe(viewLifecycleOwner) {
                closeTrigger = it
                if (it == DetailsScreenCloseTrigger.STOP_COMPLETED) {
                    upcomingViewModel.refreshTrips()
                }
                dismiss()
            }
            actions.observe(viewLifecycleOwner) { actions ->
                planViewModel.applyTaskActions(actions)
            }
            getTaskInfoScreenData().observe(viewLifecycleOwner) {
                parentFragmentManager.showTaskInfo(it)
            }
            getEditRideActionData().observe(viewLifecycleOwner) {
                parentFragmentManager.showEditRide(it, StopPointDetailsBottomSheetFragment::class.java.name)
            }
            getNoShowDisabledVisible().observe(viewLifecycleOwner) {
                if (it) {
                    hideKeyboardAndRefresh()
                }
            }
            // A non-null no-show task opens the confirmation dialog. Null closes whichever dialog
            // is currently held, not only that one.
            getNoShowTask().observe(viewLifecycleOwner) { task ->
                if (task != null) {
                    showTaskDetailsDialog(task)
                } else {
                    dismissDialog()
                }
            }
            getNoShowReasonDialog().observe(viewLifecycleOwner) {
                if (it != null) {
                    parentFragmentManager.showNoShowReason(it, StopPointDetailsBottomSheetFragment::class.java.name)
                }
            }
            getReasonDialogStopId().observe(viewLifecycleOwner) {
                parentFragmentManager.showEarlyLeaveStationReason(
                    it,
                    StopPointDetailsBottomSheetFragment::class.java.name,
                )
            }
            // The drop-off-only type opens the simple dialog. None is ignored.
            getCompleteTasksDialogType().observe(viewLifecycleOwner) {
                when {
                    it is CompleteTasksDialogType.DropoffOnly -> {
                        showSimpleDialog()
                    }

                    // Pickup, drop-off and combined dialogs all use the leave station dialog layout
                    it is CompleteTasksDialogData -> showLeaveStationDialog(it)

                    else -> {}
                }
            }
            // Undoes the leave-station flag set by showLeaveStationDialog and showSimpleDialog.
            // The dialog is dismissed here but its reference is kept until the next show or
            // dismissDialog.
            getCompleteTasksClosed().observe(viewLifecycleOwner) {
                dialog?.dismiss()
                studentsScanningViewModel.setLeaveStationVisible(false)
            }
            callRiderLoading.observe(viewLifecycleOwner) {
                setProgressVisible(it)
            }
            errors.observe(viewLifecycleOwner) {
                showErrorDialog(it)
            }
            // Same show-or-close pattern as the no-show task, using the break task dialog.
            endBreakDialogTask.observe(viewLifecycleOwner) {
                if (it != null) {
                    showTaskInfoDialog(it)
                } else {
                    dismissDialog()
                }
            }
            riderCounterClicked.observe(viewLifecycleOwner) {
                riderCountViewModel.onResetRequested()
            }
            getAddRiderClicked().observe(viewLifecycleOwner) {
                openAddRiderWebPage()
            }
            getMoreOptionsClicked().observe(viewLifecycleOwner) {
                parentFragmentManager.showMoreOptions(
                    StopPointDetailsBottomSheetFragment::class.java.name,
                )
            }
            stopPointUiData.observe(viewLifecycleOwner) { p ->
                taskViewModel.setStopPointData(p)
            }
            getPaymentActionData().observe(viewLifecycleOwner) {
                it?.let {
                    parentFragmentManager.showWaitForPayment(it, StopPointDetailsBottomSheetFragment::class.java.name)
                }
            }
            planViewModel.run {
                // Each plan state is turned into this stop's task list, or an empty list when
                // getStopTasks gives null. It is sent together with the stop's ETA, which is null
                // while stopPointId is null.
                endShiftStateLive.observe(viewLifecycleOwner) { state ->
                    detailsViewModel.onStopPointsUpdate(
                        getStopTasks(state) ?: emptyList(),
                        stopPointEtaData =
                        stopPointId?.let {
                            navigationViewModel.findEtaStopPoint(it)
                        },
                    )
                }
                unexpectedUndoBannerLive.observe(viewLifecycleOwner) {
                    it?.let {
                        showSnackBar(requireView(), it)
                    }
                }
                // The event's value is ignored. On any arrival, the rider counter auto-opens only
                // when the add-rider feature flag is on.
                arrivedStopIdEvent.observe(viewLifecycleOwner) {
                    val openRiderCounter = FeatureFlags.isAddRiderEnabled()
                    detailsViewModel.autoOpenRiderCounter(openRiderCounter)
                }
            }

            navigationViewModel.run {
                // Each ETA update feeds both the upcoming-stops list and this sheet, so the two
                // show the same ETAs.
                getEtaStopPoints().observe(
                    viewLifecycleOwner,
                ) {
                    upcomingViewModel.setStopsEtaData(it)
                    detailsViewModel.onStopsEtaUpdated(it)
                }
                getSnappedLocationLiveData().observe(
                    viewLifecycleOwner,
                ) {
                    detailsViewModel.onDistanceDataUpdated(it)
                }
            }

            taskViewModel.run {
                // A leave-station choice from the more-options menu goes through the same
                // detail-view-model path as the sheet's own button, tagged MORE_OPTIONS.
                leaveStationEvent.observe(viewLifecycleOwner) {
                    detailsViewModel.onLeaveStationClicked(LeaveStationButtonTrigger.MORE_OPTIONS)
                }
                menuItems.observe(viewLifecycleOwner) {
                    detailsViewModel.setMoreOptions(it)
                }
                // The two visibility observers act only on true; false emissions do nothing.
                addRiderVisibility.observe(viewLifecycleOwner) {
                    if (it) stopsViewModel.triggerDetailsEvent()
                }
                dropOffAllVisibility.observe(viewLifecycleOwner) {
                    if (it) stopsViewModel.triggerListEvent()
                }
                searchStudentEvent.observe(viewLifecycleOwner) {
                    stopsViewModel.triggerMapEvent()
                }
                openScannerEvent.observe(viewLifecycleOwner) {
                    studentsScanningViewModel.showManualEntry()
                }
            }

            progressViewModel.run {
                timerState.observe(viewLifecycleOwner) {
                    detailsViewModel.updateStopTimer(it)
                    taskViewModel.setTimerData(it)
                }
                // A null value is ignored. An update restarts the countdown from the current
                // progress, while a fresh value starts one only if no countdown is running.
                timerData.observe(viewLifecycleOwner) { data ->
                    when {
                        data == null -> {}
                        data.isUpdate -> animateProgressDirect(data)
                        else -> animateProgressWithCallback(data)
                    }
                }
                noShowEndedStopId.observe(viewLifecycleOwner) {
                    if (it != null) {
                        detailsViewModel.onExpandPickupsRequested()
                    }
                }
            }
            riderCountViewModel.totalRiderCount.observe(viewLifecycleOwner) {
                detailsViewModel.updateTitleForTotal(it)
            }
        }
        with(studentsScanningViewModel) {
            // The banner shows only for a rider who is not in the current stop point and was
            // scanned at a different stop than this sheet's. Its duration converts the configured
            // seconds to milliseconds, so 5 gives 5000 ms.
            getSnackbarEvent().observe(viewLifecycleOwner) { scannedData ->
                if (!scannedData.riderInCurrentStopPoint && scannedData.stopId != stopPointId) {
                    val clickListener =
                        SelectStopAction(this@StopPointDetailsBottomSheetFragment, scannedData)
                    binding.coordinator.showRiderBanner(
                        data = scannedData,
                        actionData =
                        SnackBarActionButtonData(
                            R.string.sheet_action_select,
                            clickListener,
                        ),
                        duration = TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().cityConfig.features.tasksList.undoTaskTimerInSeconds.toLong()),
                    )
                }
            }
            getUnrecognizedRiderEvent().observe(viewLifecycleOwner) {
                binding.coordinator.showUnrecognizedRiderBanner()
            }
            getUndoTasks().observe(viewLifecycleOwner) { actions -> planViewModel.applyTaskActions(actions) }
            // When the details are reported shown, the scanning view model is told about this stop
            // unless arrival is already handled; a missing UI value counts as not handled. The
            // sheet dismisses itself in both cases.
            getStopPointDetailsShown().observe(viewLifecycleOwner) { shown ->
                if (shown) {
                    if (detailsViewModel.stopPointUiData.value?.isArrivedHandled != true) {
                        studentsScanningViewModel.setStopPointDetails(true, false, stopPointId)
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * Null turns item animations off. When enabling, an existing animator is kept rather than
     * replaced.
     */
    private fun setItemAnimatorEnabled(showItemAnimation: Boolean) {
        if (!showItemAnimation) {
            binding.recyclerView.itemAnimator = null
        } else if (binding.recyclerView.itemAnimator == null) {
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
        }
    }

    /**
     * The dialogs are built on the activity, so the held one is closed here when the fragment goes
     * away.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    /**
     * Listeners are removed before cancel, because cancel also fires onAnimationEnd, which would
     * otherwise call clearTimerData just because the view is going away. Clearing the adapter
     * afterwards turns later submitList calls into no-ops.
     */
    override fun onDestroyView() {
        progressAnimator.removeAllListeners()
        progressAnimator.cancel()
        super.onDestroyView()
        adapter = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super so the view model gets the trigger while the fragment is still in its
        // dismiss path.
        detailsViewModel.onScreenDismissed(closeTrigger)
        super.onDismiss(dialog)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun bindViews() {
        with(binding) {
            setStopPointViewModel(detailsViewModel)
            setItem(progressViewModel)
            lifecycleOwner = this@StopPointDetailsBottomSheetFragment
            setStudentsScanningViewModel(studentsScanningViewModel)
            recyclerView.adapter = adapter
        }
    }

    /**
     * Shows a generic error snackbar on this sheet's view, then tells the view model to hide the
     * no-show-disabled message.
     */
    private fun hideKeyboardAndRefresh() {
        val view = requireView()
        view.showGenericErrorSnackbar()
        detailsViewModel.hideNoShowDisabledMessage()
    }

    private fun openAddRiderWebPage() {
        // A blank link opens nothing. The page gets the current location, without navigation.
        val addWalkOn = ViaDriverApp.getConfigStore().cityConfig.features.ride.addRider.addWalkOn
        val url = addWalkOn.webPageLink
        if (StringHelper.isBlank(url)) return
        // The fragment's class name is passed as the tag, as with the other sheets opened from
        // here.
        parentFragmentManager.showWalkOnWebView(
            StopPointDetailsBottomSheetFragment::class.java.name,
            url = url,
            params = prepareWebViewParams(navigation = false, location = locationViewModel.location.value),
        )
    }

    /**
     * The break task dialog has no key-event handling, unlike the leave-station dialogs.
     */
    private fun showTaskInfoDialog(taskUiData: StopTask.BreakTask2) {
        dialog?.dismiss()
        val binding =
            StopDetailsBinding6.inflate(layoutInflater).apply {
                stopsViewModel = detailsViewModel
                this.stopItem = taskUiData
                lifecycleOwner = this@StopPointDetailsBottomSheetFragment
            }
        dialog =
            createCustomViewDialog(
                requireActivity(),
                customView = binding.root,
                backgroundRes = R.drawable.card_radius_2dp,
            )
    }

    /**
     * Marks leave-station as visible before the dialog appears. Key events from the dialog go
     * through keyEventHandler and handleKeyEvent, which this fragment does not define.
     */
    private fun showLeaveStationDialog(dialogData: CompleteTasksDialogData) {
        studentsScanningViewModel.setLeaveStationVisible(true)
        dialog?.dismiss()
        val binding =
            StopDetailsBinding.inflate(layoutInflater).apply {
                stopPointViewModel = detailsViewModel
                this.stopDetailsModel = dialogData
                lifecycleOwner = this@StopPointDetailsBottomSheetFragment
            }
        dialog =
            createCustomDialog(
                requireActivity(),
                customView = binding.root,
                backgroundRes = R.drawable.card_radius_2dp,
                keyEventListener = keyEventHandler,
                eventResult = { handleKeyEvent(it) },
            )
    }

    /**
     * Same flow as showLeaveStationDialog, but the layout binds only the detail view model and
     * gets no per-dialog data.
     */
    private fun showSimpleDialog() {
        studentsScanningViewModel.setLeaveStationVisible(true)
        dialog?.dismiss()
        val binding =
            DetailsStopPointBinding.inflate(layoutInflater).apply {
                setViewModel(detailsViewModel)
                lifecycleOwner = this@StopPointDetailsBottomSheetFragment
            }
        dialog =
            createCustomDialog(
                requireActivity(),
                customView = binding.root,
                backgroundRes = R.drawable.card_radius_2dp,
                keyEventListener = keyEventHandler,
                eventResult = { handleKeyEvent(it) },
            )
    }

    /**
     * Inflates the no_show_confirmation layout by resource id and binds it as a
     * StopDetailsBinding, with the task as the stop point handler.
     */
    private fun showTaskDetailsDialog(taskUiData: StopTask.VelveRen2) {
        dialog?.dismiss()
        val binding =
            DataBindingUtil.inflate<StopDetailsBinding>(layoutInflater, R.layout.no_show_confirmation, null, false).apply {
                viewModel = detailsViewModel
                this.stopPointHandler = taskUiData
                lifecycleOwner = this@StopPointDetailsBottomSheetFragment
            }
        dialog =
            createCustomViewDialog(
                requireActivity(),
                customView = binding.root,
                backgroundRes = R.drawable.card_radius_2dp,
            )
    }

    /**
     * Does nothing when the end time is null or a countdown is already running, so a repeated
     * start event cannot stack animations. A null interpolator makes ValueAnimator run linearly.
     * For example, an end 30 s away gives a 30000 ms duration, during which the bar falls at a
     * steady rate.
     */
    private fun animateProgressWithCallback(data: StopTimerAnimationData) {
        data.endTsInSec?.let {
            val end = it.toDouble()
            if (isProgressAnimatorIdle()) {
                progressAnimator.interpolator = null
                val millis = progressViewModel.getMillisUntil(end)
                progressViewModel.updateStopEndTime(end, data.stopPointId)
                progressAnimator.duration = millis
                // This listener removes itself and any others when the countdown ends, so
                // listeners do not pile up across starts.
                progressAnimator.addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit

                        // Clears the timer once the countdown has run out
                        override fun onAnimationEnd(animation: Animator) {
                            progressViewModel.clearTimerData()
                            progressAnimator.removeAllListeners()
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit
                    },
                )
                progressViewModel.logTimerStart(
                    durationInMillis = millis,
                    taskId = data.taskId,
                    stopPointId = data.stopPointId,
                    isForceToWaitAtStop = data.isForceToWaitAtStop,
                )
                progressAnimator.start()
            }
        }
    }

    /**
     * Unlike animateProgressWithCallback, this restarts even while the animator is running and
     * adds no listener. For example, progress 60 with an end 20 s away animates 60 to 0 over 20000
     * ms. An end time now or in the past starts nothing.
     */
    private fun animateProgressDirect(data: StopTimerAnimationData) {
        data.endTsInSec?.let {
            val endTs = it.toDouble()
            progressAnimator.setIntValues(progressViewModel.progress, 0)
            val millis = progressViewModel.getMillisUntil(endTs)
            val isFinishedInFuture = millis > 0
            if (isFinishedInFuture) {
                progressAnimator.duration = millis
                progressAnimator.start()
                progressViewModel.logTimerUpdate(
                    durationInMillis = millis,
                    taskId = data.taskId,
                    stopPointId = data.stopPointId,
                    isForceToWaitAtStop = data.isForceToWaitAtStop,
                )
            }
        }
    }

    /**
     * Used as the guard that keeps a fresh timer event from restarting a running countdown.
     */
    private fun isProgressAnimatorIdle(): Boolean = !progressAnimator.isRunning

    companion object {
        /**
         * Argument keys shared by newInstance, which writes them, and setupViews, which reads them
         * back.
         */
        private const val ARG_STOP_POINT_ID = "stop_point_id"
        private const val ARG_AUTO_OPEN_TASK_INFO = "auto_open_task_info"
        private const val ARG_AUTO_OPEN_RIDER_COUNTER = "auto_open_rider_counter"
        private const val ARG_TRIGGER = "trigger"

        /**
         * Creates the sheet with its arguments in a Bundle. The trigger is stored as its enum
         * name, which setupViews passes on as a string.
         */
        fun newInstance(
            stopPointId: String,
            shouldAutoOpenTaskInfo: Boolean,
            shouldAutoOpenRiderCounter: Boolean,
            trigger: DetailsScreenDisplayTrigger,
        ): StopPointDetailsBottomSheetFragment {
            return StopPointDetailsBottomSheetFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ARG_STOP_POINT_ID, stopPointId)
                        putBoolean(ARG_AUTO_OPEN_TASK_INFO, shouldAutoOpenTaskInfo)
                        putBoolean(ARG_AUTO_OPEN_RIDER_COUNTER, shouldAutoOpenRiderCounter)
                        putString(ARG_TRIGGER, trigger.name)
                    }
            }
        }
    }
}
