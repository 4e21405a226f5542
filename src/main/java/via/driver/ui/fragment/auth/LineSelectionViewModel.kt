/*
 * Drives a screen where the driver picks a fixed line, then optionally a trip on that line and a
 * first stop of that trip, and sends the choice to the lines service. Each stage's items are
 * fetched over the network, turned into SearchItem sets, stored in itemsByType and can be
 * auto-selected, and selecting an item triggers the next stage's fetch. The chosen items live in
 * selectionState, and the current line id is held in searchText. UI reactions go out through
 * single-shot LiveData events. A Handler-based timer can play a repeated beep while no route is
 * set, and every behaviour switch is read from the remote config store each time it is needed.
 */
package via.driver.ui.fragment.auth

import android.graphics.Color
import android.os.Handler
import androidx.databinding.BaseObservable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import audio.SoundAction
import app.common.AnalyticsTracker
import app.common.ResourceUtils
import java.util.concurrent.TimeUnit
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import app.res.ColorRes
import res.ResourceIds
import timber.log.Timber
import via.driver.analytics.event.AutoSetLine
import via.driver.analytics.event.EndRouteButtonTapped
import via.driver.analytics.event.LineItemSelectionTapped
import via.driver.analytics.event.RouteAttributesInShiftDisplay
import via.driver.analytics.event.SetLineTapped
import via.driver.analytics.event.SuccessfulSetLine
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.driver.ShiftStatus
import via.driver.model.error.ErrorType
import via.driver.network.BaseError
import via.driver.network.NetworkCallState
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.lines.BaseLinesRequestBody
import via.driver.network.lines.GetLinesStopsRequestBody
import via.driver.network.lines.GetLinesTripsRequestBody
import via.driver.network.lines.LinesError
import via.driver.network.lines.SetLineRequestBody
import via.driver.network.response.config.features.BeepNoRouteSelected
import via.driver.network.response.config.features.BusRouteSelection
import via.driver.network.response.config.features.FixedLineSelection
import via.driver.network.response.linesService.GetCurrentLineResponse
import via.driver.network.response.linesService.GetLinesResponse
import via.driver.network.response.linesService.GetLinesStopsResponse
import via.driver.network.response.linesService.GetLinesTripsResponse
import via.driver.network.response.linesService.Line
import via.driver.v2.tripDetails.TripDetailsItem
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem.SearchItemType

/**
 * Holds selection state across screen openings; open and protected members let subclasses override
 * click handlers and reuse the response, timer and auto-select helpers.
 */
open class LineSelectionViewModel : ViewModel() {

    enum class ScreenState {
        OPEN,
        CLOSE
    }

    /**
     * Event value telling the host to open or close the selection screen; didEndRoute is true only
     * for the OPEN event emitted after a successful end-line call.
     */
    class ScreenDisplayEvent(
        val state: ScreenState,
        val didEndRoute: Boolean = false
    ) {
        /**
         * Value equality over both fields, so two events built with the same state and flag
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScreenDisplayEvent) return false

            if (state != other.state) return false
            if (didEndRoute != other.didEndRoute) return false

            return true
        }

        override fun hashCode(): Int {
            var result = state.hashCode()
            result = 31 * result + didEndRoute.hashCode()
            return result
        }

        override fun toString(): String {
            return StringBuilder(32)
                .append("ScreenDisplayEvent(state=")
                .append(state)
                .append(", didEndRoute=")
                .append(didEndRoute)
                .append(')')
                .toString()
        }
    }

    /**
     * One selectable row for any stage; a no-argument SearchItem() with type NONE and null id is
     * the placeholder each clear method stores into selectionState, and submitLine treats a null
     * or empty line id as nothing chosen.
     */
    class SearchItem(
        val type: SearchItemType = SearchItemType.NONE,
        val id: String? = null,
        val hasNextStage: Boolean = false,
        val firstText: String = "",
        val secondText: String? = null,
        val colorInt: Int = ResourceUtils.getColor(ColorRes.default_line_color),
        val isFromFreeText: Boolean = false,
        val shiftId: String? = null
    ) : BaseObservable() {
        /**
         * NONE marks the empty placeholder; the other three map one-to-one to the selection stages
         * and to itemsByType keys.
         */
        enum class SearchItemType {
            NONE,
            LINES,
            TRIPS,
            FIRST_STOP
        }

        /**
         * Resolves the stage title from resources each time it is read; NONE yields null rather
         * than a string.
         */
        val typeTitle: String?
            get() {
                val titleId = when (type) {
                    SearchItemType.LINES -> ResourceIds.title_lines
                    SearchItemType.TRIPS -> ResourceIds.title_trips
                    SearchItemType.FIRST_STOP -> ResourceIds.title_first_stop
                    else -> null
                }
                return if (titleId != null) {
                    AppContext.getResources().getString(titleId)
                } else {
                    null
                }
            }

        /**
         * Mutable UI flag that is left out of equals and hashCode, so flipping it on an item
         * already inside a Set keeps its hash bucket valid.
         */
        var selected: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(23)
                notifyPropertyChanged(251)
            }

        /**
         * True only for a LINES item whose selected flag is set; trips and stops always return
         * false.
         */
        val isSelectedLine: Boolean
            get() {
                if (this.type == SearchItemType.LINES) {
                    val isSelected = this.selected
                    if (isSelected) {
                        return true
                    }
                }
                return false
            }

        /**
         * Compares every constructor field but not selected, so toSet() on a response collapses
         * rows that are identical in content, for example two Line entries with the same id, color
         * and hasTrips.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchItem) return false

            if (type != other.type) return false
            if (id != other.id) return false
            if (hasNextStage != other.hasNextStage) return false
            if (firstText != other.firstText) return false
            if (secondText != other.secondText) return false
            if (colorInt != other.colorInt) return false
            if (isFromFreeText != other.isFromFreeText) return false
            if (shiftId != other.shiftId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (id?.hashCode() ?: 0)
            result = 31 * result + hasNextStage.hashCode()
            result = 31 * result + firstText.hashCode()
            result = 31 * result + (secondText?.hashCode() ?: 0)
            result = 31 * result + colorInt
            result = 31 * result + isFromFreeText.hashCode()
            result = 31 * result + (shiftId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val sb = StringBuilder(64)
            sb.append("SearchItem(type=")
            sb.append(type)
            sb.append(", id=")
            sb.append(id)
            sb.append(", hasNextStage=")
            sb.append(hasNextStage)
            sb.append(", firstText=")
            sb.append(firstText)
            sb.append(", secondText=")
            sb.append(secondText)
            sb.append(", colorInt=")
            sb.append(colorInt)
            sb.append(", isFromFreeText=")
            sb.append(isFromFreeText)
            sb.append(", shiftId=")
            sb.append(shiftId)
            sb.append(')')
            return sb.toString()
        }
    }

    /**
     * One-shot navigation requests sent to the host through navigationEvent; the object cases
     * carry no data.
     */
    sealed class NavigationEvent {
        object DismissEvent : NavigationEvent()
        object ConfirmEvent : NavigationEvent()
        object RetryEvent : NavigationEvent()
        object SkipEvent : NavigationEvent()

        /**
         * Equality depends only on lineItem, so two events without an item compare equal.
         */
        class SubmitClickedEvent(private val lineItem: TripDetailsItem.FixedLineData? = null) :
            NavigationEvent() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SubmitClickedEvent) return false

                if (lineItem != other.lineItem) return false

                return true
            }

            override fun hashCode(): Int {
                return lineItem?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "OnSubmitClicked(lineItem=$lineItem)"
            }
        }
    }

    /**
     * Beeps already followed by a rescheduled one; cancelBeepTimer resets it to 0.
     */
    private var beepsPlayed = 0
    /**
     * Non-null only while a beep chain is pending; startBeepCooldownIfNeeded uses this to avoid
     * starting a second chain.
     */
    private var handler: Handler? = null
    /**
     * Time of the last successful lines fetch; 0 forces the next fetchLinesIfStale to request
     * again, which is why it starts at 0 and is reset to 0 on error.
     */
    private var lastFetchMillis = 0L
    /**
     * Kept as fields so the same instances are posted and then removed by
     * removeCallbacksAndMessages.
     */
    private val noRouteSetRunnable = Runnable { onNoRouteSetTimer() }
    private val beepCooldownRunnable = Runnable { onBeepCooldown() }
    /**
     * True when the config turns free text off or the current stage is trips or first stop; only
     * then does updateEmptyState change the no-results UI.
     */
    private val isFreeTextSearchDisabled: Boolean
        get() {
            return !fixedLineConfig.isLineSelectionFreeTextEnabled || selectedType != SearchItemType.LINES
        }

    /**
     * Shared holder of the chosen line, trip and stop, loading flags and error text that the UI
     * binds to.
     */
    val selectionState = UsernameFormState()
    private val _searchText = MutableLiveData<String?>()
    val searchText: LiveData<String?>
        get() = _searchText
    val errorEvent = SingleLiveEvent<BaseError>()
    val beepEvent = SingleLiveEvent<SoundAction.SoundActionType>()
    /**
     * Carries the progress and result of the end-line call only.
     */
    val lineCallState = SingleLiveEvent<NetworkCallState>()
    /**
     * Carries the progress and result of the current-line lookup; its pending state stops
     * getCurrentLineAndPromptIfNeeded from starting a second lookup.
     */
    val currentLineCallState = SingleLiveEvent<NetworkCallState>()
    val navigator = VoidSingleLiveEvent()

    val screenEvent = SingleLiveEvent<ScreenDisplayEvent>()
    val closeEvent = SingleLiveEvent<ScreenDisplayEvent>()

    /**
     * Hint switches on whether a current line id is known: any non-null value, even an empty
     * string, picks line_set_hint.
     */
    val searchHintResIdLive: LiveData<Int> = _searchText.map { text ->
        if (text != null) ResourceIds.line_set_hint else ResourceIds.no_line_hint
    }

    /**
     * Insertion-ordered map from stage to its latest items; each response replaces the whole set,
     * and clears store an empty set instead of removing the key.
     */
    val itemsByType: MutableMap<SearchItemType, Set<SearchItem>> = LinkedHashMap()

    /**
     * Returns 0 for NONE, so callers must treat 0 as no title.
     */
    val selectedTitleResId: Int
        get() {
            val selectedType = selectedType
            val titleId = when (selectedType) {
                SearchItemType.LINES -> ResourceIds.title_lines
                SearchItemType.TRIPS -> ResourceIds.title_trips
                SearchItemType.FIRST_STOP -> ResourceIds.title_first_stop
                else -> 0
            }
            return titleId
        }

    val navigationEvent = SingleLiveEvent<NavigationEvent>()

    open fun onDismissClicked() {
        navigationEvent.setValue(NavigationEvent.DismissEvent)
    }

    fun onConfirmClicked() {
        navigationEvent.setValue(NavigationEvent.ConfirmEvent)
    }

    open fun onRetryClicked() {
        navigationEvent.setValue(NavigationEvent.RetryEvent)
    }

    fun onSkipClicked() {
        navigationEvent.setValue(NavigationEvent.SkipEvent)
    }

    fun onEndLineClicked() {
        endLine()
    }

    /**
     * Order matters: the beep chain stops first, then all three selections and the trip and stop
     * item sets are cleared, so a reopened screen starts from the line stage.
     */
    fun onCloseRequested() {
        cancelBeepTimer()
        resetSelections()
        screenEvent.setValue(
            ScreenDisplayEvent(ScreenState.CLOSE)
        )
    }

    /**
     * Changing the visible stage re-evaluates isSignupVisible from the
     * showKeyboardOnSearchScreenStart policy, using the item count of the newly selected stage.
     */
    var selectedType = SearchItemType.LINES
        set(value) {
            field = value
            val keyboardPolicy = fixedLineConfig.showKeyboardOnSearchScreenStart
            when (keyboardPolicy) {
                FixedLineSelection.ShowKeyboardOnSearch.ALWAYS -> {
                    selectionState.isSignupVisible = true
                }

                FixedLineSelection.ShowKeyboardOnSearch.NEVER -> {
                    selectionState.isSignupVisible = false
                }

                // No policy set behaves like the results threshold
                FixedLineSelection.ShowKeyboardOnSearch.RESULTS_THRESHOLD, null -> {
                    // Counts items already loaded for the new stage; with a threshold of 5, eight
                    // items set the flag true and exactly five set it false because the comparison
                    // is strict.
                    val itemCount = itemsByType[value]?.size ?: 0
                    val threshold =
                        fixedLineConfig.minResultsShowKeyboardThreshold
                    selectionState.isSignupVisible = itemCount > threshold
                }
            }
        }


    /**
     * After an end-line prompt the no-route beep is not started; the lines list is refetched only
     * if the last fetch is older than an hour.
     */
    open fun onScreenShown(didEndRoute: Boolean) {
        if (!didEndRoute) {
            startBeepCooldownIfNeeded()
        }
        fetchLinesIfStale()
    }


    fun stopBeepCooldown() {
        cancelBeepTimer()
    }

    /**
     * With a non-empty current line id the tap is logged and forwarded through navigator; with
     * null or empty text the selection screen is opened instead.
     */
    fun onEndRouteTapped() {
        val text = _searchText.value
        if (text != null) {
            if (text.length > 0) {
                AnalyticsTracker.getInstance().dispatchEvent(EndRouteButtonTapped())
                navigator.postNullValue()
                return
            }
        }
        screenEvent.setValue(
            ScreenDisplayEvent(ScreenState.OPEN)
        )
    }

    /**
     * Marks the fetch time only on success, so an hour-long freshness window starts from a good
     * response.
     */
    protected fun onLinesResponse(response: GetLinesResponse) {
        Timber.d("onLinesResponse() called with: response = [" + response + "]")
        this.selectionState.isLoading = false
        this.lastFetchMillis = System.currentTimeMillis()
        onLinesFetchStarted()
        applyLinesResponse(response)
    }

    private fun onLinesFetchStarted() {
    }

    fun onItemChosen(item: SearchItem) {
        selectItem(item)
    }

    /**
     * Stores the item in the slot for its type and clears the later stages, so picking a new line
     * drops any old trip and stop; isAuto suppresses auto-submit and analytics for programmatic
     * picks.
     */
    fun selectItem(item: SearchItem, isAuto: Boolean = false) {
        item.selected = true
        when (item.type) {
            SearchItemType.LINES -> {
                selectionState.usernameValidation = item
                clearTripSelection()
                clearFirstStopSelection()
                loadTripsIfNeeded(item.hasNextStage)
                // Auto-submit fires only for a manual pick of a line that has no trips stage; a
                // line with trips waits for the trip and stop stages.
                if (!isAuto && !item.hasNextStage) {
                    val shouldAutoSubmit =
                        fixedLineConfig.shouldAutoSubmitLine
                    if (shouldAutoSubmit) {
                        submitLine(isAuto = false)
                    }
                }
            }

            SearchItemType.TRIPS -> {
                selectionState.passwordValidation = item
                clearFirstStopSelection()
                loadStopsIfNeeded(item.hasNextStage)
            }

            SearchItemType.FIRST_STOP -> {
                selectionState.secondaryValidation = item
            }

            else -> {}
        }
        val itemId = item.id
        // Analytics needs a real type and id, so placeholders and auto-selection are not reported.
        if (!isAuto && item.type != SearchItemType.NONE && itemId != null) {
            AnalyticsTracker.getInstance()
                .dispatchEvent(LineItemSelectionTapped(item.type, itemId))
        }
        // Every selection, manual or automatic, asks the host to close the picker list.
        closeEvent.setValue(
            ScreenDisplayEvent(ScreenState.CLOSE)
        )
    }

    /**
     * Fetches the current line without a callback, so only searchText is updated and no prompt or
     * call state is emitted.
     */
    fun fetchCurrentLineSilently() {
        fetchCurrentLine()
    }

    open fun onDismissedWithoutSelection() {
        closeEvent.setValue(ScreenDisplayEvent(ScreenState.CLOSE))
    }

    /**
     * Example: a fetch 30 minutes ago is skipped, 61 minutes ago is refetched; the first showing
     * always fetches because lastFetchMillis starts at 0.
     */
    private fun fetchLinesIfStale() {
        val now = System.currentTimeMillis()
        if (now - this.lastFetchMillis > RECENT_FETCH_MILLIS) {
            this.sendGetLinesRequest()
        }
    }

    /**
     * Loading is switched on here and off in both callbacks; success goes through onLinesResponse,
     * which also records the fetch time.
     */
    private fun sendGetLinesRequest() {
        Timber.d("sendGetLinesRequest() called")
        selectionState.isLoading = true
        val networkManager = ViaDriverApp.getNetworkManager()
        networkManager.lines().getLinesRequest(
            BaseLinesRequestBody(), object : ViaCallback<GetLinesResponse> {
                override fun onSuccess(getLinesResponse: GetLinesResponse) {
                    onLinesResponse(getLinesResponse)
                }

                override fun onError(baseError: BaseError) {
                    Timber.e(
                        "GetLinesHistoryRequest error: %s",
                        baseError
                    )
                    selectionState.isLoading = false
                    // Resetting to 0 makes the next screen showing retry instead of waiting out
                    // the hour.
                    updateLastFetchMillis(0L)
                }
            }
        )
    }

    protected fun updateLastFetchMillis(millis: Long) {
        lastFetchMillis = millis
    }

    /**
     * Starts the first beep after the trigger delay; does nothing when the beep feature is off or
     * a chain is already pending.
     */
    protected fun startBeepCooldownIfNeeded() {
        if (!isNoRouteBeepEnabled || handler != null) {
            return
        }
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one.
        val handler = Handler()
        val delay = beepTriggerMillis
        handler.postDelayed(noRouteSetRunnable, delay)
        this.handler = handler
    }

    private fun onNoRouteSetTimer() {
        Timber.d("onNoRouteSetTimer() called")
        onBeepCooldown()
    }

    /**
     * Plays one beep, then schedules another after the cooldown until beepsCount beeps have
     * played; with beepsCount 3 the counter goes 0 to 1 to 2, the third beep finds 2 < 2 false and
     * cancels, so three beeps sound, and a count of 0 or 1 still yields one beep.
     */
    private fun onBeepCooldown() {
        Timber.d("onBeepCooldown: playing sound")
        beepEvent.postValue(SoundAction.SoundActionType.GO)
        // postValue is used because this runs from a Handler callback rather than directly from UI
        // code.
        if (beepsPlayed < beepsCount - 1) {
            beepsPlayed++
            scheduleBeepCooldown()
        } else {
            cancelBeepTimer()
        }
    }

    private val isNoRouteBeepEnabled: Boolean
        get() {
            return noRouteBeepConfig.enabled
        }

    /**
     * Builds the LINES item set from the response, preferring lines and falling back to
     * assignedLinesHistory; if both are null the stored list is left untouched.
     */
    private fun applyLinesResponse(getLinesResponse: GetLinesResponse) {
        var linesData: List<*>? = getLinesResponse.lines
        if (linesData == null) {
            linesData = getLinesResponse.assignedLinesHistory
        }
        if (linesData != null) {
            val searchList = ArrayList<SearchItem>()
            for (item in linesData) {
                // Each element may be a full Line or a bare id string; a string uses the id as its
                // label, the default color and no trips stage, and any other element type yields
                // all nulls and is skipped.
                val (lineId, firstText, colorInt, hasTrips) = when (item) {
                    is Line -> {
                        val colorName = item.color
                        listOf(
                            item.lineId,
                            item.lineId,
                            if (colorName != null) {
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse.
                                Color.parseColor(colorName)
                            } else {
                                ResourceUtils.getColor(ColorRes.default_line_color)
                            },
                            item.hasTrips
                        )
                    }
                    is String -> listOf(
                        item,
                        item,
                        ResourceUtils.getColor(ColorRes.default_line_color),
                        false
                    )
                    else -> listOf(null, null, null, null)
                }
                // The casts rely on the non-null branches above always giving String, String, Int
                // and Boolean in that order.
                val parsedItem = if (lineId != null) {
                    SearchItem(
                        SearchItemType.LINES,
                        lineId as String,
                        hasTrips as Boolean,
                        firstText as String,
                        null,
                        colorInt as Int,
                        false
                    )
                } else {
                    null
                }
                if (parsedItem != null) {
                    searchList.add(parsedItem)
                }
            }
            // toSet keeps list order and drops content duplicates.
            val immutableList = searchList.toSet()
            // Auto-selection runs before the set is stored; selecting a line clears only the trips
            // and first-stop sets, so the lines set stored next is unaffected.
            autoSelectFirstItem(immutableList)
            itemsByType[SearchItemType.LINES] = immutableList
        }
    }

    /**
     * Selects the first item when the config asks for it, with isAuto true so no auto-submit or
     * analytics happen; for lines and trips this starts the next stage's fetch, so auto-selection
     * can chain through all stages.
     */
    protected fun autoSelectFirstItem(immutableList: Set<SearchItem>) {
        if (fixedLineConfig.shouldDisplayFirstItemFromList && immutableList.isNotEmpty()) {
            val firstItem = immutableList.first()
            selectItem(firstItem, true)
        }
    }

    /**
     * Passes an empty query, so any no-results message is the generic one rather than the
     * query-specific one.
     */
    fun refreshFilteredItems() {
        val existingList = itemsByType[selectedType]
        updateEmptyState("", existingList ?: emptySet())
    }

    fun hideNoResults() {
        selectionState.isInputEnabled = false
    }

    /**
     * Mutates the given list by appending a free-text item and returns a copy; example: query 12
     * with rows 120 and 121 appends an item with id and label 12, the free-text color and
     * isFromFreeText true, while a row labelled exactly 12 suppresses it.
     */
    fun filterItemsWithFreeText(
        filteredItems: MutableList<SearchItem>,
        text: String
    ): List<SearchItem> {
        val freeTextSearchEnabled =
            fixedLineConfig.isLineSelectionFreeTextEnabled
        if (freeTextSearchEnabled && selectedType == SearchItemType.LINES) {
            val hasExactMatch = filteredItems.any { it.firstText == text }
            if (!hasExactMatch) {
                filteredItems.add(
                    SearchItem(
                        selectedType,
                        text,
                        false,
                        text,
                        null,
                        ResourceUtils.getColor(ColorRes.free_text_line_color),
                        true
                    )
                )
            }
        }
        return filteredItems.toList()
    }

    /**
     * Has an effect only when free text is off or the stage is not lines; with free text on for
     * lines, the appended free-text row stands in for a no-results message.
     */
    fun updateEmptyState(text: String?, items: Collection<SearchItem>) {
        // isInputEnabled is true only for an empty result; errorMessage is set either way and
        // includes the query when it is non-empty.
        if (isFreeTextSearchDisabled) {
            selectionState.isInputEnabled = items.isEmpty()
            selectionState.errorMessage = if (!text.isNullOrEmpty())
                AppContext.getResources().getString(ResourceIds.no_results_for_query, text)
            else
                AppContext.getResources().getString(ResourceIds.no_results)
        }
    }

    /**
     * Stops the beep chain so no queued runnable posts beepEvent after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancelBeepTimer()
    }

    /**
     * Needs a non-empty line id; trip and first-stop ids may be null and are sent as they are, and
     * isAuto only chooses which analytics event is logged.
     */
    open fun submitLine(isAuto: Boolean = false) {
        val busId = selectionState.usernameValidation.id
        val selectedTripId = selectionState.passwordValidation.id
        val firstStopId = selectionState.secondaryValidation.id
        if (busId == null || busId.isEmpty()) {
            return
        }
        selectionState.isLoading = true
        AnalyticsTracker.getInstance()
            .dispatchEvent(
                if (isAuto) AutoSetLine(busId, selectedTripId, firstStopId, null)
                else SetLineTapped(busId, selectedTripId, firstStopId, null)
            )
        ViaDriverApp.getNetworkManager().lines()
            .setLineRequest(
                SetLineRequestBody(busId, selectedTripId, firstStopId, null),
                object : ViaCallback<ViaBaseResponse> {
                    // On success every selection is cleared, the submitted line id becomes the
                    // current line in searchText, and the screen is asked to close.
                    override fun onSuccess(response: ViaBaseResponse) {
                        selectionState.isLoading = false
                        resetSelections()
                        _searchText.setValue(busId)
                        screenEvent.setValue(
                            ScreenDisplayEvent(ScreenState.CLOSE)
                        )
                        AnalyticsTracker.getInstance()
                            .dispatchEvent(SuccessfulSetLine())
                    }

                    override fun onError(baseError: BaseError) {
                        Timber.e(
                            "onSetBusLine error: %s",
                            baseError
                        )
                        selectionState.isLoading = false
                        // Any failure is reported as the same internal error type, whatever
                        // baseError held.
                        errorEvent.value =
                            LinesError(ErrorType.internalErrorOccurred, null)
                    }
                })
        // Runs as soon as the request is sent, not in a callback, so the no-route beep stops even
        // if the call later fails.
        cancelBeepTimer()
    }

    /**
     * Fetches trips for the line now held in selectionState; the caller must store the line before
     * calling, as selectItem does.
     */
    private fun loadTripsIfNeeded(hasNextStage: Boolean) {
        if (!hasNextStage) {
            return
        }
        val lineId = selectionState.usernameValidation.id
        if (lineId != null) {
            selectionState.isLoading = true
            val networkManager = ViaDriverApp.getNetworkManager()
            networkManager.lines().getLinesTripsRequest(
                GetLinesTripsRequestBody(lineId),
                object : ViaCallback<GetLinesTripsResponse> {
                    override fun onSuccess(getLinesTripsResponse: GetLinesTripsResponse) {
                        applyTripsResponse(getLinesTripsResponse)
                    }

                    override fun onError(baseError: BaseError) {
                        Timber.e(
                            "GetLinesTripsRequest error: %s",
                            baseError
                        )
                        selectionState.isLoading = false
                    }
                })
        }
    }

    /**
     * Fetches first stops for the trip now held in selectionState; selectItem stores the trip
     * before calling this.
     */
    private fun loadStopsIfNeeded(hasNextStage: Boolean) {
        if (!hasNextStage) {
            return
        }
        selectionState.isLoading = true
        val tripId = selectionState.passwordValidation.id
        if (tripId != null) {
            val networkManager = ViaDriverApp.getNetworkManager()
            networkManager.lines().getLinesStopsRequest(
                GetLinesStopsRequestBody(tripId),
                object : ViaCallback<GetLinesStopsResponse> {
                    override fun onSuccess(getLinesStopsResponse: GetLinesStopsResponse) {
                        applyStopsResponse(getLinesStopsResponse)
                    }

                    override fun onError(baseError: BaseError?) {
                        Timber.e(
                            "getLinesStopsRequest error: %s",
                            baseError
                        )
                        selectionState.isLoading = false
                    }
                })
        }
    }

    /**
     * Removes both runnables, drops the Handler so a later start can create a fresh chain, and
     * resets the beep counter.
     */
    protected fun cancelBeepTimer() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        beepsPlayed = 0
    }

    /**
     * Stop ids become both the item id and label, and each item takes the selected line's color.
     */
    private fun applyStopsResponse(getLinesStopsResponse: GetLinesStopsResponse) {
        selectionState.isLoading = false
        val stops = getLinesStopsResponse.stops
        if (stops != null) {
            val stopItems = ArrayList<SearchItem>()
            for (stopId in stops) {
                val item = SearchItem(
                    SearchItemType.FIRST_STOP,
                    stopId,
                    false,
                    stopId,
                    null,
                    selectionState.usernameValidation.colorInt,
                    false
                )
                stopItems.add(item)
            }
            val immutableList = stopItems.toSet()
            // The stop stage is required only when the chosen trip leads to stops and at least one
            // stop came back.
            selectionState.isPhoneRequired = selectionState.passwordValidation.hasNextStage && immutableList.isNotEmpty()
            autoSelectFirstItem(immutableList)
            itemsByType[SearchItemType.FIRST_STOP] = immutableList
        }
    }

    /**
     * A trip row shows its first stop as the label and last stop as the secondary text, and leads
     * to a stop stage only when the config enables first-stop selection.
     */
    private fun applyTripsResponse(getLinesTripsResponse: GetLinesTripsResponse) {
        selectionState.isLoading = false
        val trips = getLinesTripsResponse.trips
        if (trips != null) {
            val tripItems = ArrayList<SearchItem>()
            for (trip in trips) {
                val tripId = trip.tripId
                val startStopId = trip.firstStopId
                val endStopId = trip.lastStopId
                // Trips missing any of the three ids are dropped without an error, so the set can
                // end up smaller than the response.
                if (tripId != null && startStopId != null && endStopId != null) {
                    val isStopSelectionEnabled =
                        fixedLineConfig.isTripFirstStopSelectionEnabled
                    val item = SearchItem(
                        SearchItemType.TRIPS,
                        tripId,
                        isStopSelectionEnabled,
                        startStopId,
                        endStopId,
                        selectionState.usernameValidation.colorInt,
                        false
                    )
                    tripItems.add(item)
                }
            }
            val immutableList = tripItems.toSet()
            autoSelectFirstItem(immutableList)
            itemsByType[SearchItemType.TRIPS] = immutableList
            // Set after auto-selection, from the chosen line's hasNextStage rather than from how
            // many trips came back.
            selectionState.isPasswordRequired = selectionState.usernameValidation.hasNextStage
        }
    }

    /**
     * Clears the later stages before the line, leaving every slot holding a NONE placeholder.
     */
    private fun resetSelections() {
        clearFirstStopSelection()
        clearTripSelection()
        clearLineItem()
    }

    /**
     * Reuses the pending Handler when there is one so cancelBeepTimer can remove the follow-up
     * beep as well.
     */
    private fun scheduleBeepCooldown() {
        val handler = this.handler ?: Handler()
        handler.postDelayed(
            beepCooldownRunnable,
            beepCooldownMillis
        )
        this.handler = handler
    }

    /**
     * Also resets isPasswordRequired and empties the trips set, so a stale trip list cannot be
     * shown for a new line.
     */
    private fun clearTripSelection() {
        selectionState.passwordValidation = SearchItem()
        selectionState.isPasswordRequired = false
        itemsByType[SearchItemType.TRIPS] = emptySet()
    }

    private fun clearLineItem() {
        selectionState.usernameValidation = SearchItem()
    }

    private fun clearFirstStopSelection() {
        selectionState.isPhoneRequired = false
        selectionState.secondaryValidation = SearchItem()
        itemsByType[SearchItemType.FIRST_STOP] = emptySet()
    }

    /**
     * The call state starts as (true, false) and becomes (false, true) on success or (false,
     * false, error) on failure.
     */
    private fun endLine() {
        this.lineCallState.setValue(NetworkCallState(true, false))
        val networkManager = ViaDriverApp.getNetworkManager()
        networkManager.lines().endLineRequest(
            BaseLinesRequestBody(), object : ViaCallback<ViaBaseResponse> {
                override fun onSuccess(viaBaseResponse: ViaBaseResponse) {
                    lineCallState.value = NetworkCallState(false, true)
                    _searchText.setValue(null)
                    // On success the current line is cleared and, if the config asks, the picker
                    // reopens with didEndRoute true, which skips the beep in onScreenShown.
                    val config = ViaDriverApp.getConfigStore().getConfig()
                    val shouldPrompt =
                        config.features.fixedLineSelection.shouldPromptLineSelectionAfterEndLine
                    if (shouldPrompt) {
                        screenEvent.setValue(
                            ScreenDisplayEvent(ScreenState.OPEN, true)
                        )
                    }
                }

                override fun onError(baseError: BaseError?) {
                    this@LineSelectionViewModel.lineCallState.setValue(
                        NetworkCallState(
                            false,
                            false,
                            LinesError(baseError?.errorType, null)
                        )
                    )
                }
            }
        )
    }

    /**
     * searchText is always updated first, with the line id or null on error, and only then is the
     * optional callback told the result.
     */
    private fun fetchCurrentLine(callback: ViaCallback<GetCurrentLineResponse>? = null) {
        val networkManager = ViaDriverApp.getNetworkManager()
        networkManager.lines().getCurrentLineRequest(
            BaseLinesRequestBody(),
            object : ViaCallback<GetCurrentLineResponse> {
                override fun onSuccess(response: GetCurrentLineResponse) {
                    Timber.d("getCurrentLine() called with: response = [$response]")
                    _searchText.setValue(response.lineId)
                    callback?.onSuccess(response)
                }

                override fun onError(baseError: BaseError?) {
                    val errorType = baseError?.errorType
                    val errorTitle = baseError?.title
                    val errorMessage = baseError?.message
                    Timber.d(
                        "getCurrentLine() called with: errorType = [$errorType], title = [$errorTitle], msg = [$errorMessage]"
                    )
                    _searchText.setValue(null)
                    callback?.onError(baseError)
                }
            }
        )
    }

    /**
     * Only the ON status acts: it looks up the current line, possibly prompting, and logs which
     * route attributes the shift display shows.
     */
    fun onShiftStatusChanged(status: ShiftStatus) {
        if (status == ShiftStatus.ON) {
            getCurrentLineAndPromptIfNeeded()
            val selection: BusRouteSelection =
                ViaDriverApp.getConfigStore().getConfig().features.login.busRouteSelection
            AnalyticsTracker.getInstance().dispatchEvent(
                RouteAttributesInShiftDisplay(
                    selection.showEndRoute,
                    selection.showRouteNumber
                )
            )
        }
    }

    /**
     * Guards on currentLineCallState so repeated shift-on events while a lookup is pending start
     * no second request.
     */
    private fun getCurrentLineAndPromptIfNeeded() {
        val currentState = currentLineCallState.value
        val isNotPending =
            currentState == null || currentState.state != NetworkCallState.State.PENDING
        if (isNotPending) {
            Timber.d("getCurrentLineAndPromptLineSelectionIfNeeded() called")
            currentLineCallState.setValue(NetworkCallState(true, false))
            fetchCurrentLine(object : ViaCallback<GetCurrentLineResponse> {
                override fun onSuccess(response: GetCurrentLineResponse) {
                    Timber.d(
                        "getCurrentLineAndPromptLineSelectionIfNeeded() called with: response = [$response]"
                    )
                    currentLineCallState.value =
                        NetworkCallState(false, true)
                    val lineId = response.lineId
                    // Null or empty line id means no line is set, so the picker opens if the
                    // config asks; an existing line opens nothing.
                    if ((lineId == null || lineId.length == 0)) {
                        val prompt = fixedLineConfig.shouldPromptLineSelectionAfterStartShift
                        if (prompt) {
                            screenEvent.value =
                                ScreenDisplayEvent(ScreenState.OPEN)
                        }
                    }
                }

                override fun onError(baseError: BaseError?) {
                    val errorType = baseError?.errorType
                    val errorTitle = baseError?.title
                    val errorMessage = baseError?.message
                    Timber.d(
                        "getCurrentLineAndPromptLineSelectionIfNeeded() called with: errorType = [$errorType], title = [$errorTitle], msg = [$errorMessage]"
                    )
                    currentLineCallState.setValue(
                        NetworkCallState(
                            false,
                            false,
                            LinesError(baseError?.errorType, null)
                        )
                    )
                    // A failed lookup is treated like having no line: it prompts under the same
                    // config flag.
                    val prompt = fixedLineConfig.shouldPromptLineSelectionAfterStartShift
                    if (prompt) {
                        screenEvent.setValue(
                            ScreenDisplayEvent(ScreenState.OPEN)
                        )
                    }
                }
            })
        }
    }

    /**
     * SubmitClickedEvent is emitted even when submitLine returns early because no line id is
     * chosen.
     */
    fun onSubmitWithoutLine() {
        submitLine(isAuto = false)
        navigationEvent.setValue(NavigationEvent.SubmitClickedEvent())
    }

    /**
     * Every getter reads the config store on each access, so config changes apply to the next use
     * without recreating the ViewModel.
     */
    companion object {
        /**
         * One hour; fetchLinesIfStale skips the lines request while the last success is newer than
         * this.
         */
        private val RECENT_FETCH_MILLIS = TimeUnit.HOURS.toMillis(1)

        private val noRouteBeepConfig: BeepNoRouteSelected
            get() = ViaDriverApp.getConfigStore().getConfig().features.login.busRouteSelection.beepNoRouteSelected

        private val fixedLineConfig: FixedLineSelection
            get() = ViaDriverApp.getConfigStore().getConfig().features.fixedLineSelection

        /**
         * Total beeps per chain, as traced in onBeepCooldown.
         */
        private val beepsCount: Int
            get() {
                return noRouteBeepConfig.beepCount
            }

        /**
         * Config value is in seconds; 10 becomes 10000 ms between beeps.
         */
        private val beepCooldownMillis: Long
            get() {
                val cooldownSeconds = noRouteBeepConfig.beepCooldownSeconds
                return TimeUnit.SECONDS.toMillis(cooldownSeconds.toLong())
            }

        /**
         * Delay before the first beep, converted from seconds to milliseconds the same way.
         */
        private val beepTriggerMillis: Long
            get() {
                val triggerThresholdSeconds = noRouteBeepConfig.beepTriggerThresholdSeconds
                return TimeUnit.SECONDS.toMillis(triggerThresholdSeconds.toLong())
            }
    }
}
