/*
 * Matches a scanned QR code or a typed rider ID against rider tasks, looking first in `tasks` (the
 * current stop or stopless items) and then in `otherStopTasks` (the other stops' riders). An
 * active match becomes a pickup/drop-off start action, a snackbar and analytics. A miss enters the
 * unexpected-rider flow: it is queued while any dialog shows, otherwise it goes to a verify
 * dialog, a choose-type confirmation or straight to `unexpectedRideTasks`. Scans are dropped until
 * `shiftStateFlow` reports an active shift. While unexpected tasks wait behind the student-ID or
 * drop-off-all dialog, a timer closes that dialog after the configured delay.
 */
package via.driver.v2.stops

import app.plan.changes.StopsBaseData
import android.app.Application
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import audio.SoundAction
import app.plan.changes.StopTaskType
import app.cityconfig.FeatureFlags
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sheets.createTaskItem
import timber.log.Timber
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.KeyboardInputType
import via.driver.v2.analytics.events.AutoCloseDialogTimerEnded
import via.driver.v2.analytics.events.AutoCloseDialogTimerStarted
import via.driver.v2.analytics.events.EnterIdManuallyDialogDisplayed
import via.driver.v2.analytics.events.ManualIdTypingActionCancelled
import via.driver.v2.analytics.events.ManualIdTypingActionConfirmTapped
import via.driver.v2.analytics.events.ManualIdTypingButtonTapped
import via.driver.v2.analytics.events.PickupDropoffBannerDisplayed
import via.driver.v2.analytics.events.ScanQrSucceeded
import via.driver.v2.analytics.events.TaskAdded
import via.driver.v2.analytics.events.UnrecognizedRiderBannerDisplayed
import via.driver.v2.analytics.events.VerifyManualIdDialogCancelled
import via.driver.v2.analytics.events.VerifyManualIdDialogConfirmed
import via.driver.v2.analytics.events.VerifyManualIdDialogDisplayed
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stoplessTasks.StoplessTasksDataItem

class StudentsScanningViewModel
@Inject
constructor(planAndRouteRepository: PlanAndRouteRepository, application: Application) :
    ViaAndroidViewModel(application) {

    // Saved by `setStopPointDetails` and re-emitted through `stopPointDetailsEvent` when the
    // details panel closes; after `clearStopPointDetails` nothing is re-emitted.
    private var stopPointDetails: LastScreenDetails? = null
    // Searched before `otherStopTasks`, and a hit here is flagged as in the current stop; filled
    // by `setStopUiData` or `setStoplessTasks`, whichever ran last.
    private var tasks: List<StopTask.VelveRen2>? = null
    // Replaced wholesale by `updateTasks`, `onStopsChanged` and `setPlanData`; the last two leave
    // out the stop whose id equals `currentStopId` at that moment.
    private var otherStopTasks: List<VelveRenData>? = null
    // Preferred over a task's own stop id when a scan's stop is resolved, and used to exclude the
    // current stop from `otherStopTasks`.
    private var currentStopId: String? = null
    // Starts false, so every scan is ignored until the shift flow first emits an active state.
    private var onShift: Boolean = false
    // The driver's last pickup/drop-off choice; it decides the action type reused under the
    // reduced-dialog logic and is cleared when an unexpected task is undone.
    private var pendingTaskInfo: LastTaskInfo? = null
    private var dropOffAllVisible: Boolean = false
    private var studentIdVisible: Boolean = false
    private var leaveStationVisible: Boolean = false
    // Non-null from `startAutoCloseTimer` until `stopAutoCloseTimer`; a job that has finished on
    // its own stays here but no longer counts as active.
    private var autoCloseTimerJob: Job? = null
    // Read once when the ViewModel is built, e.g. a configured 10 seconds gives 10000 ms.
    private val autoCloseDelayMillis =
        TimeUnit.SECONDS.toMillis(
            ViaDriverApp.getConfigStore().getConfig().features.ride.stoplessTasks.autoCloseOpenDialogIfTaskWaitingAfterNoActionInSeconds.toLong()
        )

    private val snackbarEvent = SingleLiveEvent<SingleStopPointViewModel.SuccessfulScanData>()
    private val unrecognizedRiderEvent = VoidSingleLiveEvent()
    // Carries both start actions (`PickupDropOffActionStart`) and undo actions (`UndoAction`) to
    // the observer.
    private val undoTasks = SingleLiveEvent<List<StopAction>>()
    private val scanSuccessEvent = VoidSingleLiveEvent()
    private val dropOffAllEvent = VoidSingleLiveEvent()
    private val leaveStationEvent = VoidSingleLiveEvent()
    // Null when the configured keyboard type is neither TEXT nor NUMBER.
    private val keyboardInputType = MutableLiveData<Int?>()
    // A non-null value means the verify-manual-ID dialog is pending and counts as a showing
    // dialog.
    private val verifyManualIdTask = MutableLiveData<UnexpectedRideTaskData?>()
    // A non-null value means the choose-task-type confirmation is pending; it also blocks a second
    // confirmation in `handleTaskSelection`.
    private val confirmationTask = MutableLiveData<UnexpectedRideTaskData?>()
    private val unexpectedRideTasks = SingleLiveEvent<List<UnexpectedRideTaskData>>()
    private val resetEvent = VoidSingleLiveEvent()
    // Set to true only by `allowScanningIfIdle` after a match, and to false by `disableScanning`.
    private val scanningEnabled = MutableLiveData<Boolean>()
    private val statusText = MutableLiveData<String>()
    // Unexpected scans queued while a dialog shows, keyed by identifier; a repeated identifier
    // replaces its value but keeps its place in insertion order.
    private val pendingUnexpectedTasks = mutableMapOf<String, UnexpectedRideTaskData>()
    // Last pickup/drop-off state per identifier, used to ignore repeated scans
    private val pickupByScanId = mutableMapOf<String, Boolean>()
    private val errorEvent = VoidSingleLiveEvent()
    private val manualEntryShown = MutableLiveData<Boolean>()
    private val phoneScanningAvailable = MutableLiveData<Boolean>()
    val stopPointDetailsShown = MutableLiveData<Boolean>()
    private val stopPointDetailsEvent = SingleLiveEvent<LastScreenDetails>()

    // The shift collection runs in `viewModelScope`, so it ends when the ViewModel is cleared.
    init {
        viewModelScope.launch {
            planAndRouteRepository
                .shiftStateFlow
                .collect { shiftData -> setOnShift(shiftData.isActive) }
        }
        clearStatusText()
        stopAutoCloseTimer()
        keyboardInputType.value =
            when (ViaDriverApp.getConfigStore().getConfig().features.ride.performingTasks.manualIdTyping.keyboardInputType) {
                KeyboardInputType.TEXT -> InputType.TYPE_CLASS_TEXT
                KeyboardInputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
                else -> null
            }
    }

    /**
     * A stopless plan has no stops; its rider tasks are the ones scans are matched against.
     */
    fun updateTasks(tasks: List<VelveRenData>) {
        otherStopTasks = tasks
    }

    private fun collectTasksFromStops(stops: List<StopPointData>) {
        // E.g. stops [A, B, C] with `currentStopId` = A give B's rider tasks followed by C's, in
        // stop order.
        otherStopTasks = stops.filter { it.id != currentStopId }.flatMap { it.riderTasks }
    }

    private fun startAutoCloseTimer() {
        // Cancelling the previous job first keeps at most one countdown running.
        autoCloseTimerJob?.cancel()
        autoCloseTimerJob =
            viewModelScope.launch {
                logEvent(
                    AutoCloseDialogTimerStarted(
                        pendingUnexpectedTasks.size,
                        getDialogAnalyticsName(),
                    )
                )
                // If neither timed dialog is visible when this starts, the loop body never runs
                // and no timeout happens. Otherwise `stopAutoCloseTimer` cancels this same job
                // after the first timeout, so the next `delay` throws cancellation and the timeout
                // fires only once.
                while (studentIdVisible || dropOffAllVisible) {
                    delay(autoCloseDelayMillis)
                    handleTimeout()
                    stopAutoCloseTimer()
                }
            }
    }

    private fun stopAutoCloseTimer() {
        autoCloseTimerJob?.let {
            it.cancel()
            autoCloseTimerJob = null
            logEvent(AutoCloseDialogTimerEnded(pendingUnexpectedTasks.size, getDialogAnalyticsName()))
        }
    }

    // Resets the countdown to its full length, but only while a countdown is running; an idle or
    // finished timer is left alone.
    private fun restartTimerIfActive() {
        if (autoCloseTimerJob?.isActive == true) {
            stopAutoCloseTimer()
            startAutoCloseTimer()
        }
    }

    // When both dialogs are visible, the student-ID dialog is dismissed and drop-off-all does not
    // fire.
    private fun handleTimeout() {
        when {
            studentIdVisible -> dismissStudentIdDialog()
            dropOffAllVisible -> fireDropOffAll()
        }
    }

    // Other action types change no flag but still run the timer logic. Showing starts the timer
    // only if unexpected tasks are queued. Hiding stops it and offers the newest queued task as a
    // confirmation.
    private fun setDialogVisible(dialogType: StopActionType, isVisible: Boolean) {
        when (dialogType) {
            StopActionType.DROP_OFF_ALL -> dropOffAllVisible = isVisible
            StopActionType.STUDENT_ID -> studentIdVisible = isVisible
            StopActionType.LEAVE_STATION -> leaveStationVisible = isVisible
            else -> {}
        }
        if (isVisible) {
            restartTimerIfTasksPending()
        } else {
            stopAutoCloseTimer()
            showPendingConfirmation()
        }
    }

    private fun restartTimerIfTasksPending() {
        if (pendingUnexpectedTasks.isNotEmpty()) {
            startAutoCloseTimer()
        }
    }

    // While this is true, a match does not re-enable scanning and an unexpected scan is queued
    // instead of handled.
    private fun isAnyDialogShowing(): Boolean =
        hasPendingConfirmation() ||
            isVerifyPending() ||
            dropOffAllVisible ||
            studentIdVisible ||
            leaveStationVisible

    private fun fireDropOffAll() {
        dropOffAllEvent.setNullValue()
    }

    private fun fireLeaveStation() {
        leaveStationEvent.postNullValue()
    }

    // Only emits the event and clears the text; `studentIdVisible` stays as it is until
    // `setStudentIdVisible(false)` is called.
    private fun dismissStudentIdDialog() {
        scanSuccessEvent.setNullValue()
        clearStatusText()
    }

    // Drops every queued unexpected task and any pending confirmation before the reset and error
    // events go out.
    fun onReset() {
        cleanupPendingState()
        resetEvent.postNullValue()
        errorEvent.postNullValue()
    }

    fun onDropOffSelected(data: UnexpectedRideTaskData) {
        startTaskFlow(StopTaskType.DROPOFF, data)
    }

    fun onPickupSelected(data: UnexpectedRideTaskData) {
        startTaskFlow(StopTaskType.PICKUP, data)
    }

    // Leave-station is signalled on every cancel, but on confirm only under the reduced-dialog
    // logic.
    fun onVerifyCancelled() {
        logEvent(VerifyManualIdDialogCancelled())
        fireLeaveStation()
        clearVerifyTask()
    }

    // Under the reduced-dialog logic the task reuses the last chosen action type, and
    // leave-station is signalled right after.
    fun onVerifyConfirmed(data: UnexpectedRideTaskData) {
        logEvent(VerifyManualIdDialogConfirmed())
        clearVerifyTask()
        handleTaskSelection(data)
        if (shouldUseReduceDialogLogic()) {
            fireLeaveStation()
        }
    }

    fun getScanningEnabled(): LiveData<Boolean> = scanningEnabled

    fun setTaskInfo(taskInfo: LastTaskInfo) {
        pendingTaskInfo = taskInfo
    }

    fun getStopPointDetailsEvent(): SingleLiveEvent<LastScreenDetails> = stopPointDetailsEvent

    fun showManualEntry() {
        manualEntryShown.value = true
    }

    fun getStopPointDetailsShown(): LiveData<Boolean> = stopPointDetailsShown

    fun clearStopPointDetails() {
        stopPointDetails = null
    }

    fun getErrorEvent(): VoidSingleLiveEvent = errorEvent

    fun getSnackbarEvent(): SingleLiveEvent<SingleStopPointViewModel.SuccessfulScanData> =
        snackbarEvent

    fun getUnrecognizedRiderEvent(): VoidSingleLiveEvent = unrecognizedRiderEvent

    fun getUndoTasks(): SingleLiveEvent<List<StopAction>> = undoTasks

    fun getManualEntryShown(): LiveData<Boolean> = manualEntryShown

    fun setDropOffAllVisible(isVisible: Boolean) {
        setDialogVisible(StopActionType.DROP_OFF_ALL, isVisible)
    }

    // Only stored here; it is emitted later, when `onStopPointDetailsClosed` runs.
    fun setStopPointDetails(
        isStopPointDetailsOpen: Boolean,
        isUpcomingStopsOpen: Boolean,
        stopPointId: String?,
    ) {
        stopPointDetails =
            LastScreenDetails(isStopPointDetailsOpen, isUpcomingStopsOpen, stopPointId)
    }

    fun getUnexpectedRideTasks(): SingleLiveEvent<List<UnexpectedRideTaskData>> =
        unexpectedRideTasks

    fun setLeaveStationVisible(isVisible: Boolean) {
        setDialogVisible(StopActionType.LEAVE_STATION, isVisible)
    }

    fun getConfirmationTask(): LiveData<UnexpectedRideTaskData?> = confirmationTask

    // The display event is logged only on show; hiding goes straight to the shared visibility
    // handling.
    fun setStudentIdVisible(isVisible: Boolean) {
        if (isVisible) {
            logEvent(EnterIdManuallyDialogDisplayed())
        }
        setDialogVisible(StopActionType.STUDENT_ID, isVisible)
    }

    fun getVerifyManualIdTask(): LiveData<UnexpectedRideTaskData?> = verifyManualIdTask

    // A null argument clears the current stop id and leaves `tasks` empty rather than null. Call
    // this before stops are collected so the current stop is excluded from `otherStopTasks`.
    fun setStopUiData(stopUiData: StopPointUiData?) {
        currentStopId = stopUiData?.stopId
        tasks = stopUiData?.riderTasks.orEmpty()
    }

    // Manual IDs match on `riderExternalId`. The student-ID dialog is dismissed before the result
    // is handled, so an unrecognized-rider or verify step appears after it closes.
    fun submitManualId(id: String) {
        clearStatusText()
        val identifierType = IdentifierType.MANUAL_INPUT
        val task = findTask(id, identifierType)
        val stopId = resolveStopId(task?.taskData)
        dismissStudentIdDialog()
        handleScanResult(task, id, identifierType, stopId, false)
    }

    fun disableScanning() {
        scanningEnabled.value = false
    }

    // Re-posts the last saved screen details so the observer can restore them; nothing is posted
    // if none were saved or they were cleared.
    fun onStopPointDetailsClosed() {
        stopPointDetailsShown.value = false
        stopPointDetails?.let { stopPointDetailsEvent.postValue(it) }
    }

    fun openStopPointDetails() {
        stopPointDetailsShown.value = true
    }

    fun cancelManualEntry() {
        dismissStudentIdDialog()
        clearStatusText()
        logEvent(ManualIdTypingActionCancelled())
    }

    fun refreshTimer() {
        restartTimerIfActive()
    }

    fun hideManualEntry() {
        manualEntryShown.value = false
    }

    // The sound plays before the shift check, so it is heard even when the scan is then ignored.
    fun onQrScanned(
        qrScanned: String,
        playSound: Boolean = false,
        isInternalScanning: Boolean = false,
    ) {
        if (playSound) {
            playScanSound()
        }

        val identifierType = IdentifierType.SCAN_CODE
        val task = findTask(qrScanned, identifierType)
        val stopId: String? = resolveStopId(task?.taskData)
        handleScanResult(task, qrScanned, identifierType, stopId, isInternalScanning)
    }

    // Forgetting the entry lets the same scan be accepted again. For an unexpected task, clearing
    // `pendingTaskInfo` also turns off the reduced-dialog logic and makes the reused action type
    // UNKNOWN.
    fun onTaskUndone(id: String, isUnexpected: Boolean) {
        pickupByScanId.remove(id)

        if (isUnexpected) {
            clearTaskInfo()
        }
    }

    fun clearTaskInfo() {
        pendingTaskInfo = null
    }

    /**
     * The scan snackbar's undo: the scanned task's action is undone, and the scan is forgotten. A
     * rider from outside the current stop counts as unexpected.
     */
    fun undoTask(data: SingleStopPointViewModel.SuccessfulScanData) {
        onTaskUndone(data.taskId, !data.riderInCurrentStopPoint)
        undoTasks.value = listOf(StopAction.UndoAction(data.taskId))
    }

    // Unlike `undoTask`, these undos never clear `pendingTaskInfo`.
    fun onUndoTasks(undoTasks: List<StopAction.UndoAction>) {
        undoTasks.forEach { onTaskUndone(it.taskId, false) }
    }

    // All task datas come first, then all drop-off datas. E.g. items T1(task a, drop-off b) and
    // T2(task c, no drop-off) give [a, c, b]. Items of other kinds are skipped, and a null list
    // gives an empty one.
    fun setStoplessTasks(stoplessTasksDataItems: List<StoplessTasksDataItem>?) {
        tasks =
            stoplessTasksDataItems
                ?.filterIsInstance<StoplessTasksDataItem.TaskDataItem>()
                ?.mapNotNull { it.taskData }
                .orEmpty() +
                stoplessTasksDataItems
                    ?.filterIsInstance<StoplessTasksDataItem.TaskDataItem>()
                    ?.mapNotNull { it.dropoffData }
                    .orEmpty()
    }

    // Phone scanning is offered only when the first stop is arrived or pending, has rider tasks,
    // and the config enables it; an empty list gives false.
    fun onStopsChanged(stops: List<StopPointData>) {
        phoneScanningAvailable.value =
            stops.firstOrNull()?.let {
                it.isArrivedOrPending &&
                    it.riderTasks.isNotEmpty() &&
                    ViaDriverApp.getConfigStore().getConfig().features.ride.performingTasks.calraTia
                        .phoneScanningEnabled
            } ?: false

        collectTasksFromStops(stops)
    }

    fun onManualIdButtonTapped(stopId: String?) {
        logEvent(ManualIdTypingButtonTapped(stopId))
    }

    fun getKeyboardInputType(): LiveData<Int?> = keyboardInputType

    fun getStatusText(): MutableLiveData<String> = statusText

    fun getResetEvent(): VoidSingleLiveEvent = resetEvent

    fun getDropOffAllEvent(): VoidSingleLiveEvent = dropOffAllEvent

    fun getScanSuccessEvent(): VoidSingleLiveEvent = scanSuccessEvent

    fun getLeaveStationEvent(): VoidSingleLiveEvent = leaveStationEvent

    // The current stop wins: with current stop "s1" and a task at "s2" the result is "s1". It is
    // null only when both are null.
    private fun resolveStopId(task: StopTask.VelveRen2?): String? = currentStopId ?: task?.stopId

    // Manual entries are never treated as repeats. A scan is a repeat only if the last recorded
    // direction is the same, so a rider scanned at pickup is rejected on a second pickup scan but
    // accepted once the task is a drop-off.
    private fun isAlreadyProcessed(
        id: String,
        isPickup: Boolean,
        identifierType: IdentifierType,
    ): Boolean {
        if (identifierType != IdentifierType.SCAN_CODE) return false
        return pickupByScanId[id] == isPickup
    }

    private fun signalError() {
        errorEvent.postNullValue()
    }

    private fun clearStatusText() {
        statusText.value = ""
    }

    // Nothing is emitted when the action carries no task data.
    private fun emitTaskAction(taskActionData: VelveRenActionData) {
        taskActionData.taskData?.let { taskData ->
            undoTasks.value =
                listOf(
                    StopAction.PickupDropOffActionStart(
                        taskId = taskData.id,
                        identifierType = taskActionData.identifierType,
                        chosenPaymentMethodId = taskActionData.chosenPaymentMethodId,
                    )
                )
        }
    }

    private fun setOnShift(isOnShift: Boolean) {
        onShift = isOnShift
    }

    private fun allowScanningIfIdle() {
        if (!isAnyDialogShowing()) scanningEnabled.value = true
    }

    // Offers the last entry in insertion order; the others stay queued until `startTaskFlow` or
    // `onReset`.
    private fun showPendingConfirmation() {
        if (pendingUnexpectedTasks.isNotEmpty()) {
            confirmationTask.value = pendingUnexpectedTasks.values.last()
        }
    }

    private fun resolveTaskActionType(): StopTaskType =
        when (pendingTaskInfo?.isPickup) {
            true -> StopTaskType.PICKUP
            false -> StopTaskType.DROPOFF
            null -> StopTaskType.UNKNOWN
        }

    // The confirmation is cleared first so it no longer counts as a showing dialog. The choice is
    // stored with a timestamp so later unexpected riders can reuse it while `LastTaskInfo` reports
    // it within its timeout.
    private fun startTaskFlow(rideTaskActionType: StopTaskType, data: UnexpectedRideTaskData) {
        clearPendingConfirmation()
        pendingTaskInfo = LastTaskInfo(rideTaskActionType == StopTaskType.PICKUP, System.currentTimeMillis())
        handleUnexpectedTask(data, actionType = rideTaskActionType)
        resetEvent.postNullValue()
    }

    private fun clearVerifyTask() {
        verifyManualIdTask.value = null
    }

    // Requires both a recent stored choice and the feature flag; with no stored choice it is
    // false.
    private fun shouldUseReduceDialogLogic(): Boolean {
        return pendingTaskInfo?.isWithinTimeout == true && FeatureFlags.useReduceDialogLogic()
    }

    private fun isVerifyPending(): Boolean = verifyManualIdTask.value != null

    private fun hasPendingConfirmation(): Boolean = confirmationTask.value != null

    private fun clearPendingConfirmation() {
        confirmationTask.value = null
    }

    // The first task with an equal code wins; identifier types other than scan and manual input
    // never match.
    private fun findMatchedTask(input: String, identifierType: IdentifierType): ScannedTaskData? {
        val task =
            tasks?.find {
                when (identifierType) {
                    IdentifierType.SCAN_CODE -> it.qrCode == input
                    IdentifierType.MANUAL_INPUT -> it.riderExternalId == input
                    else -> false
                }
            }
        return task?.let { ScannedTaskData(isInCurrentStop = true, taskData = it) }
    }

    private fun findTaskInStops(
        input: String,
        identifierType: IdentifierType,
    ): ScannedTaskData? {
        val rider =
            otherStopTasks?.find {
                when (identifierType) {
                    IdentifierType.SCAN_CODE -> it.qrCode == input
                    IdentifierType.MANUAL_INPUT -> it.riderExternalId == input
                    else -> false
                }
            }

        // otherStopTasks — tasks của các stop khác (VelveRenData)
        return rider?.let {
            // Riders from other stops are turned into task items with empty address fields and
            // flagged as not in the current stop.
            ScannedTaskData(
                isInCurrentStop = false,
                taskData = it.createTaskItem(address = "", subAddress = ""),
            )
        }
    }

    // An inactive task or a repeated scan only signals an error. An accepted match logs, may
    // re-enable scanning, emits the start action and snackbar, and finally records its direction
    // so that scanning it again counts as a repeat.
    private fun processMatchedTask(
        scannedTaskData: ScannedTaskData,
        identifierType: IdentifierType,
        identifier: String,
        isInternalScanning: Boolean,
    ) {
        val velveRen2 = scannedTaskData.taskData

        if (velveRen2.isActive) {
            if (!isAlreadyProcessed(velveRen2.id, velveRen2.isPickup, identifierType)) {
                logScanOrManualEntry(
                    isScanEvent = identifierType == IdentifierType.SCAN_CODE,
                    typedId = identifier,
                    stopId = resolveStopId(velveRen2),
                    isUnexpected = false,
                    isInternalScanning = isInternalScanning,
                    riderInCurrentStopPoint = scannedTaskData.isInCurrentStop,
                )
                logEvent(
                    TaskAdded(
                        velveRen2.id,
                        velveRen2.riderExternalId,
                        velveRen2.rideId,
                        velveRen2.isPickup,
                        identifierType.analyticsName,
                    )
                )
                allowScanningIfIdle()
                emitTaskAction(VelveRenActionData(velveRen2, identifierType))
                snackbarEvent.value =
                    SingleStopPointViewModel.SuccessfulScanData(
                        isPickup = velveRen2.isPickup,
                        riderName = velveRen2.title,
                        taskId = velveRen2.id,
                        stopId = velveRen2.stopId,
                        riderInCurrentStopPoint = scannedTaskData.isInCurrentStop,
                    )
                logEvent(PickupDropoffBannerDisplayed(false))
                pickupByScanId[velveRen2.id] = velveRen2.isPickup
            } else {
                signalError()
            }
        } else {
            signalError()
        }
    }

    // Because the current stop is searched first, a code found in both places is treated as a
    // current-stop task.
    private fun findTask(input: String, identifierType: IdentifierType): ScannedTaskData? =
        findMatchedTask(input, identifierType) ?: findTaskInStops(input, identifierType)

    private fun handleScanResult(
        taskMatchedToScannedText: ScannedTaskData?,
        identifier: String,
        identifierType: IdentifierType,
        stopId: String?,
        isInternalScanning: Boolean,
    ) {
        // Off-shift scans are only logged; no error or banner event is sent.
        if (!onShift) {
            Timber.i("Scan while not on shift")
            return
        }

        if (taskMatchedToScannedText != null) {
            processMatchedTask(taskMatchedToScannedText, identifierType, identifier, isInternalScanning)
        } else {
            handleUnexpectedScan(stopId, identifier, identifierType, isInternalScanning)
        }
    }

    // The new task is added to the queue, and the whole queue is posted with this one action type
    // and then emptied. So tasks queued behind a dialog are delivered together, e.g. two queued
    // plus this one give three tasks, all marked PICKUP.
    private fun handleUnexpectedTask(
        data: UnexpectedRideTaskData,
        actionType: StopTaskType,
    ) {
        val isPickup = actionType == StopTaskType.PICKUP
        // The duplicate check is keyed by the raw identifier and applies only to scanned codes.
        if (isAlreadyProcessed(data.identifier, isPickup, data.identifierType)) {
            signalError()
            return
        }
        val isScanEvent = data.identifierType == IdentifierType.SCAN_CODE
        logScanOrManualEntry(
            isScanEvent = isScanEvent,
            typedId = data.identifier,
            stopId = resolveStopId(null),
            isUnexpected = true,
            isInternalScanning = data.isInternalScanning,
            riderInCurrentStopPoint = false,
        )
        pendingUnexpectedTasks[data.identifier] = data
        unexpectedRideTasks.postValue(
            pendingUnexpectedTasks.values.map { it.copy(actionType = actionType) }
        )
        pendingUnexpectedTasks.clear()
        // Any action type other than PICKUP, UNKNOWN included, is recorded as a drop-off.
        pickupByScanId[data.identifier] = isPickup
    }

    // Checked in priority order: the student-ID dialog is reported even when another dialog is
    // also pending.
    private fun getDialogAnalyticsName(): String? =
        when {
            studentIdVisible -> StopActionType.STUDENT_ID.analyticsName
            dropOffAllVisible -> StopActionType.DROP_OFF_ALL.analyticsName
            hasPendingConfirmation() -> StopActionType.CHOOSE_TASK_TYPE.analyticsName
            isVerifyPending() -> StopActionType.UNEXPECTED_RIDER_CONFIRMATION.analyticsName
            else -> null
        }

    // With a recent stored choice and the flag on, the task goes straight through with that
    // choice. Otherwise, if the dialog flag is on and no confirmation is open, the driver is asked
    // to choose. In every other case the task goes through as UNKNOWN.
    private fun handleTaskSelection(data: UnexpectedRideTaskData) {
        when {
            shouldUseReduceDialogLogic() ->
                handleUnexpectedTask(data, actionType = resolveTaskActionType())

            FeatureFlags.isUnexpectedRideDialogShown() && !hasPendingConfirmation() ->
                confirmationTask.value = data

            else -> handleUnexpectedTask(data, actionType = StopTaskType.UNKNOWN)
        }
    }

    private fun logScanOrManualEntry(
        isScanEvent: Boolean,
        typedId: String,
        stopId: String?,
        isUnexpected: Boolean,
        isInternalScanning: Boolean,
        riderInCurrentStopPoint: Boolean,
    ) {
        when {
            isScanEvent ->
                logEvent(ScanQrSucceeded(isInternalScanning, riderInCurrentStopPoint))

            !isScanEvent ->
                logEvent(ManualIdTypingActionConfirmTapped(typedId, stopId, isUnexpected))
        }
    }

    private fun cleanupPendingState() {
        pendingUnexpectedTasks.clear()
        clearPendingConfirmation()
    }

    // When unexpected riders are disabled, the student-ID dialog is dismissed and an
    // unrecognized-rider banner is signalled instead.
    private fun handleUnexpectedScan(
        stopId: String?,
        identifier: String,
        identifierType: IdentifierType,
        isInternalScanning: Boolean,
    ) {
        Timber.i("Unexpected flow triggered for $identifier")
        val unexpectedRiders = ViaDriverApp.getConfigStore().getConfig().features.ride.performingTasks.unexpectedRiders

        if (unexpectedRiders.enabled) {
            val unexpectedRideTaskData =
                UnexpectedRideTaskData(
                    identifier = identifier,
                    identifierType = identifierType,
                    stopId = stopId,
                    isInternalScanning = isInternalScanning,
                )
            when {
                isAnyDialogShowing() -> addPendingUnexpectedTask(unexpectedRideTaskData)
                else ->
                    routeUnexpectedTask(
                        unexpectedRiders.showUnexpectedRideConfirmationDialog,
                        unexpectedRideTaskData,
                    )
            }
        } else {
            dismissStudentIdDialog()
            logEvent(UnrecognizedRiderBannerDisplayed())
            unrecognizedRiderEvent.postNullValue()
        }
    }

    // Only manually typed IDs are verified; scanned codes go straight to task selection even when
    // verification is configured.
    private fun routeUnexpectedTask(
        showUnexpectedRideConfirmationDialog: Boolean,
        unexpectedRideTaskData: UnexpectedRideTaskData,
    ) {
        if (
            showUnexpectedRideConfirmationDialog &&
                unexpectedRideTaskData.identifierType == IdentifierType.MANUAL_INPUT
        ) {
            showVerifyManualIdDialog(unexpectedRideTaskData)
        } else {
            handleTaskSelection(unexpectedRideTaskData)
        }
    }

    private fun showVerifyManualIdDialog(data: UnexpectedRideTaskData) {
        logEvent(VerifyManualIdDialogDisplayed())
        verifyManualIdTask.value = data
    }

    // The timer starts only for the student-ID and drop-off-all dialogs. Behind a confirmation or
    // verify dialog the task waits for `onReset` or for `startTaskFlow`, which delivers the queue,
    // and behind leave-station it is offered when that dialog hides.
    private fun addPendingUnexpectedTask(unexpectedRideTaskData: UnexpectedRideTaskData) {
        pendingUnexpectedTasks[unexpectedRideTaskData.identifier] = unexpectedRideTaskData
        if (dropOffAllVisible || studentIdVisible) {
            startAutoCloseTimer()
        }
    }

    // Runs in `viewModelScope`, so a pending sound call is cancelled with the ViewModel.
    private fun playScanSound() {
        viewModelScope.launch {
            ViaDriverApp
                .getSoundManager()
                .playSound(SoundAction.SoundActionType.SUCCESSFUL_SCAN)
        }
    }

    /** An unexpected rider from the plan goes through the same selection as a scanned one. */
    fun onUnexpectedRideTask(data: UnexpectedRideTaskData) = handleTaskSelection(data)

    /** Scans are matched against the tasks of the plan's stops. */
    fun setPlanData(planData: StopsBaseData?) {
        collectTasksFromStops(planData?.stops ?: emptyList())
    }

    // Separate from `statusText`: `updateStatusText` writes only this value, and `clearStatusText`
    // resets only the other one.
    private val shownStatusText = MutableLiveData<String>()
    val displayedStatusText: LiveData<String> get() = shownStatusText

    fun updateStatusText(text: String) {
        shownStatusText.value = text
    }
}
