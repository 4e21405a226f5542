/*
 * Shows the stopless-tasks list as a bottom sheet and wires the activity-scoped view models to
 * each other and to the layout. setupViews binds the models to the layout, then registers LiveData
 * observers that pass events between the models. Plan updates, undo actions and scanning events
 * flow from one model into another, and banners and sibling sheets are opened in response. onStart
 * expands the sheet and locks it, and the sheet's shown and hidden state is reported to
 * activityModel from onStart, onDismiss and the shift-status observer.
 */
package via.driver.v2.stoplessTasks

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.dayplan.MoreOptionsViewModel
import app.plan.changes.PlanType
import app.plan.changes.StopsBaseData
import via.driver.R
import app.sheets.SnackBarActionButtonData
import app.sheets.showMoreOptions
import app.sheets.showRiderBanner
import app.sheets.showStoplessTasksDetails
import app.sheets.showUnrecognizedRiderBanner
import comments.CommentsOnShiftViewModel

import java.util.concurrent.TimeUnit


import app.ui.binding.TasksBinding
import via.driver.general.ViaDriverApp
import via.driver.v2.stops.CustomBottomSheetFragment
import via.driver.v2.stops.StopAction
import via.driver.v2.stops.StopsViewModel

import banner.BannerModel

class StoplessTasksMainBottomSheetFragment : CustomBottomSheetFragment<TasksBinding>(
    isFullScreen = false,
    isDraggable = true,
    isHideable = true
) {
    /**
     * These models are scoped to the activity, so other fragments of the same activity get the
     * same instances. lazy defers requireActivity() until first use, after the fragment is
     * attached.
     */
    private val activityModel: BannerModel by lazy { ViewModelProviders.of(requireActivity())[BannerModel::class.java] }
    /**
     * The factory is consulted only when the activity's store has no MoreOptionsViewModel yet.
     */
    private val tasksModel: MoreOptionsViewModel by lazy { ViewModelProviders.of(requireActivity(), StoplessTasksViewModelFactory(this))[MoreOptionsViewModel::class.java] }
    private val stopsModel: StoplessTasksDetailsViewModel by lazy { ViewModelProviders.of(requireActivity(), TasksListViewModelFactory(this))[StoplessTasksDetailsViewModel::class.java] }
    private val planModel: StopsViewModel by lazy { ViewModelProviders.of(requireActivity())[StopsViewModel::class.java] }

    private val commentsModel: CommentsOnShiftViewModel by lazy {
        ViewModelProvider(requireActivity(), CommentsViewModelFactory())[CommentsOnShiftViewModel::class.java]
    }

    /**
     * A single stateless object, so the bindingInflater getter hands out the same instance on
     * every call.
     */
    private object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, TasksBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): TasksBinding = TasksBinding.inflate(inflater, parent, attachToParent)
    }

    override val bindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, TasksBinding>
        get() = BindingInflater

    /**
     * Bindings come first so the layout has its models before any observer pushes data.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        bindSheetDependencies()
        observePlanModel()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps cannot close the sheet. It goes away only through
        // dismiss(), as in the shift-status observer.
        setCancelable(false)

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        activityModel.onSheetHidden()
    }

    override fun onStart() {
        super.onStart()

        // Removing the dim flag leaves the screen behind the sheet undimmed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // The sheet's behavior sits on the parent of the fragment's view. It is forced to expanded
        // and made non-draggable on every start, whatever was passed to the constructor.
        BottomSheetBehavior.from(requireView().parent as View).run {
            this.setState(BottomSheetBehavior.STATE_EXPANDED)
            this.setDraggable(false)
        }

        activityModel.onSheetShown()
    }

    private fun bindSheetDependencies() {
        binding.run {
            setSummaryModel(activityModel)
            setTaskViewModel(stopsModel)
            setLifecycleOwner(this@StoplessTasksMainBottomSheetFragment)
            setListModel(commentsModel)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so this must run after the view exists, and
     * the observers stop when the view is destroyed.
     */
    private fun observePlanModel() = planViewModel.run {
        endShiftStateLive.observe(viewLifecycleOwner) {
            // Null stops are ignored, and only plans of type STOPLESS_TASKS reach the details
            // model.
            it.stops?.run {
                if (type == PlanType.STOPLESS_TASKS) {
                    handleStopsUpdate(this)
                }
            }
        }

        unexpectedUndoBannerLive.observe(viewLifecycleOwner) {
            it?.run {
                showSnackBar(requireView(), this)
            }
        }

        activityModel.run {
            openSheetLive.observe(viewLifecycleOwner) {
                // Null values are skipped. A non-null value opens the details sheet, with the
                // value as the auto-open flag, and is then cleared on the model.
                it?.run {
                    this@StoplessTasksMainBottomSheetFragment.showSheet(it)

                    clearOpenSheet()
                }
            }

            closeSheetEvent.observe(viewLifecycleOwner) {
                this@StoplessTasksMainBottomSheetFragment.closeSheet()
            }
        }

        stopsModel.run {
            searchResultsLiveData.observe(viewLifecycleOwner) {
                it?.run {
                    studentsScanningViewModel.updateTasks(it.tasks)
                }
            }

            hasTaskRows.observe(viewLifecycleOwner) {
                activityModel.setHasTasks(it)
            }

            hideKeyboardEvent.observe(viewLifecycleOwner) {
                tasksModel.showAddRider()
            }

            // The whole batch goes to the plan, while the scanning model receives only the
            // UndoAction entries from it.
            pendingActions.observe(viewLifecycleOwner) {
                planViewModel.applyTaskActions(it)

                studentsScanningViewModel.onUndoTasks(it.filterIsInstance<StopAction.UndoAction>())
            }
        }

        observeTasksModel()
        observeStopsModel()

        // When the shift stops being active, the sheet reports itself hidden and closes.
        shiftStatusLive.observe(viewLifecycleOwner) {
            if (!it.isActive) {
                activityModel.onSheetHidden()

                dismiss()
            }
        }
    }

    private fun observeStopsModel() = studentsScanningViewModel.run {
        // Undo actions from scanning are applied to the plan, and then the details model restarts
        // its undo timer.
        getUndoTasks().observe(viewLifecycleOwner) {
            planViewModel.applyTaskActions(it)
            stopsModel.refreshUndoTimer()
        }

        getScanningEnabled().observe(viewLifecycleOwner) {
            // False values are ignored. On true, the activity is told whether the details model is
            // attached, and disableScanning is called.
            if (it) {
                activityModel.onScanningEnabled(stopsModel.isAttached())

                disableScanning()
            }
        }

        getSnackbarEvent().observe(viewLifecycleOwner) {
            stopsModel.showUndo(it)

            // Shows a rider banner with an Undo button. Its duration comes from the configured
            // seconds converted to milliseconds, so a setting of 5 gives 5000 ms.
            requireView().showRiderBanner(
                it,
                SnackBarActionButtonData(R.string.undo) {
                    // The Undo tap tells the scanning model about the task with false, then asks
                    // the plan to undo it.
                    onTaskUndone(it.taskId, false)

                    planViewModel.undoTaskFromButton(it)
                },
                TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().config.features.tasksList.undoTaskTimerInSeconds.toLong())
            )
        }

        getUnrecognizedRiderEvent().observe(viewLifecycleOwner) {
            requireView().showUnrecognizedRiderBanner()
        }
    }

    /**
     * Menu items are reloaded before the observers are registered. Each visibility flag triggers
     * its plan event only when true.
     */
    private fun observeTasksModel() = tasksModel.run {
        reloadMenuItems()

        addRiderVisibility.observe(viewLifecycleOwner) {
            if (it) {
                planModel.triggerDetailsEvent()
            }
        }

        dropOffAllVisibility.observe(viewLifecycleOwner) {
            if (it) {
                planModel.triggerListEvent()
            }
        }

        searchStudentEvent.observe(viewLifecycleOwner) {
            planModel.triggerMapEvent()
        }

        openScannerEvent.observe(viewLifecycleOwner) {
            this@StoplessTasksMainBottomSheetFragment.studentsScanningViewModel.showManualEntry()
        }
    }

    private fun handleStopsUpdate(stops: StopsBaseData) {
        stopsModel.onTasksChanged(stops.flattenedTasks)
    }

    /**
     * The menu is refreshed before the more-options sheet is shown on the parent fragment manager,
     * which is given this class's name.
     */
    private fun closeSheet() {
        tasksModel.reloadMenuItems()
        parentFragmentManager.showMoreOptions(StoplessTasksMainBottomSheetFragment::class.java.name)
    }

    /**
     * The details sheet is shown on the activity's fragment manager rather than on this fragment's
     * parent manager.
     */
    private fun showSheet(isAutoOpen: Boolean) {
        requireActivity().supportFragmentManager.showStoplessTasksDetails(isAutoOpen)
    }

    internal class StoplessTasksViewModelFactory(
        private val fragment: StoplessTasksMainBottomSheetFragment
    ) : ViewModelProvider.Factory {
        /**
         * The requested class is ignored. The unchecked cast holds because this factory is used
         * only for MoreOptionsViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MoreOptionsViewModel(fragment.requireActivity().application) as T
        }
    }

    internal class TasksListViewModelFactory(
        private val fragment: StoplessTasksMainBottomSheetFragment
    ) : ViewModelProvider.Factory {
        /**
         * Like the factory above, it always builds StoplessTasksDetailsViewModel from the
         * activity's application.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StoplessTasksDetailsViewModel(fragment.requireActivity().application) as T
        }
    }

    class CommentsViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The comments feature config is read once, when the model is first created for the
            // activity.
            return CommentsOnShiftViewModel(ViaDriverApp.getConfigStore().config.features.commentsOnShifts) as T
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle. It has no state until the activity-scoped
         * models are resolved.
         */
        fun newInstance(): StoplessTasksMainBottomSheetFragment {
            return StoplessTasksMainBottomSheetFragment()
        }
    }
}
