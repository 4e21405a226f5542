/*
 * Shows the details of one stop task in a dismissable screen, built from a task passed in through
 * the fragment arguments. setupViews reads those arguments, seeds the stop view models, binds the
 * toolbar and the two lists, and then registers every observer. Updates from the activity-scoped
 * navigation, snapping, timer, plan and scanning view models flow into the fragment-scoped
 * DetailsStopPointViewModel and StopViewModel. Their events in turn drive dismissal, banners, the
 * edit and no-show sheets, and a single no-show dialog held in `dialog`.
 */
package via.driver.v2.tasks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.storage.createCustomViewDialog
import app.dismissal.StopViewModel
import app.dismissal.RideIndicationsAdapter
import app.dismissal.TaskInfoAdapter
import app.sheets.SnackBarActionButtonData
import app.sheets.showEditRide
import app.sheets.showGenericErrorSnackbar
import app.sheets.showNoShowReason
import app.sheets.showRiderBanner
import app.sheets.showUnrecognizedRiderBanner
import app.stoptimer.StopTimerViewModel
import java.util.concurrent.TimeUnit
import via.driver.R
import app.ui.binding.ToolbarRecyclerBinding
import app.ui.binding.StopDetailsBinding
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.Screen
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.stops.BaseStopPointDetailsFragment
import via.driver.v2.stops.DetailsStopPointViewModel
import via.driver.v2.stops.StopTask

@AndroidEntryPoint
class TaskInfoFragment :
    Hilt_TaskInfoFragment<ToolbarRecyclerBinding>(false) {

    /**
     * Created lazily on first use and scoped to this fragment, so it must not be read before the
     * fragment is attached. The factory ignores modelClass and always builds a StopViewModel, so
     * it can only serve that class.
     */
    private val taskInfoViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return StopViewModel(requireActivity().application) as T
                }
            },
        ).get(StopViewModel::class.java)
    }

    private val navigationViewModel: NavigationViewModel by activityViewModels()

    override val viewModel: DetailsStopPointViewModel by viewModels()

    private val snappedLocationViewModel: SnapperViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ToolbarRecyclerBinding
        get() = ToolbarRecyclerBinding::inflate

    /**
     * Nullable so onDestroyView can drop them; every later use goes through ?. and does nothing
     * once they are null.
     */
    private var adapter: TaskInfoAdapter? = TaskInfoAdapter()
    private var listAdapter: RideIndicationsAdapter? = RideIndicationsAdapter()
    /**
     * Holds the no-show dialog while it is shown, so at most one is open and it can be closed from
     * anywhere.
     */
    private var dialog: AlertDialog? = null

    /**
     * Scoped to the activity, so the timer state is shared with other screens of that activity. If
     * the activity store already holds a StopTimerViewModel, that instance is returned and this
     * factory is not called.
     */
    private val activityViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return StopTimerViewModel(requireActivity().application) as T
                }
            },
        ).get(StopTimerViewModel::class.java)
    }

    fun provideStopPointViewModel(): DetailsStopPointViewModel = viewModel

    override fun setupViews(savedInstanceState: Bundle?) {
        // Keys match newInstance. A missing value yields null, while a value of another type makes
        // the cast throw.
        val taskUiData =
            arguments?.getSerializable("task_data") as StopTask.VelveRen2?
        val inCallAdvancedTH = arguments?.getBoolean("in_call_advanced_th")

        // The view models are seeded only when a task is present. The snapped location is read
        // once here, and later changes arrive through the navigation observer.
        taskUiData?.let {
            taskInfoViewModel.showTaskInfo(it)
            viewModel.initStop(
                id = it.stopId,
                autoOpenTaskInfo = false,
                snappedLocationData = snappedLocationViewModel.snapStateLiveData.value,
                inCallAdvancedTH = inCallAdvancedTH,
            )
        }
        // This runs even with null task data, in which case the ride indications list is given
        // null.
        bindTaskInfo(taskUiData)
        observeViewModel()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each stops when the view is destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        taskInfoViewModel.run {
            // Any emission closes the screen, whatever its value.
            stateHolder.observe(viewLifecycleOwner) { dismiss() }
            taskInfo.observe(viewLifecycleOwner) { adapter?.submitList(it.taskInfoItems) }
        }

        navigationViewModel.getSnappedLocationLiveData().observe(viewLifecycleOwner) { viewModel.onDistanceDataUpdated(it) }

        viewModel.run {
            riderTasks.observe(viewLifecycleOwner) {
                taskInfoViewModel.onTasksUpdated(it)
            }
            getRefreshRequested().observe(viewLifecycleOwner) { if (it) dismiss() }
            actions.observe(viewLifecycleOwner) { tasks ->
                planViewModel.applyTaskActions(tasks)
            }
            callRiderLoading.observe(viewLifecycleOwner) { setProgressVisible(it) }
            errors.observe(viewLifecycleOwner) { baseError -> showErrorDialog(baseError) }
            getNoShowDisabledVisible().observe(viewLifecycleOwner) { if (it) hideTaskLayout() }
            // The view model drives the dialog: a task opens or replaces it, and null closes it.
            getNoShowTask().observe(viewLifecycleOwner) { if (it != null) showTaskDialog(it) else dismissTaskDialog() }
            getNoShowReasonDialog().observe(viewLifecycleOwner) { stop ->
                stop?.let { parentFragmentManager.showNoShowReason(it, TaskInfoFragment::class.java.name) }
            }
            getEditRideActionData().observe(viewLifecycleOwner) { editRideActionData ->
                parentFragmentManager.showEditRide(editRideActionData, TaskInfoFragment::class.java.name)
            }
        }

        // On each end-shift state the stop tasks are pushed to both view models. The currently
        // selected stop id is passed along so the same stop stays selected. A null task list
        // becomes an empty list.
        planViewModel.endShiftStateLive.observe(viewLifecycleOwner) {
            val tasks = getStopTasks(it)
            taskInfoViewModel.onStopPointsUpdated(tasks)
            viewModel.onStopPointsUpdate(
                stopPoints = tasks.orEmpty(),
                newStopPointId = taskInfoViewModel.selectedTaskData.value?.stopId,
            )
        }

        activityViewModel.run {
            timerState.observe(viewLifecycleOwner) { viewModel.updateStopTimer(it) }
        }

        // Shows an undo banner for a scanned task. The duration is the configured seconds in
        // milliseconds, so 5 seconds gives 5000. Undo reverts the task in the plan, then reports
        // it to the scanning view model with false.
        studentsScanningViewModel.getSnackbarEvent().observe(viewLifecycleOwner) { taskUi ->
            requireView().showRiderBanner(
                data = taskUi,
                actionData = SnackBarActionButtonData(
                    buttonTextResId = R.string.undo,
                    onClick = {
                        planViewModel.undoTaskFromButton(taskUi)
                        studentsScanningViewModel.onTaskUndone(taskUi.taskId, false)
                    },
                ),
                duration = TimeUnit.SECONDS.toMillis(
                    ViaDriverApp.getConfigStore()
                        .config.features.tasksList.undoTaskTimerInSeconds.toLong(),
                ),
            )
        }

        studentsScanningViewModel.getUnrecognizedRiderEvent().observe(viewLifecycleOwner) {
            requireView().showUnrecognizedRiderBanner()
        }
        // Tasks undone by scanning are applied to the plan just like the stop view model's own
        // actions.
        studentsScanningViewModel.getUndoTasks().observe(viewLifecycleOwner) {
            planViewModel.applyTaskActions(it)
        }
    }

    /**
     * The dialog is built on the activity, not on this view, so it is closed here to keep it from
     * outliving the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissTaskDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        listAdapter = null
    }

    /**
     * Dismissing this fragment logs the screen close for the shown stop through the stop view
     * model; nothing is logged before a stop is known.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.stopId?.let {
            taskInfoViewModel.logScreenClose(it)
        }
    }

    /**
     * With no dialog shown this does nothing. Clearing the field lets showTaskDialog start fresh.
     */
    private fun dismissTaskDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Wires data binding handlers, the task list and the non-scrollable horizontal ride
     * indications list.
     */
    private fun bindTaskInfo(taskUiData: StopTask.VelveRen2?) {
        binding.run {
            setOfferListener(taskInfoViewModel)
            setStopListener(viewModel.createTaskListHandlers(Screen.TASK_INFO))
            lifecycleOwner = this@TaskInfoFragment
        }

        // Menu clicks are routed to onMenuItemClick, which only handles close.
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
        binding.recyclerView.adapter = adapter

        binding.contentLayout.recyclerView.run {
            adapter = listAdapter
            // Horizontal list that the user cannot scroll
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean = false
            }
        }
        listAdapter?.submitList(taskUiData?.rideIndications)
        // A vertical divider is added on each call, and this method runs once per setupViews.
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Returns true only for close, marking the click as handled; any other item is left to
        // other handlers.
        return when (item.itemId) {
            R.id.action_close -> {
                this.dismiss()
                true
            }
            else -> false
        }
    }

    /**
     * Shows a generic error snackbar when no-show is reported as disabled. It then asks the view
     * model to hide that message, so the true value is not acted on again.
     */
    private fun hideTaskLayout() {
        binding.coordinatorLayout.showGenericErrorSnackbar()
        viewModel.hideNoShowDisabledMessage()
    }

    private fun showTaskDialog(taskUi: StopTask.VelveRen2) {
        // Any open dialog is closed first, so replacing the task never leaves two dialogs on
        // screen.
        dialog?.dismiss()
        val bindingDialog = StopDetailsBinding.inflate(layoutInflater).apply {
            setViewModel(this@TaskInfoFragment.viewModel)
            stopPointHandler = taskUi
            lifecycleOwner = this@TaskInfoFragment
        }
        // The result is kept in `dialog` so dismissTaskDialog and onDestroy can close it.
        dialog = createCustomViewDialog(
            requireActivity(),
            customView = bindingDialog.root,
            backgroundRes = R.drawable.background_card_corners_top_rounded,
        )
    }

    /**
     * Builds the fragment with the argument keys that setupViews reads.
     */
    companion object Factory {
        fun newInstance(taskData: StopTask.VelveRen2, inCallAdvancedTH: Boolean?) =
            TaskInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("task_data", taskData)
                    // A null flag is stored as false, so setupViews gets a value whenever
                    // arguments exist.
                    putBoolean("in_call_advanced_th", inCallAdvancedTH ?: false)
                }
            }
    }
}
