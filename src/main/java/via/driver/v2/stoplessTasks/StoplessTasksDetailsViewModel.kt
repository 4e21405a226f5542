/*
 * Keeps the rider list of a stop-less plan and the sheet around it. Each change of tasks, search
 * text or undo deadlines goes through publish, which filters the tasks by the trimmed query,
 * groups them into pick-up and drop-off rows, and posts the rows, the search results and the
 * empty-panel state together. A pick-up or drop-off tap records a deadline in undoUntil and posts
 * a start action. One coroutine loop in refreshUndoTimer posts the end actions once deadlines
 * pass; an undo before then removes the deadline and posts an undo action instead. A second
 * coroutine dismisses an auto-opened sheet after 30 seconds unless resetAutoCloseTimer restarts it
 * first.
 */
package via.driver.v2.stoplessTasks

import android.app.Application
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.plan.changes.groupVelveRenUiData
import app.sheets.createTaskItem
import app.tasks.UpdateReason
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import buttons.ButtonState
import buttons.CallbackItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.general.ViaAndroidViewModel
import via.driver.R
import via.driver.general.ViaDriverApp
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.stops.AnimatedVisibility
import via.driver.v2.stops.SingleStopPointViewModel
import via.driver.v2.stops.StopAction
import via.driver.v2.stops.StopPointTask
import via.driver.v2.stops.StopTask
import via.driver.v2.stops.VelveRenData
import java.util.concurrent.TimeUnit

/**
 * The rider list of a stop-less plan (tasks that belong to no stop): the riders of the plan, one
 * row per ride with its pick-up and drop-off, a search over them, and the pick-up and drop-off
 * actions with their undo period. The actions go to the plan as [pendingActions].
 */
class StoplessTasksDetailsViewModel(application: Application) : ViaAndroidViewModel(application) {

    /**
     * A new list for the adapter, and why it changed (a search scrolls the list to its top).
     */
    data class ListUpdate(val items: List<StoplessTasksDataItem>, val reason: UpdateReason)

    /**
     * The plan's tasks that match the current search.
     */
    data class SearchResults(val query: String, val tasks: List<VelveRenData>)

    /**
     * The last list from onTasksChanged; publish, the undo loop and the scanner button all read
     * it.
     */
    private var tasks: List<VelveRenData> = emptyList()
    private var isAutoOpen = false
    private var openSearchOnStart = false
    private var attached = false
    /**
     * At most one undo loop runs, because refreshUndoTimer cancels this job before it starts
     * another.
     */
    private var undoTimerJob: Job? = null
    /**
     * The pending auto-close countdown, replaced on each resetAutoCloseTimer.
     */
    private var autoCloseJob: Job? = null

    /**
     * Tasks whose action was started and can still be undone, with the time the undo period ends.
     */
    private val undoUntil = mutableMapOf<String, Long>()

    private val searchQuery = MutableLiveData("")
    private val searchActive = MutableLiveData(false)
    /**
     * publish sets the visibility to true only when no rows match, and keeps the animation
     * resource it already had; it starts at true with resource 0.
     */
    private val taskPanelState = MutableLiveData(AnimatedVisibility(true, 0))
    /**
     * Null until the first publish; generateRiderList relies on that to build the list once unless
     * forced.
     */
    private val listUpdatesState = MutableLiveData<ListUpdate?>()
    private val searchResults = MutableLiveData<SearchResults?>()
    private val hasTaskRowsState = MutableLiveData(false)
    private val riderBannerState = MutableLiveData<SingleStopPointViewModel.SuccessfulScanData?>()
    private val closeSheetRequestsState = MutableLiveData(false)

    val listUpdates: LiveData<ListUpdate?> get() = listUpdatesState
    val searchResultsLiveData: LiveData<SearchResults?> get() = searchResults
    val hasTaskRows: LiveData<Boolean> get() = hasTaskRowsState
    val riderBanner: LiveData<SingleStopPointViewModel.SuccessfulScanData?> get() = riderBannerState

    /**
     * True while the sheet asks to be closed (auto-opened and left untouched).
     */
    val closeSheetRequests: LiveData<Boolean> get() = closeSheetRequestsState

    /**
     * Each value is one batch of actions for the plan: a start, an undo, or the ends of every task
     * whose undo period passed together.
     */
    val pendingActions = SingleLiveEvent<List<StopAction>>()
    val dismissEvent = VoidSingleLiveEvent()
    val clearSearchEvent = VoidSingleLiveEvent()
    val hideKeyboardEvent = VoidSingleLiveEvent()
    val moreOptionsEvent = VoidSingleLiveEvent()

    /**
     * The action button starts an action, the undo button undoes it by task id, and a row tap only
     * restarts the auto-close countdown.
     */
    val taskActions = StoplessTasksClickListener(
        onActionItemClickListener = { task -> startTaskAction(task) },
        onUndoActionClickListener = { task -> undoTaskAction(task.id) },
        onRowClickListener = { resetAutoCloseTimer() },
    )

    val riderActions = CallbackItem { moreOptionsEvent.setNullValue() }

    fun getSearchQuery(): LiveData<String> = searchQuery

    fun getSearchActive(): LiveData<Boolean> = searchActive

    fun getTaskPanelState(): LiveData<AnimatedVisibility> = taskPanelState

    /**
     * Read from the config on each use, so a changed value applies to the next action; a setting
     * of 5 seconds gives 5000 ms.
     */
    private val undoTimeoutMs: Long
        get() = TimeUnit.SECONDS.toMillis(
            ViaDriverApp.getConfigStore().getConfig().features.tasksList.undoTaskTimerInSeconds.toLong()
        )

    // <editor-fold desc="Tasks">
    /**
     * The stop-less plan changed: the rider list is rebuilt with the current search.
     */
    fun onTasksChanged(tasks: List<VelveRenData>) {
        this.tasks = tasks
        // Drops the deadlines of tasks that left the plan so the undo loop stops waiting for them;
        // deadlines for A and B with new tasks [B, C] keep only B.
        undoUntil.keys.retainAll(tasks.map { it.id }.toSet())
        publish(UpdateReason.TASKS)
    }

    fun updateTasks(tasks: List<VelveRenData>) = onTasksChanged(tasks)

    fun generateRiderList(planId: String?, force: Boolean) {
        // A forced call rebuilds the list; otherwise it is built only when nothing was published
        // yet.
        if (force || listUpdatesState.value == null) {
            publish(UpdateReason.TASKS)
        }
    }

    fun onListSubmitted() {
        // True only when the published list has at least one task row; false also when nothing was
        // published.
        hasTaskRowsState.value = listUpdatesState.value?.items?.any { it is StoplessTasksDataItem.TaskDataItem } == true
    }

    private fun publish(reason: UpdateReason) {
        // Trimmed, so a query of spaces shows every task.
        val query = searchQuery.value.orEmpty().trim()
        val matching = if (query.isEmpty()) tasks else tasks.filter { it.matches(query) }
        // Each grouped pair holds a pick-up and a drop-off task, either of which may be null; a
        // pair missing one becomes a single-task row.
        val rows = groupVelveRenUiData(matching.map { it.toRow() }).map { pair ->
            StoplessTasksDataItem.TaskDataItem(
                taskData = pair.pickupTask,
                dropoffData = pair.dropOffTask,
                isSingleTaskRow = pair.pickupTask == null || pair.dropOffTask == null,
            )
        }
        // The results carry the matching tasks, not the grouped rows.
        searchResults.value = SearchResults(query, matching)
        taskPanelState.value = AnimatedVisibility(rows.isEmpty(), taskPanelState.value?.getAnimationRes() ?: 0)
        listUpdatesState.value = ListUpdate(rows, reason)
    }

    /**
     * Case-insensitive substring match on the rider name, QR code or external id, where a null
     * code or id never matches; the query "ann" matches the rider "Joanna".
     */
    private fun VelveRenData.matches(query: String): Boolean =
        riderName.contains(query, ignoreCase = true) ||
            qrCode?.contains(query, ignoreCase = true) == true ||
            riderExternalId?.contains(query, ignoreCase = true) == true

    private fun VelveRenData.toRow(): StopTask.VelveRen2 {
        val row = createTaskItem(
            isTaskEnabled = true,
            address = pickupAddress.orEmpty(),
            subAddress = pickupSubAddress,
        )
        // A task with a deadline shows its undo state over the window ending at the deadline and
        // starting one timeout before it; a deadline of 20000 ms with a 5000 ms timeout gives
        // 15000 to 20000.
        val until = undoUntil[id]
        return if (until != null) row.copy(state = StopPointTask.TaskStatus.PendingActionUndo(until - undoTimeoutMs, until)) else row
    }
    // </editor-fold>

    // <editor-fold desc="Actions">
    private fun startTaskAction(task: StopTask.VelveRen2) {
        resetAutoCloseTimer()
        // Set before publish so the rebuilt row already shows the undo state, and before
        // refreshUndoTimer so the loop waits for this deadline.
        undoUntil[task.id] = System.currentTimeMillis() + undoTimeoutMs
        // The start action is sent at once; the matching end action follows only when the undo
        // period runs out.
        pendingActions.setValue(listOf(StopAction.PickupDropOffActionStart(task.id, IdentifierType.MANUAL_ACTION, null)))
        publish(UpdateReason.TASKS)
        refreshUndoTimer()
    }

    private fun undoTaskAction(taskId: String) {
        // Only a task still inside its undo period can be undone; a second undo, or one after the
        // period ended, sends nothing.
        if (undoUntil.remove(taskId) != null) {
            pendingActions.setValue(listOf(StopAction.UndoAction(taskId)))
            publish(UpdateReason.TASKS)
        }
    }

    /**
     * A task that a scan completed shows its undo on the list as well.
     */
    fun showUndo(scan: SingleStopPointViewModel.SuccessfulScanData) {
        // The scan's own deadline is used when it has one; otherwise the undo period starts now.
        undoUntil[scan.taskId] = scan.validUntil ?: (System.currentTimeMillis() + undoTimeoutMs)
        riderBannerState.value = scan
        publish(UpdateReason.TASKS)
        refreshUndoTimer()
    }

    fun onRiderBannerShown() {
        riderBannerState.value = null
    }

    /**
     * Ends the undo periods that are over: their actions are sent, the others wait for the next
     * tick.
     */
    fun refreshUndoTimer() {
        // Restarting lets the loop see a new earliest deadline at once; with no deadlines left no
        // loop is started.
        undoTimerJob?.cancel()
        if (undoUntil.isEmpty()) return
        undoTimerJob = viewModelScope.launch {
            while (undoUntil.isNotEmpty()) {
                val now = System.currentTimeMillis()
                // Every deadline at or before now ends in this pass, so several tasks can end in
                // one batch.
                val ended = undoUntil.filterValues { it <= now }.keys
                if (ended.isNotEmpty()) {
                    ended.forEach { undoUntil.remove(it) }
                    // Ended tasks no longer in the plan get no end action, since the stop point id
                    // comes from the current task list.
                    pendingActions.setValue(ended.mapNotNull { id ->
                        tasks.firstOrNull { it.id == id }?.let { StopAction.PickupDropOffActionEnd(id, it.stopPointId) }
                    })
                    publish(UpdateReason.TASKS)
                }
                // Sleeps until the earliest remaining deadline but at least one 200 ms tick:
                // deadlines 1200 and 3000 ms away wake it after 1200 ms, one 100 ms away after 200
                // ms.
                val next = undoUntil.values.minOrNull() ?: break
                delay((next - now).coerceAtLeast(TICK_MS))
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="Search">
    fun onSearchQueryChanged(query: CharSequence?) {
        // A null query becomes an empty one, which shows every task.
        searchQuery.value = query?.toString().orEmpty()
        publish(UpdateReason.SEARCH)
    }

    fun openSearch() {
        searchActive.value = true
        resetAutoCloseTimer()
    }

    fun clearSearch() {
        // The view is told to clear its field, then the list is rebuilt with no query.
        clearSearchEvent.setNullValue()
        onSearchQueryChanged("")
    }

    fun onSearchBackPressed() {
        // Leaving the search also hides the keyboard and empties the query.
        searchActive.value = false
        hideKeyboardEvent.setNullValue()
        clearSearch()
    }

    fun setOpenSearchOnStart(open: Boolean) {
        openSearchOnStart = open
        if (open) openSearch()
    }
    // </editor-fold>

    // <editor-fold desc="Sheet">
    fun setAutoOpen(isAutoOpen: Boolean) {
        this.isAutoOpen = isAutoOpen
        // Marks the sheet attached until reset clears it.
        attached = true
        resetAutoCloseTimer()
    }

    fun isAttached(): Boolean = attached

    /**
     * The sheet's open-scanner button: it can be tapped while the plan has riders to scan.
     */
    fun getButtonState(): ButtonState {
        // Clickable and in the primary colour only while the plan has tasks; with none it is drawn
        // disabled and ignores taps.
        val clickable = tasks.isNotEmpty()
        val color = ContextCompat.getColor(application, if (clickable) R.color.colorPrimary else R.color.colorDisabled)
        return ButtonState(getString(R.string.open_scanner), color, Typeface.DEFAULT_BOLD, clickable)
    }

    fun onOpenScannerClicked() {
        // The countdown restarts before the sheet is dismissed for the scanner.
        resetAutoCloseTimer()
        dismissEvent.setNullValue()
    }

    /**
     * A sheet that opened on its own closes again when the driver leaves it untouched.
     */
    fun resetAutoCloseTimer() {
        autoCloseJob?.cancel()
        // Any close request is withdrawn first; a sheet that did not open on its own never gets a
        // countdown.
        closeSheetRequestsState.value = false
        if (!isAutoOpen) return
        autoCloseJob = viewModelScope.launch {
            delay(AUTO_CLOSE_MS)
            // Reached only when 30 seconds pass without another reset: the close request is raised
            // and the sheet dismissed.
            closeSheetRequestsState.value = true
            dismissEvent.setNullValue()
        }
    }

    fun onScannerClosed() {
        resetAutoCloseTimer()
    }

    fun reset() {
        // Returns the sheet and search state to their defaults; the task list and undo deadlines
        // are kept.
        autoCloseJob?.cancel()
        attached = false
        isAutoOpen = false
        openSearchOnStart = false
        searchActive.value = false
        searchQuery.value = ""
        closeSheetRequestsState.value = false
        riderBannerState.value = null
    }
    // </editor-fold>

    private companion object {
        /**
         * TICK_MS is the shortest sleep of the undo loop; AUTO_CLOSE_MS is the idle time before an
         * auto-opened sheet closes.
         */
        const val TICK_MS = 200L
        const val AUTO_CLOSE_MS = 30_000L
    }
}
