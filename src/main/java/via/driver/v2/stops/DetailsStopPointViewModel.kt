/*
 * Backs the stop point details screen on top of SingleStopPointViewModel: stop updates from the
 * base class's stopPointUiData feed mappers and mediators that derive the titles, the visible
 * action buttons and the walk-on payment state. Taps in the task list arrive through the callbacks
 * built by createTaskListHandlers; they log analytics and then go to the payment dialog, edit
 * ride, no-show, undo or the base task action. Leaving the station either happens at once, asks
 * for an early-leave reason, or shows a complete-tasks dialog. After that dialog is confirmed,
 * leaveStationPending holds the leave until an update reports the stop ready. initStop should run
 * before stop updates arrive, because it seeds the button visibility that later updates copy from,
 * and it supplies the fallback stop id and the one-shot in-call value. A stop completion closes
 * the screen unless a walk-on payment is in progress, in which case the close waits until that
 * payment ends.
 */
package via.driver.v2.stops

import adapters.ReasonWrapper
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import dialogs.CompleteTasksDialogData
import dialogs.CompleteTasksDialogType
import app.dismissal.StopActionHandler
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import app.util4.VoidSingleLiveEvent
import app.cityconfig.FeatureFlags
import app.util4.SingleLiveEvent
import snapping.SnappedLocationData
import app.dayplan.MoreOptionsType
import payment.confirmation.PaymentConfirmationUiData
import payment.confirmation.DisplayPaymentConfirmationData
import via.driver.R
import java.util.concurrent.TimeUnit
import timber.log.Timber
import app.stoptimer.StopTimerState
import app.stoptimer.StopTimerUiData
import via.driver.analytics.event.NoShowReasonDisplayed
import via.driver.analytics.event.PaymentDialogClosed
import via.driver.analytics.event.PaymentDialogConfirmed
import via.driver.analytics.event.PaymentDialogDisplayed
import via.driver.analytics.event.RiderCounterButtonTapped
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.AddRiderFlow
import via.driver.v2.analytics.events.AddRiderButtonTapped
import via.driver.v2.analytics.events.CancelRideButtonTapped
import via.driver.v2.analytics.events.CancelRidePopUpConfirmed
import via.driver.v2.analytics.events.CancelRidePopUpDeclined
import via.driver.v2.analytics.events.CancelRidePopUpDisplay
import via.driver.v2.analytics.events.CancelRideTrigger
import via.driver.v2.analytics.events.CompleteTasksBeforeLeaveDialogCancelButtonTapped
import via.driver.v2.analytics.events.CompleteTasksBeforeLeaveDialogConfirmButtonTapped
import via.driver.v2.analytics.events.CompleteTasksBeforeLeaveDialogDismissed
import via.driver.v2.analytics.events.CompleteTasksBeforeLeaveDialogDisplayed
import via.driver.v2.analytics.events.DetailsScreenCloseTrigger
import via.driver.v2.analytics.events.EditRideTapSource
import via.driver.v2.analytics.events.EditRideTapped
import via.driver.v2.analytics.events.LeaveStationButtonTapped
import via.driver.v2.analytics.events.LeaveStationButtonTrigger
import via.driver.v2.analytics.events.MoreOptionsButtonTapped
import via.driver.v2.analytics.events.NoShowButtonDisabledTapped
import via.driver.v2.analytics.events.NoShowConfirmationDialogCancelTapped
import via.driver.v2.analytics.events.NoShowConfirmationDialogConfirmTapped
import via.driver.v2.analytics.events.NoShowConfirmationDialogDisplayed
import via.driver.v2.analytics.events.Screen
import via.driver.v2.analytics.events.StopPointActionsButtonDisplay
import via.driver.v2.analytics.events.StopPointDetailsScreenClose
import via.driver.v2.analytics.events.TaskItemCallRiderTapped
import via.driver.v2.analytics.events.TaskItemInfoTapped
import via.driver.v2.analytics.events.TaskItemMenuClose
import via.driver.v2.analytics.events.TaskItemMenuDisplay
import via.driver.v2.analytics.events.TaskItemTapped
import via.driver.v2.analytics.events.TaskMenuCloseTrigger
import via.driver.v2.analytics.events.TasksDoButtonTapped
import via.driver.v2.analytics.events.TasksNoShowButtonTapped
import via.driver.v2.analytics.events.TasksPuButtonTapped
import via.driver.v2.analytics.events.TasksUndoButtonTapped
import via.driver.v2.analytics.events.WalkOnFlowSucceeded
import via.driver.v2.model.WalkOnPaymentData
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.plan.PlanAndRouteRepository

/**
 * Most UI state is published as LiveData or single-shot events with getter methods;
 * SingleLiveEvent fields deliver each value once, while MutableLiveData fields keep their last
 * value until cleared.
 */
open class DetailsStopPointViewModel @Inject constructor(
    application: Application,
    planAndRouteRepository: PlanAndRouteRepository
) : SingleStopPointViewModel(application, planAndRouteRepository) {
    /**
     * Payload for the task info screen. isAutomatic is true only when maybeAutoOpenTaskInfo opened
     * it, and inCallAdvancedTH is read from the stop's isInsideAdvancedDriverCallRiderThreshold at
     * the moment the info is shown.
     */
    data class TaskInfoScreenData(
        val taskUiData: StopTask.VelveRen2,
        val stopPointId: String?,
        val isAutomatic: Boolean,
        val inCallAdvancedTH: Boolean?
    )

    /**
     * Set only by updateStopTimer, and only for this screen's stop. While null, button refreshes
     * skip the leave-station calculation and publish their visibility directly.
     */
    private var stopTimerUiData: StopTimerUiData? = null
    /**
     * Records a stop completion that arrived during a walk-on payment;
     * setWalkOnPaymentInProgress(false) consumes it and emits STOP_COMPLETED.
     */
    private var stopCompletedPending = false
    /**
     * Set true at the end of processWalkOnPayment and false by onTaskAction for actions that carry
     * payment UI data.
     */
    private var walkOnPaymentInProgress = false
    /**
     * True only when setUpcomingTrigger received exactly "UPCOMING"; any other value, null
     * included, gives false.
     */
    private var upcomingTrigger = false
    /**
     * Held until retryPendingEditAction, which uses it once and then clears it.
     */
    private var pendingEditAction: VelveRenActionData? = null
    /**
     * Filled from the reason dialog and passed to every reportNoShow call. Only cancelNoShow
     * resets it, so a confirmed no-show leaves it set for the next report.
     */
    private var selectedNoShowReason: ReasonWrapper? = null
    /**
     * The id given to initStop. It is the fallback for updates that carry no new stop id and the
     * filter that updateStopTimer applies to timers.
     */
    private var stopPointId: String? = null
    private var autoOpenTaskInfo = false
    /**
     * Consumed by the first onStopPointsUpdate after initStop; every later update passes null to
     * the base class.
     */
    private var inCallAdvancedTH: Boolean? = null

    /**
     * One-shot guard: once set, task info never opens automatically again for this view model,
     * even if no task matched the first time.
     */
    private var taskInfoAutoOpened = false
    /**
     * One-shot guard so the rider counter opens automatically at most once.
     */
    private var autoRiderCounterShown = false
    /**
     * Reasons to close the screen: STOP_COMPLETED, OTHER when a break starts, and CLOSE_BUTTON.
     */
    private val screenCloseTrigger = SingleLiveEvent<DetailsScreenCloseTrigger>()
    private val taskInfoScreenData = SingleLiveEvent<TaskInfoScreenData>()
    private val editRideActionData = SingleLiveEvent<VelveRenActionData>()
    /**
     * Non-null while the cancel walk-on ride prompt is shown; confirm and decline both set it back
     * to null.
     */
    private val cancelRideDialogData = MutableLiveData<ShowCancelWalkOnRideConfirmationData?>()
    /**
     * Set by showPaymentDialog and cleared by clearTaskActionState. Every entry point that shows
     * another payment screen clears it first.
     */
    val paymentDialogData = MutableLiveData<DisplayPaymentConfirmationData?>()
    /**
     * Emitted after a task action or a no-show so the view reloads its data.
     */
    private val refreshRequested = SingleLiveEvent<Boolean>()
    /**
     * True only while a stop timer is active and the stop is the current one.
     */
    private val walkOnPaymentEnabled = MutableLiveData<Boolean>()

    /**
     * A non-empty list shows the more options button once the stop is arrived or pending. A
     * LEAVE_STATION entry hides the separate leave station button.
     */
    private var moreOptions: List<MoreOptionsType> = emptyList()

    /**
     * StopButtonStateMapper shows the button only for the current stop that is not yet arrived or
     * pending, is not a manual leave stop, and is not a drop-off only stop when the config waives
     * the button for those.
     */
    private val imHereButtonVisible: LiveData<Boolean> = stopPointUiData.map(StopButtonStateMapper)
    /**
     * Set true when a disabled no-show button is tapped; hideNoShowDisabledMessage sets it back to
     * false.
     */
    private val noShowDisabledVisible = MutableLiveData<Boolean>()
    /**
     * Starts visible; hideBanner turns the same instance off.
     */
    private val bannerState = MutableLiveData(
        Banner(true, R.raw.banner_animation)
    )

    /**
     * Non-null while the no-show confirmation dialog is shown for this task.
     */
    private val noShowTask = MutableLiveData<StopTask.VelveRen2?>()
    /**
     * Non-null while the no-show reason dialog is shown; dismissBanner clears it.
     */
    private val noShowReasonDialogData = MutableLiveData<NoShowReasonDialogData?>()
    /**
     * Starts with no value, so hasNoShowDisabledMessageFlag is false until a complete-tasks dialog
     * is shown. Dismissal resets it to None.
     */
    private val completeTasksDialogType = MutableLiveData<CompleteTasksDialogType>()

    private val addRiderClicked = VoidSingleLiveEvent()
    private val moreOptionsClicked = VoidSingleLiveEvent()
    /**
     * Emits the stop id when leaving needs an early-leave reason; refreshStopDetails receives the
     * id after a reason is chosen.
     */
    private val reasonDialogStopId = SingleLiveEvent<String>()
    private val completeTasksClosed = VoidSingleLiveEvent()
    private val stopDetailsRefresh = VoidSingleLiveEvent()

    /**
     * Starts with no value. Refreshes copy from the current value, so before initStop stores a
     * default instance every copy yields null and no button state is set.
     */
    private val actionButtonsVisibility = MutableLiveData<ActionButtonsVisibility?>()

    private val screenTitle = MutableLiveData<String>()
    /**
     * Set when a payment option has an unknown validator, which opens the walk-on payment screen;
     * clearPaymentActionData resets it.
     */
    private val paymentActionData = MutableLiveData<VelveRenActionData?>()
    /**
     * Mirrors the stop's isArrivedOrPending, or null when there is no stop, rather than a
     * completion state.
     */
    private val stopCompleted = MediatorLiveData<Boolean?>()
    /**
     * Set after the complete-tasks dialog is confirmed and consumed once by
     * handleLeaveStationIfPending. Undo and a new confirmation clear it.
     */
    private val leaveStationPending = AtomicBoolean(false)
    /**
     * Recomputed by updateScreenTitle whenever either the stop or the scanner state changes.
     */
    private val headerText = MediatorLiveData<String>()
    private val isScannerActive = MutableLiveData(false)
    val riderCounterClicked = VoidSingleLiveEvent()
    /**
     * True while the task list changes because a task menu opened or closed; stop point updates
     * set it back to false so that refreshed rows do not animate.
     */
    private val itemAnimationEnabledLive = MutableLiveData(false)
    val itemAnimationEnabled: LiveData<Boolean> = itemAnimationEnabledLive

    init {
        // The add-rider flow in the app config chooses the initial title; updateTitleForTotal
        // later replaces it.
        val titleRes = when (ViaDriverApp.getConfigStore().config.features.ride.addRider.flow) {
            AddRiderFlow.RIDER_COUNTER -> R.string.rider_counter_title
            AddRiderFlow.WALK_ON_BOOKING -> R.string.add_walk_on
        }
        screenTitle.setValue(getString(titleRes))
        // Tracks isArrivedOrPending. The comparison skips refreshActionButtonsState when repeated updates
        // keep the same arrival state. A null stop maps to null.
        stopCompleted.addSource(stopPointUiData) { stopPoint ->
            if (stopPoint?.isArrivedOrPending != stopCompleted.value) {
                stopCompleted.setValue(stopPoint?.isArrivedOrPending)
                // Called after setValue because refreshActionButtonsState reads
                // stopCompleted.value to decide whether the more options button shows.
                refreshActionButtonsState()
            }
        }
        headerText.addSource(stopPointUiData) { updateScreenTitle() }
        headerText.addSource(isScannerActive) { updateScreenTitle() }
    }

    /**
     * A null argument only hides a shown payment dialog. Non-null data goes one of three ways:
     * with no current payment and no available methods, only an error is logged; with no current
     * payment and a rider who can change the method, edit ride opens; otherwise the payment dialog
     * shows the current option or the first available one.
     */
    private fun handleVelveRenAction(velveRenActionData: VelveRenActionData?) {
        velveRenActionData?.let { taskActionData ->
            val paymentOption = taskActionData.taskData?.currentPaymentData

            if (paymentOption == null && taskActionData.availablePaymentMethods.isEmpty()) {
                Timber.e("No available payment methods")
            } else if (paymentOption == null && taskActionData.canChangeRiderPaymentMethod()) {
                openEditRide(
                    taskActionData,
                    if (taskActionData.hasPaymentUiData()) {
                        // Actions that carry payment UI data come from the walk-on flow, so the
                        // edit ride analytics source follows hasPaymentUiData.
                        EditRideTapSource.WALK_ON_FLOW
                    } else {
                        EditRideTapSource.TASK_LIST
                    }
                )
            } else {
                showPaymentDialog(
                    taskActionData,
                    paymentOption ?: taskActionData.availablePaymentMethods[0]
                )
            }
        } ?: run {
            if (paymentDialogData.value != null) {
                paymentDialogData.setValue(null)
            }
        }
    }

    /**
     * The copied action data records the chosen option's id, and this copy is what the dialog
     * hands back on confirm or cancel. Pending and None validators show a confirmation dialog, an
     * unknown validator opens the walk-on payment screen, and any other validator shows nothing.
     */
    private fun showPaymentDialog(
        taskActionData: VelveRenActionData,
        paymentData: PaymentOption
    ) {
        val updatedTaskActionData = taskActionData.copy(chosenPaymentMethodId = paymentData.id)
        when (paymentData.action) {
            is ValidatorType.ValidatorPending -> {
                val title = getString(
                    R.string.payment_validator_pending_title,
                    paymentData.name
                )
                val message = getString(
                    R.string.payment_validator_pending_message,
                    updatedTaskActionData.riderName,
                    paymentData.name
                )
                logPaymentDialogDisplayed(updatedTaskActionData, paymentData)
                paymentDialogData.setValue(
                    DisplayPaymentConfirmationData(
                        updatedTaskActionData,
                        paymentData,
                        PaymentConfirmationUiData(
                            title,
                            message,
                            getString(R.string.payment_validator_pending_button_text),
                            R.drawable.ic_payment_pending
                        )
                    )
                )
            }
            is ValidatorType.ValidatorNone -> {
                // A None validator reaches this point only from handleVelveRenAction called
                // directly, such as through processWalkOnPayment, because routeTaskAction runs
                // None options without a dialog.
                val title = getString(
                    R.string.payment_validator_none_title,
                    paymentData.amount
                )
                val message = getString(R.string.payment_validator_none_message, taskActionData.riderName)
                logPaymentDialogDisplayed(updatedTaskActionData, paymentData)
                paymentDialogData.setValue(
                    DisplayPaymentConfirmationData(
                        updatedTaskActionData,
                        paymentData,
                        PaymentConfirmationUiData(
                            title,
                            message,
                            getString(R.string.action_ok),
                            R.drawable.ic_error_dark
                        )
                    )
                )
            }

            is ValidatorType.ValidatorUnknown -> {
                // showWalkOnPayment clears the payment dialog state before it publishes the
                // walk-on data.
                showWalkOnPayment(updatedTaskActionData)
            }

            else -> {
            }
        }
    }

    fun getImHereButtonVisible(): LiveData<Boolean> {
        return imHereButtonVisible
    }

    /** The stop timer row shows while the stop has timer data. */
    private val timerVisible: LiveData<Boolean> = stopPointUiData.map { it?.timerData != null }

    /** The ETA details show while the stop's ETA is displayed. */
    private val etaDetailsVisible: LiveData<Boolean> = stopPointUiData.map { it?.isEtaDisplayed == true }

    /** Timeliness shows for a stop whose timeliness can be told to the driver. */
    private val timelinessVisible: LiveData<Boolean> =
        stopPointUiData.map { it?.timeDisplay?.isTimelinessNotificationEligible() == true }

    /** The timeliness mark shows while the stop's timeliness notification does; it has no animation of its own. */
    private val timelinessAnimation: LiveData<AnimatedVisibility> =
        stopPointUiData.map { AnimatedVisibility(it?.timeDisplay?.isNotificationVisible() == true, 0) }

    fun getTimerVisible(): LiveData<Boolean> = timerVisible

    fun getEtaDetailsVisible(): LiveData<Boolean> = etaDetailsVisible

    fun getTimelinessVisible(): LiveData<Boolean> = timelinessVisible

    fun getTimelinessAnimation(): LiveData<AnimatedVisibility> = timelinessAnimation

    fun getTaskInfoScreenData(): SingleLiveEvent<TaskInfoScreenData> {
        return taskInfoScreenData
    }

    /**
     * Stores the values that later updates consume and resets the buttons to a default instance,
     * which gives the copy calls in the refresh methods a non-null base.
     */
    fun initStop(
        id: String,
        autoOpenTaskInfo: Boolean,
        snappedLocationData: SnappedLocationData?,
        inCallAdvancedTH: Boolean? = null
    ) {
        this.stopPointId = id
        this.autoOpenTaskInfo = autoOpenTaskInfo
        snappedLocation = snappedLocationData
        this.inCallAdvancedTH = inCallAdvancedTH
        clearActionButtons()
    }

    private fun clearActionButtons() {
        actionButtonsVisibility.setValue(ActionButtonsVisibility())
    }

    /**
     * This screen takes no action on the base class callbacks below.
     */
    override fun resetBreakState(breakTasks: List<StopTask.BreakTask2>) {}

    override fun onNoStopSelected() {}

    override fun onArrivedAtStop() {}

    override fun onSnappedLocationUpdated(snappedLocationData: SnappedLocationData?) {}

    /**
     * The stop's address and telexisProductCode fall back to empty strings when no stop is loaded.
     * Walk-on progress is set last, so a stop completion that arrives while the resulting dialog
     * is open is deferred.
     */
    fun processWalkOnPayment(walkOnPaymentData: WalkOnPaymentData) {
        Timber.d("processWalkOnPaymentData :: $walkOnPaymentData")
        val velveRenActionData: VelveRenActionData = walkOnPaymentData.generateVelveRenActionData(
            stopPointUiData.value?.address.orEmpty(),
            stopPointUiData.value?.telexisProductCode.orEmpty()
        )
        handleVelveRenAction(velveRenActionData)
        logWalkOnFlowSucceeded(velveRenActionData)
        setWalkOnPaymentInProgress(true)
    }

    /**
     * Any open payment dialog is closed before the walk-on payment screen is requested.
     */
    fun showWalkOnPayment(velveRenActionData: VelveRenActionData) {
        clearTaskActionState()
        paymentActionData.setValue(velveRenActionData)
    }

    fun clearPaymentActionData() {
        paymentActionData.setValue(null)
    }

    /**
     * Closes any payment dialog before the edit ride event fires, then logs the tap with the given
     * source.
     */
    fun openEditRide(velveRenActionData: VelveRenActionData, source: EditRideTapSource) {
        clearTaskActionState()
        editRideActionData.setValue(velveRenActionData)

        logEvent(
            EditRideTapped(
                velveRenActionData.paymentLabel,
                velveRenActionData.taskData?.stopId,
                velveRenActionData.taskData?.id,
                velveRenActionData.taskData?.currentPaymentData?.id?.toString(),
                source
            )
        )
    }

    fun logPaymentDialogDisplayed(taskActionData: VelveRenActionData, paymentData: PaymentOption) {
        logEvent(
            PaymentDialogDisplayed(
                paymentData.action.toString(),
                paymentData.amount.toString(),
                paymentData.type,
                taskActionData.hasPaymentUiData(),
                taskActionData.taskData?.rideId,
                taskActionData.taskData?.id,
                taskActionData.taskData?.stopId
            )
        )
    }

    /**
     * Closes the dialog and then runs the action through this class's onTaskAction, which ends
     * walk-on progress for payment UI actions and requests a refresh.
     */
    fun onPaymentDialogConfirm(
        taskActionData: VelveRenActionData,
        paymentData: PaymentOption
    ) {
        clearTaskActionState()
        onTaskAction(taskActionData)
        logEvent(
            PaymentDialogConfirmed(
                paymentData.action.toString(),
                paymentData.amount.toString(),
                paymentData.type,
                taskActionData.hasPaymentUiData(),
                taskActionData.taskData?.rideId,
                taskActionData.taskData?.id,
                taskActionData.taskData?.stopId
            )
        )
    }

    /**
     * For a walk-on action the payment dialog stays open and a cancel-ride prompt is raised on top
     * of it. Any other action just closes the dialog through logPaymentDialogClosed.
     */
    fun onPaymentDialogCancel(taskActionData: VelveRenActionData, paymentData: PaymentOption) {
        if (taskActionData.hasPaymentUiData()) {
            cancelRideDialogData.setValue(
                ShowCancelWalkOnRideConfirmationData(
                    taskActionData,
                    paymentData
                )
            )
            logCancelRideTapped(taskActionData)
        } else {
            logPaymentDialogClosed(
                taskActionData = taskActionData,
                paymentData = paymentData,
            )
        }
    }

    /**
     * Clears the payment dialog state as well as logging, so callers rely on it to close the
     * dialog.
     */
    fun logPaymentDialogClosed(taskActionData: VelveRenActionData, paymentData: PaymentOption) {
        clearTaskActionState()
        logEvent(
            PaymentDialogClosed(
                paymentData.action.toString(),
                paymentData.amount.toString(),
                paymentData.type,
                taskActionData.hasPaymentUiData(),
                taskActionData.taskData?.rideId,
                taskActionData.taskData?.id,
                taskActionData.taskData?.stopId
            )
        )
    }

    /**
     * A null total leaves the title unchanged. In the rider counter flow the count is formatted
     * into the title, so a total of 3 gives that title with 3; the walk-on flow ignores the
     * number. The title is set only when the text changes.
     */
    fun updateTitleForTotal(
        totalNumber: Int?
    ) {
        totalNumber?.let {
            val addRiderFlow = ViaDriverApp.getConfigStore().config.features.ride.addRider.flow
            val newTitle = when (addRiderFlow) {
                AddRiderFlow.RIDER_COUNTER -> getString(
                    R.string.riders_to_follow_rider_counter_title,
                    totalNumber
                )
                AddRiderFlow.WALK_ON_BOOKING -> getString(R.string.add_walk_on)
            }
            if (screenTitle.value != newTitle) screenTitle.setValue(newTitle)
        }
    }

    fun setUpcomingTrigger(triggerFragment: String?) {
        upcomingTrigger = triggerFragment == "UPCOMING"
    }

    fun isUpcomingTrigger(): Boolean {
        return upcomingTrigger
    }

    /**
     * The pending completion is checked before the flag is stored, so ending a payment after a
     * deferred completion emits STOP_COMPLETED exactly once.
     */
    fun setWalkOnPaymentInProgress(walkOnPaymentInProgress: Boolean) {
        Timber.d("isWalkOnPaymentInProgress = $walkOnPaymentInProgress")

        if (!walkOnPaymentInProgress && stopCompletedPending) {
            stopCompletedPending = false
            screenCloseTrigger.setValue(DetailsScreenCloseTrigger.STOP_COMPLETED)
        }

        this.walkOnPaymentInProgress = walkOnPaymentInProgress
    }

    /**
     * While a walk-on payment runs, the close is deferred until setWalkOnPaymentInProgress(false).
     */
    override fun onStopCompleted() {
        if (walkOnPaymentInProgress) {
            Timber.d("Stop completed, but walk-on payment is not yet done")
            stopCompletedPending = true
        } else {
            screenCloseTrigger.setValue(DetailsScreenCloseTrigger.STOP_COMPLETED)
        }
    }

    /**
     * Logging comes first; publishTaskList then hands the pending task endings to the shared
     * actions stream.
     */
    fun onScreenDismissed(dismissTrigger: DetailsScreenCloseTrigger) {
        logEvent(StopPointDetailsScreenClose(stopId, dismissTrigger))
        publishTaskList()
    }

    // Emits the pending stop actions for completed and arrived tasks
    private fun publishTaskList() {
        // No task list means nothing is emitted, while an empty list emits an empty action list.
        val currentTasks = tasksUiDataLive.value ?: return
        val stopPointTaskIds: MutableList<StopAction> = ArrayList()
        currentTasks.forEach { stopTask: StopTask ->
            when {
                // Completed is checked before active, so a task with both flags counts as
                // completed. For example, one completed pickup, one active drop-off and one
                // untouched task give two PickupDropOffActionEnd actions.
                stopTask.isCompleted -> {
                    stopPointTaskIds += if (stopTask.state is StopPointTask.TaskStatus.PendingNoShowUndo) {
                        StopAction.NoShowActionEnd(stopTask.id, stopTask.stopId)
                    } else {
                        StopAction.PickupDropOffActionEnd(stopTask.id, stopTask.stopId)
                    }
                }
                stopTask.isActive -> {
                    stopPointTaskIds += StopAction.PickupDropOffActionEnd(stopTask.id, stopTask.stopId)
                }
                else -> {
                }
            }
        }
        actions.setValue(stopPointTaskIds)
    }

    /**
     * The configured flow chooses the event: the rider counter flow emits riderCounterClicked and
     * the walk-on flow emits addRiderClicked.
     */
    fun onAddRiderClicked() {
        when (ViaDriverApp.getConfigStore().config.features.ride.addRider.flow) {
            AddRiderFlow.RIDER_COUNTER -> {
                onRiderCounterTapped()
            }

            AddRiderFlow.WALK_ON_BOOKING -> {
                onAddRiderTapped()
            }
        }
    }

    /**
     * The base class starts the break first, and the task card tap is then handled by the base
     * class.
     */
    override fun onStartBreakTaskTapped(taskData: StopTask.BreakTask2) {
        super.onStartBreakTaskTapped(taskData)
        onTaskCardTapped(taskData)
    }

    /**
     * The info screen receives the stop's current isInsideAdvancedDriverCallRiderThreshold, not
     * the value stored by initStop.
     */
    private fun showTaskInfo(taskData: StopTask.VelveRen2, isAutomatic: Boolean = false) {
        taskInfoScreenData.setValue(
            TaskInfoScreenData(
                taskData,
                stopId,
                isAutomatic,
                stopPointUiData.value?.isInsideAdvancedDriverCallRiderThreshold
            )
        )
    }

    fun onMoreOptionsTapped() {
        moreOptionsClicked.setNullValue()
        logEvent(MoreOptionsButtonTapped(stopPointUiData.value?.id))
    }

    /**
     * Only hides the cancel prompt and logs the choice; nothing here changes the ride or the
     * payment dialog.
     */
    fun onCancelRideConfirmed(taskActionData: VelveRenActionData) {
        cancelRideDialogData.setValue(null)
        logCancelRideConfirmed(taskActionData)
    }

    fun onCancelRideDeclined(taskActionData: VelveRenActionData) {
        cancelRideDialogData.setValue(null)
        logCancelRideDeclined(taskActionData)
    }

    fun onCancelRidePopUpDisplayed(taskActionData: VelveRenActionData) {
        logCancelRidePopUpDisplayed(taskActionData)
    }

    /**
     * Ending walk-on progress here can emit a completion that was deferred by onStopCompleted.
     */
    override fun onTaskAction(taskActionData: VelveRenActionData) {
        super.onTaskAction(taskActionData)
        if (taskActionData.hasPaymentUiData()) {
            setWalkOnPaymentInProgress(false)
        }

        markRefreshRequested()
    }

    override fun onStopPointsUpdate(
        stopPoints: List<StopPointData>,
        newStopPointId: String?,
        stopPointEtaData: StopPointEtaData?,
        lastInCallAdvancedTH: Boolean?
    ) {
        // the stored value is only used for the first update after initStop
        val inCallAdvancedTH = this.inCallAdvancedTH
        // Cleared so that every later update passes null to the base class.
        this.inCallAdvancedTH = null
        // Data updates turn animation off, so only menu changes made by updateExpandedMenuState
        // animate.
        itemAnimationEnabledLive.setValue(false)
        // Updates without a new stop id fall back to the id given to initStop.
        super.onStopPointsUpdate(stopPoints, newStopPointId ?: stopPointId, stopPointEtaData, inCallAdvancedTH)
    }

    override fun onTasksUpdated(tasks: List<StopTask>) {
        maybeAutoOpenTaskInfo(autoOpenTaskInfo, tasks)
    }

    /**
     * Needs the initStop flag and at least one of the two auto-open feature flags. The guard is
     * set before the search, so a list with no matching task still uses up the single chance.
     */
    private fun maybeAutoOpenTaskInfo(auto: Boolean, tasks: List<StopTask>) {
        if (!taskInfoAutoOpened && auto &&
            (FeatureFlags.isAutoOpenRiderNotesForPickup() || FeatureFlags.isAutoOpenRiderNotesForDropoff())
        ) {
            taskInfoAutoOpened = true
            findTaskForAutoInfo(tasks)?.let { showTaskInfo(it, true) }
        }
    }

    private fun findTaskForAutoInfo(tasks: List<StopTask>): StopTask.VelveRen2? {
        // The predicate already checks the type, so the cast yields either a VelveRen2 task or
        // null.
        return tasks.firstOrNull { task ->
            task is StopTask.VelveRen2 &&
                task.showsTaskInfo
        } as StopTask.VelveRen2?
    }

    /**
     * Builds the six task list callbacks in the order StopActionHandler takes them. Callbacks
     * other than the action callback ignore every task that is not a VelveRen2 task, and screen is
     * passed into their analytics events.
     */
    fun createTaskListHandlers(screen: Screen): StopActionHandler {
        // Rider tasks log a pickup or drop-off tap and then go through routeTaskAction. Break
        // tasks in BreakStatus2 are ended; any other break task is started.
        val onActionTapped: (StopTask) -> Unit = { taskData: StopTask ->
            if (taskData is StopTask.VelveRen2) {
                logEvent(
                    if (taskData.isPickup) {
                        TasksPuButtonTapped(
                            stopId,
                            taskData.id,
                            screen,
                            remainingStopTime(),
                            riderId = taskData.riderExternalId,
                            plannedPickupAddress = taskData.pickupAddress
                        )
                    } else {
                        TasksDoButtonTapped(
                            taskData.rideId,
                            stopId,
                            taskData.id,
                            screen,
                            riderId = taskData.riderExternalId
                        )
                    }
                )
                routeTaskAction(
                    VelveRenActionData(taskData, IdentifierType.MANUAL_ACTION)
                )
            } else if (taskData is StopTask.BreakTask2) {
                if (taskData.state == StopPointTask.TaskStatus.BreakStatus2) {
                    onEndBreakTaskTapped(taskData)
                } else {
                    // Only a start break closes the screen, and the close event is emitted before
                    // the base class starts the break.
                    if (taskData.isStartBreak) {
                        onBreakStarted()
                    }
                    onStartBreakTaskTapped(taskData)
                }
            }
        }
        // An enabled button starts the no-show flow; a disabled one only logs and shows the
        // disabled message.
        val onNoShowTapped: (StopTask) -> Unit = { taskData: StopTask ->
            if (taskData is StopTask.VelveRen2) {
                if (taskData.isNoShowButtonEnabled) {
                    logEvent(
                        TasksNoShowButtonTapped(
                            stopId,
                            taskData.id,
                            screen,
                            taskData.pickupAddress
                        )
                    )
                    handleNoShowTapped(taskData)
                } else {
                    logEvent(
                        NoShowButtonDisabledTapped(
                            taskData.stopId,
                            taskData.id,
                            remainingStopTime()
                        )
                    )
                    noShowDisabledVisible.setValue(true)
                }
            }
        }
        val onTaskItemTapped: (StopTask) -> Unit = { taskData: StopTask ->
            if (taskData is StopTask.VelveRen2) {
                logEvent(TaskItemTapped(stopId, taskData.id))
                // Only tasks that show rider actions toggle their menu; other tasks just log the
                // tap.
                if (taskData.showsRiderActions) {
                    updateExpandedMenuState(taskData, !taskData.isExpandedMenuOpen)
                }
            }
        }
        val onUndoTapped: (StopTask) -> Unit = { taskData: StopTask ->
            if (taskData is StopTask.VelveRen2) {
                // Clears a queued leave so that a stop that later becomes ready does not leave
                // after the driver undid a task.
                leaveStationPending.set(false)
                logEvent(
                    TasksUndoButtonTapped(
                        stopId,
                        taskData.id,
                        taskData.riderExternalId
                    )
                )
                // Emits a list holding only the undo action, replacing any earlier actions value.
                actions.setValue(listOf(StopAction.UndoAction(taskData.id)))
            }
        }
        val onCallRiderTapped: (StopTask) -> Unit = { taskData: StopTask ->
            if (taskData is StopTask.VelveRen2) {
                logEvent(
                    TaskItemCallRiderTapped(
                        stopId,
                        taskData.id,
                        taskData.rideId,
                        screen
                    )
                )
                onCallRiderTapped(taskData)
            }
        }
        val onInfoTapped: (StopTask) -> Unit = { taskData: StopTask ->
            if (taskData is StopTask.VelveRen2) {
                logEvent(TaskItemInfoTapped(stopId, taskData.id))
                // The menu closes after the info screen is requested.
                showTaskInfo(taskData)
                updateExpandedMenuState(taskData, false)
            }
        }
        return StopActionHandler(
            onActionTapped,
            onNoShowTapped,
            onTaskItemTapped,
            onUndoTapped,
            onCallRiderTapped,
            onInfoTapped
        )
    }

    // Title depends on whether the scanner is active and the stop requires scanning
    private fun updateScreenTitle() {
        // With the scanner active, a missing stop or one that needs no scan gets the scanner
        // title. A stop that requires scanning keeps the regular title; with the scanner inactive
        // the title is always the regular one.
        val titleRes = if (isScannerActive.value == true) {
            val stopPoint = stopPointUiData.value
            if (stopPoint == null || !stopPoint.isScanRequired) {
                R.string.stop_details_scanner_title
            } else {
                R.string.stop_details_title
            }
        } else {
            R.string.stop_details_title
        }
        headerText.setValue(getString(titleRes))
    }

    /**
     * For an arrived or pending stop, the buttons are refreshed and a shown complete-tasks dialog
     * may confirm itself. For a ready stop, a queued leave runs. Walk-on payment state is
     * recomputed on every call, null stop included.
     */
    override fun onStopDataUpdated(stopData: StopPointUiData?) {
        if (stopData != null) {
            if (stopData.isArrivedOrPending) {
                refreshActionButtons(stopData)
                maybeConfirmCompleteTasks(stopData)
            }
            if (stopData.isStopReady) {
                handleLeaveStationIfPending()
            }
        }
        updateWalkOnPaymentEnabled()
    }

    private fun maybeConfirmCompleteTasks(stopPointUiData: StopPointUiData) {
        // Confirms only when a complete-tasks dialog other than None is set, so arriving without a
        // scan requirement dismisses that dialog.
        if (stopPointUiData.isArrivedOrPending && !stopPointUiData.isScanRequired && hasNoShowDisabledMessageFlag()) {
            confirmCompleteTasks()
        }
    }

    private fun refreshActionButtons(
        stop: StopPointUiData
    ) {
        // The scanner button needs phone scanning in the config, a stop that requires scanning and
        // a stop that is arrived or pending.
        val phoneScanningEnabled =
            ViaDriverApp.getConfigStore().config.features.ride.performingTasks.calraTia.phoneScanningEnabled
        val shouldShowOpenCalraTia = phoneScanningEnabled && stop.isScanRequired && stop.isArrivedOrPending
        val addRiderConfig = ViaDriverApp.getConfigStore().config.features.ride.addRider

        // Both add-rider buttons need isAddRiderButtonShown, and the configured flow picks which
        // of them can show.
        val shouldShowRiderCounter =
            stop.isAddRiderButtonShown && addRiderConfig.flow == AddRiderFlow.RIDER_COUNTER
        val shouldShowWalkOn =
            stop.isAddRiderButtonShown && addRiderConfig.flow == AddRiderFlow.WALK_ON_BOOKING

        val leaveStationAllowed = stop.isLeaveStationAllowed

        // When leaving is allowed, the leave button keeps its current state; otherwise it is
        // forced off. A missing current visibility makes the copy null.
        val actionButtonsVisibilityUpdated =
            if (leaveStationAllowed) {
                actionButtonsVisibility.value?.copy(
                    riderCounterButtonVisible = shouldShowRiderCounter,
                    addWalkOnButtonVisible = shouldShowWalkOn,
                    openScannerButtonVisible = shouldShowOpenCalraTia
                )
            } else {
                actionButtonsVisibility.value?.copy(
                    leaveStationButtonVisible = false,
                    riderCounterButtonVisible = shouldShowRiderCounter,
                    addWalkOnButtonVisible = shouldShowWalkOn,
                    openScannerButtonVisible = shouldShowOpenCalraTia
                )
            }

        // With timer data, updateLeaveStationButton recomputes the leave button on top of this
        // copy; without it, the copy is published as is.
        stopTimerUiData?.let { stopTimerUi ->
            updateLeaveStationButton(stopTimerUi, actionButtonsVisibilityUpdated)
        }
            ?: updateActionButtonsVisibility(actionButtonsVisibilityUpdated)
    }

    private fun refreshActionButtonsState() {
        // For example, two more options on a stop that is not yet arrived still hide the button.
        val shouldShowMoreOptions =
            moreOptions.isNotEmpty() && stopCompleted.value == true

        val shouldShowOpenCalraTia =
            ViaDriverApp.getConfigStore().config.features.ride.performingTasks.calraTia.phoneScanningEnabled &&
                stopPointUiData.value?.isScanRequired == true &&
                stopPointUiData.value?.isArrivedOrPending == true

        // Only the more options and scanner buttons change here; the other fields keep their
        // current values.
        val updatedButtonsVisibility = actionButtonsVisibility.value?.copy(
            moreOptionsButtonVisible = shouldShowMoreOptions,
            openScannerButtonVisible = shouldShowOpenCalraTia
        )

        stopTimerUiData?.let { stopTimerUi ->
            updateLeaveStationButton(stopTimerUi, updatedButtonsVisibility)
        }
            ?: updateActionButtonsVisibility(updatedButtonsVisibility)
    }

    /**
     * Refreshes at once, so the more options button and the leave button reflect the new list.
     */
    fun setMoreOptions(moreOptions: List<MoreOptionsType>) {
        this.moreOptions = moreOptions
        refreshActionButtonsState()
    }

    private fun onRiderCounterTapped() {
        onRiderCounterAdded(false)
    }

    /**
     * Automatic openings emit the same event but skip the tap analytics.
     */
    private fun onRiderCounterAdded(isAuto: Boolean) {
        riderCounterClicked.setNullValue()
        if (!isAuto) {
            logEvent(RiderCounterButtonTapped(stopPointUiData.value?.id))
        }
    }

    private fun onAddRiderTapped() {
        addRiderClicked.setNullValue()
        logEvent(
            AddRiderButtonTapped(stopPointUiData.value?.id)
        )
    }

    /**
     * Opens or closes the menu of the given task and closes every other rider task's menu, so at
     * most one menu stays open. Nothing changes when the list is missing or the task id is not in
     * it; the close trigger is NO_SHOW for the no-show flow and GREY_AREA_TAP otherwise.
     */
    private fun updateExpandedMenuState(
        taskData: StopTask.VelveRen2, isExpandedMenuOpenNewState: Boolean,
        hasBeenTriggeredByNoShowOverrideFlow: Boolean = false
    ) {
        val currentTasks = tasksUiDataLive.value ?: return
        val originalTargetTask = currentTasks.firstOrNull { it.id == taskData.id } ?: return
        val updatedTaskList = tasksUiDataLive.value?.map { task ->
            if (task is StopTask.VelveRen2) {
                // If the given task does not show rider actions, its own row falls to the else
                // branch and is closed too.
                if (task.id == originalTargetTask.id && taskData.showsRiderActions) {
                    // Display and close events are logged only when the state actually changes.
                    if (task.isExpandedMenuOpen != isExpandedMenuOpenNewState) {
                        logEvent(
                            if (isExpandedMenuOpenNewState) {
                                TaskItemMenuDisplay(stopId, taskData.id)
                            } else {
                                TaskItemMenuClose(
                                    stopId,
                                    taskData.id,
                                    if (hasBeenTriggeredByNoShowOverrideFlow) {
                                        TaskMenuCloseTrigger.NO_SHOW
                                    } else {
                                        TaskMenuCloseTrigger.GREY_AREA_TAP
                                    }
                                )
                            }
                        )
                    }
                    task.copy(
                        isExpandedMenuOpen = isExpandedMenuOpenNewState
                    )
                } else {
                    // Other rows are logged as closed only if their menu was open and they show
                    // rider actions.
                    if (task.showsRiderActions && task.isExpandedMenuOpen) {
                        logEvent(
                            TaskItemMenuClose(
                                stopId,
                                task.id,
                                TaskMenuCloseTrigger.OTHER_TASK_MENU_OPENED
                            )
                        )
                    }
                    task.copy(
                        isExpandedMenuOpen = false
                    )
                }
            } else {
                task
            }
        }
        // Set before the list so the opening and closing menus animate.
        itemAnimationEnabledLive.setValue(true)
        tasksUiDataLive.setValue(updatedTaskList)
    }

    fun onLeaveStationClicked(
        trigger: LeaveStationButtonTrigger
    ) {
        handleLeaveStationClick(trigger, true)
    }

    /**
     * Does nothing without a stop. Remaining tasks on a stop that is not ready lead to a dialog;
     * otherwise the stop is left at once unless an early-leave reason is needed.
     */
    private fun handleLeaveStationClick(
        trigger: LeaveStationButtonTrigger = LeaveStationButtonTrigger.MAIN,
        logEvent: Boolean = true
    ) {
        val stopPointUiData = stopPointUiData.value ?: return
        if (logEvent) {
            this.logEvent(
                LeaveStationButtonTapped(
                    stopPointUiData.id,
                    trigger,
                    isLastStopPoint
                )
            )
        }

        val leaveStationConfig = ViaDriverApp.getConfigStore().config.features.ride.leaveStation
        if (stopPointUiData.tasksAmount.hasAnyAmount() && !stopPointUiData.isStopReady) {
            handleLeaveStationWithTasks(stopPointUiData)
        } else {
            // a running timer needs an early leave reason when reasons are configured
            if (stopTimerUiData?.timerState == StopTimerState.TIMER_RUNNING &&
                leaveStationConfig.earlyLeaveTolerance.needReason
            ) {
                val earlyLeaveStationNonEmptyReasons = leaveStationConfig.getEarlyLeaveStationNonEmptyReasons()
                // With reasons required but none configured, the stop is left without asking.
                if (!earlyLeaveStationNonEmptyReasons.isNullOrEmpty()) {
                    reasonDialogStopId.setValue(stopPointUiData.id)
                    // The leave waits until the reason dialog answers through refreshStopDetails.
                    return
                }
            }
            onLeaveStation(stopPointUiData.id)
        }
    }

    /**
     * If the config forbids an early leave with tasks, a DropoffOnly dialog type is shown whatever
     * the remaining tasks are.
     */
    private fun handleLeaveStationWithTasks(stopPoint: StopPointUiData) {
        val allowLeaveStationEarlyWithTasks =
            ViaDriverApp.getConfigStore().config.features.ride.leaveStation.allowLeaveStationEarlyWithTasks

        if (allowLeaveStationEarlyWithTasks) {
            showLeaveStationDialog(stopPoint)
        } else {
            showCompleteTasksDialog(stopPoint.id, CompleteTasksDialogType.DropoffOnly)
        }
    }

    private fun showLeaveStationDialog(stopPoint: StopPointUiData) {
        val hasPickup = stopPoint.tasksAmount.hasPickupAmount()
        val hasDropoff = stopPoint.tasksAmount.hasDropoffAmount()

        // For example, 2 pickups and 1 drop-off give the combined dialog, whose message joins both
        // plural texts with the "and" string; with neither count the type is None.
        val dialogType = when {
            hasPickup && hasDropoff -> buildPickupAndDropoffDialogType(
                stopPoint.tasksAmount.pickupAmount,
                stopPoint.tasksAmount.dropoffAmount
            )
            hasPickup -> buildPickupDialogType(stopPoint.tasksAmount.pickupAmount)
            hasDropoff -> buildDropoffDialogType(stopPoint.tasksAmount.dropoffAmount)
            else -> CompleteTasksDialogType.None
        }

        showCompleteTasksDialog(stopPoint.id, dialogType)
    }

    private fun handleLeaveStationIfPending() {
        // compareAndSet runs the queued leave once, even if several ready updates arrive. The
        // click is replayed without logging, so a running timer can still ask for a reason.
        if (leaveStationPending.compareAndSet(true, false)) {
            handleLeaveStationClick(
                logEvent = false)
        }
    }

    /**
     * A started break takes the driver back from the task list.
     */
    private fun onBreakStarted() {
        screenCloseTrigger.setValue(DetailsScreenCloseTrigger.OTHER)
    }

    fun setScannerActive(isActive: Boolean) {
        isScannerActive.setValue(isActive)
    }

    fun onExpandPickupsRequested() {
        expandPickupsTaskMenu()
    }

    /**
     * Needs its feature flag. The first active pickup's menu opens, which closes every other menu.
     */
    private fun expandPickupsTaskMenu() {
        if (FeatureFlags.isNoShowTimerAutoOpenMenu()) {
            val task = findFirstPickupTask()
            if (task != null) {
                Timber.d("Expand pickups task menu")
                updateExpandedMenuState(task, true)
            }
        }
    }

    private fun findFirstPickupTask(): StopTask.VelveRen2? {
        return stopPointUiData.value
            ?.riderTasks
            ?.filter { it.isPickup && it.isActive }
            ?.firstOrNull()
    }

    /**
     * Equal values are skipped, so repeated refreshes neither notify observers nor log twice. A
     * null value is replaced with a default instance.
     */
    private fun updateActionButtonsVisibility(newActionButtonsVisibility: ActionButtonsVisibility?) {
        if (actionButtonsVisibility.value != newActionButtonsVisibility) {
            actionButtonsVisibility.setValue(
                newActionButtonsVisibility
                    ?: ActionButtonsVisibility()
            )
            Timber.d("updateActionButtonsVisibility = $newActionButtonsVisibility")

            // The display event is logged only when at least one button is visible and every field
            // has been set.
            if (newActionButtonsVisibility != null &&
                newActionButtonsVisibility.isAnyButtonVisible &&
                newActionButtonsVisibility.isAllButtonsSet
            ) {
                logEvent(
                    StopPointActionsButtonDisplay(
                        stopPointUiData.value?.id,
                        newActionButtonsVisibility.addWalkOnButtonVisible == true,
                        newActionButtonsVisibility.riderCounterButtonVisible == true,
                        newActionButtonsVisibility.leaveStationButtonVisible == true,
                        newActionButtonsVisibility.openScannerButtonVisible == true,
                        newActionButtonsVisibility.moreOptionsButtonVisible == true
                    )
                )
            }
        }
    }

    /**
     * Any open payment dialog is closed before the action is stored for a retry.
     */
    fun setPendingEditAction(actionData: VelveRenActionData) {
        clearTaskActionState()
        pendingEditAction = actionData
    }

    /**
     * An early-leave reason was confirmed for this stop, so the stop is left.
     */
    fun refreshStopDetails(stopId: String?) {
        // Ids that are null or belong to another stop are ignored.
        if (stopId != null && stopId == stopPointUiData.value?.id) {
            onLeaveStation(stopId)
        }
    }

    private fun markRefreshRequested() {
        refreshRequested.setValue(true)
    }

    /**
     * Retries once with the PAYMENT_METHOD_POPUP source and then forgets the action; without a
     * stored action it does nothing.
     */
    fun retryPendingEditAction() {
        pendingEditAction?.let {
            openEditRide(it, EditRideTapSource.PAYMENT_METHOD_POPUP)
            pendingEditAction = null
        }
    }

    /**
     * Setting the task shows the confirmation dialog, and the remaining stop time goes into the
     * analytics event.
     */
    private fun showNoShowConfirmation(taskData: StopTask.VelveRen2) {
        noShowTask.setValue(taskData)
        logEvent(
            NoShowConfirmationDialogDisplayed(
                taskData.stopId,
                taskData.id,
                remainingStopTime()
            )
        )
    }

    private fun clearNoShowTask() {
        noShowTask.setValue(null)
    }

    /**
     * The no-show is reported before the dialog closes; the selected reason is kept.
     */
    fun confirmNoShow(taskData: StopTask.VelveRen2) {
        logEvent(
            NoShowConfirmationDialogConfirmTapped(
                taskData.stopId,
                taskData.id,
                remainingStopTime()
            )
        )
        performNoShow(taskData)
        clearNoShowTask()
    }

    /**
     * The reason is cleared so the next no-show starts without one.
     */
    fun cancelNoShow(taskData: StopTask.VelveRen2) {
        selectedNoShowReason = null
        logEvent(
            NoShowConfirmationDialogCancelTapped(
                taskData.stopId,
                taskData.id,
                remainingStopTime()
            )
        )
        clearNoShowTask()
    }

    /**
     * The menu is closed with the NO_SHOW trigger, then the no-show is reported with the selected
     * reason, which may be null.
     */
    private fun performNoShow(taskData: StopTask.VelveRen2) {
        updateExpandedMenuState(taskData, false, true)
        reportNoShow(taskData, selectedNoShowReason, IdentifierType.MANUAL_ACTION)
        markRefreshRequested()
    }

    fun getWalkOnPaymentEnabled(): LiveData<Boolean> {
        return walkOnPaymentEnabled
    }

    private fun updateWalkOnPaymentEnabled() {
        val stopTimer = stopTimerUiData
        // A missing timer, an inactive timer or a stop that is not current gives false.
        walkOnPaymentEnabled.setValue(
            stopTimer != null && stopTimer.isTimerActive &&
                stopPointUiData.value?.isCurrentStop() == true
        )
    }

    fun getActionButtonsVisibility(): LiveData<ActionButtonsVisibility?> {
        return actionButtonsVisibility
    }

    fun getScreenTitle(): LiveData<String> {
        return screenTitle
    }

    fun getStopCompleted(): LiveData<Boolean?> {
        return stopCompleted
    }

    fun getHeaderText(): MediatorLiveData<String> {
        return headerText
    }

    fun getScreenCloseTrigger(): SingleLiveEvent<DetailsScreenCloseTrigger> {
        return screenCloseTrigger
    }

    fun onCloseButtonClicked() {
        screenCloseTrigger.setValue(DetailsScreenCloseTrigger.CLOSE_BUTTON)
    }

    fun getRefreshRequested(): SingleLiveEvent<Boolean> {
        return refreshRequested
    }

    fun getPaymentDialogData(): LiveData<DisplayPaymentConfirmationData?> {
        return paymentDialogData
    }

    private fun clearTaskActionState() {
        handleVelveRenAction(null)
    }

    fun getEditRideActionData(): SingleLiveEvent<VelveRenActionData> {
        return editRideActionData
    }

    fun getPaymentActionData(): LiveData<VelveRenActionData?> {
        return paymentActionData
    }

    fun getCancelRideDialogData(): LiveData<ShowCancelWalkOnRideConfirmationData?> {
        return cancelRideDialogData
    }

    fun getNoShowReasonDialog(): LiveData<NoShowReasonDialogData?> {
        return noShowReasonDialogData
    }

    fun getNoShowTask(): LiveData<StopTask.VelveRen2?> {
        return noShowTask
    }

    fun getBannerState(): LiveData<Banner> {
        return bannerState
    }

    /**
     * The same banner instance is changed and set again so that observers are notified.
     */
    fun hideBanner() {
        val banner = bannerState.value
        if (banner != null) {
            banner.isBannerVisible = false
            bannerState.setValue(banner)
        }
    }

    fun onNoShowReasonSelected(reasonDialog: NoShowReasonDialogData) {
        // Only the first entry of the dialog's reasons is used; an empty list throws.
        selectedNoShowReason = reasonDialog.reasons[0]
        handleTaskNoShow(reasonDialog.task)
    }

    private fun hasNoShowDisabledMessageFlag(): Boolean {
        // True only while a complete-tasks dialog type other than None is set.
        return completeTasksDialogType.value
            ?.let { type ->
                type != CompleteTasksDialogType.None
            } ?: false
    }

    fun dismissBanner() {
        // Clears the no-show reason dialog data.
        noShowReasonDialogData.setValue(null)
    }

    fun hideNoShowDisabledMessage() {
        noShowDisabledVisible.setValue(false)
    }

    /**
     * isEarlyNoShow comes from hasRemainingTime, so a no-show before the departure time uses the
     * configured enabled flags.
     */
    private fun showNoShowReasonDialog(task: StopTask.VelveRen2, isEarlyNoShow: Boolean) {
        val reasons = buildNoShowReasons(isEarlyNoShow)
        noShowReasonDialogData.setValue(NoShowReasonDialogData(task, reasons))
        logEvent(NoShowReasonDisplayed(task.stopId, task.id))
    }

    private fun buildNoShowReasons(isEarlyNoShow: Boolean): ArrayList<ReasonWrapper> {
        val reasonsItems = ViaDriverApp.getConfigStore().config.features.ride.noShow.reason.reasonsItems
        val reasons = ArrayList<ReasonWrapper>()
        // Each config item gives id, text and isEnabled in that order; items with null or empty
        // text are skipped.
        for ((id, text, isEnabled) in reasonsItems) {
            val reasonText = text ?: ""
            if (reasonText.isNotEmpty()) {
                // every reason is selectable unless the no-show is early
                reasons.add(ReasonWrapper(id, reasonText!!, if (isEarlyNoShow) isEnabled else true))
            }
        }
        return reasons
    }

    // Marks the pending pickup tasks as no-show
    private fun completeAutoTasks() {
        // Every active pickup is reported with DIALOG_AUTO and the currently selected reason.
        stopPointUiData.value
            ?.riderTasks
            ?.filter { it.isPickup && it.isActive }
            ?.forEach { velveRen ->
                reportNoShow(
                    velveRen,
                    selectedNoShowReason,
                    IdentifierType.DIALOG_AUTO
                )
            }
    }

    /**
     * Active non-pickup tasks go through routeTaskAction, so a task with a payment validator other
     * than None can still raise a payment dialog.
     */
    private fun routeRemainingAutoTasks() {
        stopPointUiData.value
            ?.riderTasks
            ?.filter { !it.isPickup && it.isActive }
            ?.forEach { velveRen ->
                routeTaskAction(
                    VelveRenActionData(velveRen, IdentifierType.DIALOG_AUTO)
                )
            }
    }

    /**
     * With no payment option or a ValidatorNone one, the action runs at once. Other validators
     * go through handleVelveRenAction, which may show a dialog or open edit ride instead.
     */
    private fun routeTaskAction(taskActionData: VelveRenActionData) {
        val paymentOption = taskActionData.taskData?.currentPaymentData
        if (paymentOption != null) {
            if (paymentOption.action is ValidatorType.ValidatorNone) {
                onTaskAction(taskActionData)
            } else {
                handleVelveRenAction(taskActionData)
            }
        } else {
            onTaskAction(taskActionData)
        }
    }

    private fun handleNoShowTapped(taskData: StopTask.VelveRen2) {
        // A reason dialog appears only when the feature flag is on and reasons are needed;
        // otherwise the no-show is handled directly.
        val noShowReasonRequired = hasNoShowReasons()
        if (FeatureFlags.isNoShowReasonEnabled() && noShowReasonRequired) {
            if (noShowReasonRequired) {
                showNoShowReasonDialog(taskData, hasRemainingTime())
            }
        } else {
            handleTaskNoShow(taskData)
        }
    }

    /**
     * Logs the dismissal, resets the type to None and then emits completeTasksClosed.
     */
    private fun dismissCompleteTasksDialog() {
        dismissCompleteTasksWithLog()
        completeTasksClosed.setNullValue()
    }

    /**
     * Confirm and cancel both only close the dialog; onCompleteTasksConfirmed is the path that
     * acts on the tasks.
     */
    fun confirmCompleteTasks() {
        logEvent(CompleteTasksBeforeLeaveDialogConfirmButtonTapped(stopPointUiData.value?.id))
        dismissCompleteTasksDialog()
    }

    fun cancelCompleteTasks() {
        logEvent(CompleteTasksBeforeLeaveDialogCancelButtonTapped(stopPointUiData.value?.id))
        dismissCompleteTasksDialog()
    }

    /**
     * Pending is cleared before the tasks are acted on, so updates raised while they run do not
     * leave because of an earlier confirmation. It is then set again, and the actual leave waits
     * for isStopReady in onStopDataUpdated.
     */
    fun onCompleteTasksConfirmed(data: CompleteTasksDialogData) {
        logEvent(CompleteTasksBeforeLeaveDialogConfirmButtonTapped(stopPointUiData.value?.id))
        leaveStationPending.set(false)
        // Pickups are reported as no-shows, drop-offs are routed, and the combined type does both
        // with pickups first. Other data types act on no task but still queue the leave.
        when (data) {
            is CompleteTasksDialogData.PickupDialogData -> completeAutoTasks()
            is CompleteTasksDialogData.DropoffDialogData -> routeRemainingAutoTasks()
            is CompleteTasksDialogData.PickupDropoffDialogData -> {
                completeAutoTasks()
                routeRemainingAutoTasks()
            }
            else -> {
            }
        }
        // leave the station once the stop reports all tasks completed
        leaveStationPending.set(true)
        dismissCompleteTasksDialog()
    }

    private fun dismissCompleteTasksWithLog() {
        logEvent(CompleteTasksBeforeLeaveDialogDismissed(stopPointUiData.value?.id))
        completeTasksDialogType.setValue(CompleteTasksDialogType.None)
    }

    /**
     * Setting a type other than None also makes maybeConfirmCompleteTasks confirm the dialog on
     * the next arrived update of a stop that needs no scan.
     */
    private fun showCompleteTasksDialog(stopId: String?, dialogType: CompleteTasksDialogType) {
        completeTasksDialogType.setValue(dialogType)
        logEvent(
            CompleteTasksBeforeLeaveDialogDisplayed(
                stopId,
                dialogType.analyticsType
            )
        )
    }

    fun getCompleteTasksDialogType(): LiveData<CompleteTasksDialogType> {
        return completeTasksDialogType
    }

    fun getCompleteTasksClosed(): VoidSingleLiveEvent {
        return completeTasksClosed
    }

    fun getAddRiderClicked(): VoidSingleLiveEvent {
        return addRiderClicked
    }

    fun getMoreOptionsClicked(): VoidSingleLiveEvent {
        return moreOptionsClicked
    }

    fun getReasonDialogStopId(): SingleLiveEvent<String> {
        return reasonDialogStopId
    }

    fun getNoShowDisabledVisible(): LiveData<Boolean> {
        return noShowDisabledVisible
    }

    fun updateStopTimer(stopTimerUiData: StopTimerUiData?) {
        // Timers for other stops, a null timer, or a screen without a stop id leave the stored
        // timer unchanged. Walk-on payment state is recomputed in every case.
        if (stopTimerUiData?.stopId == stopPointId && stopPointId != null) {
            this.stopTimerUiData = stopTimerUiData
            updateLeaveStationButton(stopTimerUiData)
        }

        updateWalkOnPaymentEnabled()
    }

    private fun updateLeaveStationButton(
        stopTimerUiData: StopTimerUiData?,
        actionButtonsVisibility: ActionButtonsVisibility? = null
    ) {
        // hidden when LEAVE_STATION is available in the more options menu
        val leaveStationInMoreOptions = moreOptions.contains(MoreOptionsType.LEAVE_STATION)
        val stopPoint = stopPointUiData.value
        // For example, a stop that allows leaving while its timer is TIMER_RUNNING hides the
        // button; without a stop the button is hidden.
        val shouldShowLeaveStation = if (stopPoint != null) {
            stopPoint.isLeaveStationAllowed &&
                stopTimerUiData?.timerState != StopTimerState.TIMER_RUNNING &&
                !leaveStationInMoreOptions
        } else {
            false
        }

        // Copies either the visibility passed in by a refresh or the current value.
        val visibility = actionButtonsVisibility ?: this.actionButtonsVisibility.value
        updateActionButtonsVisibility(
            visibility?.copy(
                leaveStationButtonVisible = shouldShowLeaveStation
            )
        )
    }

    fun autoOpenRiderCounter(auto: Boolean) {
        // Only the first call with auto set opens the counter.
        if (!autoRiderCounterShown && auto) {
            autoRiderCounterShown = true
            openRiderCounterAutomatically()
        }
    }

    private fun openRiderCounterAutomatically() {
        onRiderCounterAdded(true)
    }

    private fun buildPickupDialogType(pickupAmount: Int): CompleteTasksDialogData.PickupDialogData {
        val message = formatPickupText(pickupAmount)
        val buttonText = context.getString(R.string.complete_pick_up)
        val title = context.getString(R.string.complete_tasks_title)
        return CompleteTasksDialogData.PickupDialogData(
            message,
            R.drawable.map_routing_report_issue_complete_order,
            buttonText,
            title
        )
    }

    private fun buildDropoffDialogType(dropoffAmount: Int): CompleteTasksDialogData.DropoffDialogData {
        val message = formatDropoff(dropoffAmount)
        // The drop-off button text has the count formatted into it; the pickup and combined
        // buttons use fixed strings.
        val buttonText = String.format(
            context.getString(R.string.complete_drop_off),
            dropoffAmount
        )
        val title = context.getString(R.string.complete_tasks_drop_off_title)
        return CompleteTasksDialogData.DropoffDialogData(
            message,
            R.drawable.map_routing_report_issue_fare_terminus,
            buttonText,
            title
        )
    }

    private fun buildPickupAndDropoffDialogType(
        pickupAmount: Int,
        dropoffAmount: Int
    ): CompleteTasksDialogData.PickupDropoffDialogData {
        val pickupText = formatPickupText(pickupAmount)
        val dropoffText = formatDropoff(dropoffAmount)
        // The combined message is the plural pickup text, the "and" string and the plural drop-off
        // text joined with spaces.
        val message = pickupText + " " + getString(R.string.and) + " " + dropoffText
        val buttonText = context.getString(R.string.complete_pickups_and_drop_offs)
        val title = context.getString(R.string.complete_tasks_pickup_and_drop_off_title)
        return CompleteTasksDialogData.PickupDropoffDialogData(
            message,
            R.drawable.map_routing_report_arrive_picking_up,
            buttonText,
            title
        )
    }

    private fun formatPickupText(pickupAmount: Int): String {
        return getQuantityString(R.plurals.pick_ups, pickupAmount, pickupAmount)
    }

    private fun formatDropoff(dropoffAmount: Int): String {
        return getQuantityString(R.plurals.drop_offs, dropoffAmount, dropoffAmount)
    }

    // Seconds left until the stop's departure time, 0 when unknown
    private fun remainingStopTime(): Double {
        val departureTime = stopPointUiData.value?.timerData?.maxTimerEndTs ?: return 0.0
        // maxTimerEndTs is compared with the current time in epoch seconds. For example, an end of
        // 1000 with a current time of 940 gives 60.0; a past end gives a negative value.
        return departureTime - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    }

    private fun hasRemainingTime(): Boolean {
        // Zero counts as no time left, so a stop without timer data never counts as early.
        return remainingStopTime() > 0.0
    }

    private fun handleTaskNoShow(task: StopTask.VelveRen2) {
        // Before the departure time the driver must confirm; after it, the no-show is reported at
        // once.
        if (hasRemainingTime()) {
            showNoShowConfirmation(task)
        } else {
            performNoShow(task)
        }
    }

    /**
     * The trigger is always VERIFY_PAYMENT because onPaymentDialogCancel is the only caller.
     */
    private fun logCancelRideTapped(taskActionData: VelveRenActionData) {
        logEvent(
            CancelRideButtonTapped(
                taskActionData.paymentLabel,
                stopId = taskActionData.taskData?.stopId,
                trigger = CancelRideTrigger.VERIFY_PAYMENT
            )
        )
    }

    private fun logCancelRideConfirmed(taskActionData: VelveRenActionData) {
        logEvent(
            CancelRidePopUpConfirmed(
                taskActionData.paymentLabel,
                stopId = taskActionData.taskData?.stopId
            )
        )
    }

    private fun logCancelRideDeclined(taskActionData: VelveRenActionData) {
        logEvent(
            CancelRidePopUpDeclined(
                taskActionData.paymentLabel,
                stopId = taskActionData.taskData?.stopId
            )
        )
    }

    private fun logCancelRidePopUpDisplayed(taskActionData: VelveRenActionData) {
        logEvent(
            CancelRidePopUpDisplay(
                taskActionData.paymentLabel,
                taskActionData.hasPaymentUiData(),
                taskActionData.taskData?.stopId
            )
        )
    }

    private fun logWalkOnFlowSucceeded(taskActionData: VelveRenActionData) {
        logEvent(
            WalkOnFlowSucceeded(
                taskActionData.paymentLabel,
                taskActionData.taskData?.stopId
            )
        )
    }
}
