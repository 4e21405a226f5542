/*
 * Compares the driver's GPS trail with the planned stops and, on a repeating timer, scores how
 * likely each stop is to have been passed. It then completes earlier stops automatically, asks the
 * driver through a prompt, or lets them pick the stop they are heading to. Stop-plan changes and
 * location updates both end in updateRoute, which builds routeProcessor and starts a coroutine
 * loop that passes scoreRoute output to onPassedStopsResult. The loop stops while a prompt, a
 * dismissed chooser or a completion message is pending. It can restart on the next updateRoute
 * once those are cleared. All shared state (passedStopsResult, promptShown, gpsSamples) is changed
 * from viewModelScope, outside the IO completion coroutine.
 */
package app.model

import android.app.Application
import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import app.common.LocationHistory
import app.plan.changes.PlanType
import app.res.ResourceIds
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import audio.SoundAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import via.driver.analytics.event.CollectAlgoDataEvent
import via.driver.analytics.event.CompletedAllTasksSnackbarDisplay
import via.driver.analytics.event.HeadingToStopBannerButtonTapped
import via.driver.analytics.event.HeadingToStopBannerButtonType
import via.driver.analytics.event.HeadingToStopBannerDisplay
import via.driver.analytics.event.HeadingToStopChooserButtonTapped
import via.driver.analytics.event.HeadingToStopChooserDisplay
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.DetectPassedStopsMode
import via.driver.ui.view.LinearProgressButtonState
import via.driver.v2.plan.PlanStopsState
import via.driver.v2.stops.StopPointData
import java.util.concurrent.TimeUnit

class DetectPassedStopsViewModel(
        application: Application,
        private val config: DetectPassedStopsConfig = DetectPassedStopsConfig()
) : ViaAndroidViewModel(application) {
    companion object {
        /**
         * Passed as the LocationHistory constructor argument for gpsSamples.
         */
        private const val GPS_BUFFER_SIZE = 500
        /**
         * A new fix is kept only if it is at least this many meters from the last kept fix, so a
         * stationary vehicle does not fill the history.
         */
        private const val GPS_MIN_DISTANCE_IN_METERS = 20.0
    }

    private var stops: List<StopPointData>? = null
    private var routeSamples: List<RoutePoint>? = null

    /**
     * Null until updateRoute builds it. stopDetecting resets it, so the next updateRoute rebuilds
     * it from the current start point.
     */
    private var routeProcessor: ProcessedRoute? = null
    /**
     * Start anchor for the route: a stop that left the plan, or the last stop when the plan is
     * cleared.
     */
    private var targetStop: StopPointData? = null

    private var detectionJob: Job? = null

    /**
     * True between the first and second scoring run that reach the prompt threshold. While true,
     * the loop waits for the replay timeout instead of the normal frequency.
     */
    private var promptShown = false
    private var uiState: LinearProgressButtonState? = null
    /**
     * Last stop id logged by logAlgoEvent; used to skip repeated DRY_RUN logs for the same stop.
     */
    private var lastPromptStopId: String? = null
    private val gpsSamples = LocationHistory<RoutePoint>(GPS_BUFFER_SIZE)
    /**
     * Latest scores map. Its iteration order is treated as route order by findNextStopId and
     * buildRouteLog.
     */
    private var passedStopsResult = DetectPassedStopsOutput()

    private val stopNames = MutableLiveData<String>()
    private val promptData = MutableLiveData<PromptData>()
    private val chooserDismissed = MutableLiveData<Boolean>()
    private val chooserStops = MutableLiveData<List<HeadingToStopUiData>>()

    private val promptEvent = VoidSingleLiveEvent()
    private val chooserEvent = VoidSingleLiveEvent()

    private val stopsToCompleteEvent = SingleLiveEvent<List<StopPointData>>()
    private val completionMessage = MutableLiveData<CompletingStopsAnnouncement>()

    /**
     * Start of the route given to buildRoute. It is the target stop when one is set, otherwise the
     * first kept GPS fix tagged "FIRST_GPS_SAMPLE".
     */
    private val currentSample: RoutePoint?
        get() = when {
            targetStop != null -> stopToSample(targetStop!!)
            else -> gpsSamples.firstOrNull()?.let { RoutePoint.DefaultRoutePoint(it.ts, it.lat, it.lng, id = "FIRST_GPS_SAMPLE") }
        }

    val currentStopName
        get() = stops.orEmpty().firstOrNull { it.id == findNextStopId() }?.address

    /**
     * Despite the name, these config values are seconds. The loop converts them with
     * TimeUnit.SECONDS.toMillis.
     */
    private val detectionIntervalMs get() = if (promptShown) config.replayTimeoutAfterPromptThresholdDetectedInSeconds else config.frequencyInSeconds

    private val isAutoCompleteReady get() = passedStopsResult.scores.values.any { it >= config.autoCompleteThreshold }

    private val isPromptReady get() = passedStopsResult.scores.values.any { it >= config.promptThreshold }

    /**
     * Picks the stop after the last one whose score reaches the active threshold. That threshold
     * is the auto-complete one if any score reaches it, otherwise the prompt one. Example: scores
     * [0.9, 0.95, 0.2] with threshold 0.8 give index 1, so the id of the key at index 2 is
     * returned. The result is null when nothing qualifies, when the last stop qualifies, or with
     * at most one score.
     */
    private fun findNextStopId(): String? {
        val threshold = if (isAutoCompleteReady) config.autoCompleteThreshold else config.promptThreshold

        val highestScoreStopIndex = passedStopsResult.scores.values.indexOfLast { it >= threshold }
        val completedStopIndex =
            if (highestScoreStopIndex < 0 || highestScoreStopIndex == passedStopsResult.scores.size - 1 || passedStopsResult.scores.size <= 1) {
                null
            } else {
                highestScoreStopIndex + 1
            }
        return completedStopIndex?.let { index -> passedStopsResult.scores.keys.elementAtOrNull(index)?.id }
    }

    fun updateChooserStops(stopId: String?) = chooserStops.setValue(
        if (stopId == null || stops == null) {
            null
        } else {
            stops!!.map { stop ->
                HeadingToStopUiData(
                    id = stop.id,
                    isChosen = stop.id == stopId,
                    displayText = stop.address
                )
            }
        }
    )

    /**
     * Detection needs at least one GPS fix, a built processor and a non-empty planned route.
     */
    private fun canStartDetecting() = gpsSamples.isNotEmpty() && routeProcessor != null && !routeSamples.isNullOrEmpty()

    /**
     * Guard order matters: any visible prompt, dismissed chooser or completion message, or an
     * existing loop, blocks a restart. Without the detectionJob check, two loops would score
     * concurrently.
     */
    private fun startDetectingIfNeeded() {
        if (!config.isModeEnabled) return
        if (promptData.getValue() != null) return
        if (chooserDismissed.getValue() == true) return
        if (completionMessage.getValue() != null) return
        if (detectionJob != null) return
        if (!canStartDetecting()) return

        Timber.d("detect passed stops :: startDetecting")

        promptShown = false
        detectionJob = viewModelScope.launch {
            // The interval is read again on each pass, so setting promptShown changes the wait
            // before the very next scoring run.
            while (true) {
                detectPassedStops()
                delay(TimeUnit.SECONDS.toMillis(detectionIntervalMs))
            }
        }
    }

    private fun stopDetecting() {
        if (!config.isModeEnabled) return
        if (detectionJob == null) return
        Timber.d("detect passed stops :: stopDetecting")

        detectionJob?.cancel()
        detectionJob = null
        routeProcessor = null
    }

    fun onPlanStopsChanged(planStopsData: PlanStopsState) {
        if (!config.isModeEnabled) return
        val tasksPlan = planStopsData.stops
        if (tasksPlan?.type == PlanType.STOPS_WITH_TASKS && !tasksPlan.stops.isNullOrEmpty()) {
            onStopsChanged(tasksPlan.stops)
        } else {
            onStopsCleared()
        }
    }

    private fun onStopsChanged(newStops: List<StopPointData>) {
        // Every old stop missing from the new plan is passed to setTargetStop in turn. Each change
        // clears the GPS history, and the last missing stop becomes the anchor.
        stops?.forEach { stop -> if (newStops.none { it.id == stop.id }) setTargetStop(stop) }
        stops = newStops
        routeSamples = newStops.map { stopToSample(it) }
        // forceUpdate rebuilds the processor even if one exists, because the planned route just
        // changed.
        updateRoute(forceUpdate = true)
    }

    private fun onStopsCleared() {
        // The last known stop becomes the anchor before the lists are emptied. Empty routeSamples
        // then keep canStartDetecting false.
        setTargetStop(stops?.lastOrNull())
        stops = emptyList()
        routeSamples = emptyList()
        updateRoute(forceUpdate = true)
    }

    private fun onReachingAutoCompletingThreshold() {
        // Completed stops instantly
        Timber.d("detect passed stops :: onReachingAutoCompletingThreshold")
        if (config.collectAlgoData) logAlgoEvent(StopPromptType.AUTO_COMPLETE)
        // In modes other than ON the event may still be logged, but no stops are completed.
        // promptShown is reset either way.
        if (config.mode == DetectPassedStopsMode.ON) completeAllStopsPriorTo(findNextStopId())
        promptShown = false
    }

    private fun onReachingPromptThresholdFirstTime() {
        Timber.d("detect passed stops :: onReachingPromptThresholdFirstTime")
        promptShown = true
    }

    private fun onReachingPromptThresholdSecondTime() {
        Timber.d("detect passed stops :: onReachingPromptThresholdSecondTime")
        // Uses >= via findNextStopId, while the score lookup below needs a score strictly above
        // the prompt threshold. If either is missing, detection keeps running and the two-run
        // cycle starts over.
        val stopId = findNextStopId()
        if (stopId != null) {
            val stop = stops?.firstOrNull { s -> s.id == stopId }
            val score = passedStopsResult.scores.values.lastOrNull { it > config.promptThreshold }
            if (stop != null && score != null) {
                if (config.collectAlgoData) logAlgoEvent(StopPromptType.PROMPT)
                if (config.mode == DetectPassedStopsMode.ON) {
                    promptData.postValue(PromptData(stop, score))
                    logBannerEvent(AnnouncementEvent.BANNER_DISPLAY)
                }
                // Detection stops here in every mode, including DRY_RUN where no prompt is posted.
                stopDetecting()
            }
        }
        promptShown = false
    }

    private fun onPassedStopsResult(output: DetectPassedStopsOutput) {
        // The next-stop id is captured before and after replacing the result, so a change of
        // target counts as a new first hit.
        val currentStopsId = findNextStopId()
        passedStopsResult = output
        stopNames.postValue(
            passedStopsResult.scores.values.joinToString())
        val nextStopsId = findNextStopId()

        // The prompt is shown only when the prompt threshold is still reached on the following run
        when {
            // Trace: run 1 reaches the prompt threshold with promptShown false, so it is a first
            // hit and promptShown becomes true. If run 2 still reaches it for the same next stop,
            // the second-time branch posts the prompt. Auto-complete wins over both.
            isAutoCompleteReady -> onReachingAutoCompletingThreshold()
            (currentStopsId != nextStopsId || !promptShown) && isPromptReady -> onReachingPromptThresholdFirstTime()
            promptShown && isPromptReady -> onReachingPromptThresholdSecondTime()
            else -> {
                // NOP
            }
        }
    }

    private fun logAlgoEvent(type: StopPromptType) {
        val nextStopId = findNextStopId() ?: return
        // In ON mode every trigger is logged. In DRY_RUN mode a trigger is logged only once per
        // next-stop id. Other modes log nothing.
        if (config.mode == DetectPassedStopsMode.ON || (config.mode == DetectPassedStopsMode.DRY_RUN && lastPromptStopId != nextStopId)) {
            lastPromptStopId = nextStopId
            val routeLog = buildRouteLog()
            val rawOutput = passedStopsResult.rawOutput.joinToString(separator = ",")
            when (type) {
                StopPromptType.PROMPT -> logEvent(CollectAlgoDataEvent.HeadingToPromptTriggered(routeLog, rawOutput, nextStopId))
                StopPromptType.AUTO_COMPLETE -> logEvent(CollectAlgoDataEvent.AutoCompleteStopsTriggered(routeLog, rawOutput, nextStopId))
            }
        }
    }

    private fun logBannerEvent(eventType: AnnouncementEvent, bannerButtonType: HeadingToStopBannerButtonType = HeadingToStopBannerButtonType.cancel, isAutoTap: Boolean = false) {
        // Uses the last entry strictly above the prompt threshold. If there is none, no banner
        // event is sent.
        val mostFreqStop = passedStopsResult.scores.entries.lastOrNull { it.value > config.promptThreshold }
        val nextStopId = mostFreqStop?.key?.id
        val score = mostFreqStop?.value
        if (nextStopId != null && score != null) {
            when (eventType) {
                AnnouncementEvent.BANNER_DISPLAY -> logEvent(HeadingToStopBannerDisplay(nextStopId, score))
                AnnouncementEvent.BANNER_BUTTON_TAPPED -> logEvent(HeadingToStopBannerButtonTapped(nextStopId, score, bannerButtonType, isAutoTap))
                AnnouncementEvent.CHOOSER_DISPLAY -> logEvent(HeadingToStopChooserDisplay(nextStopId, score))
                AnnouncementEvent.CHOOSER_BUTTON_TAPPED -> logEvent(HeadingToStopChooserButtonTapped(nextStopId, score))
            }
        }
    }

    fun onLocationUpdate(location: Location) {
        if (!config.isModeEnabled) return
        val sample = locationToSample(location)
        val lastGpsSample = gpsSamples.lastOrNull()
        // With no earlier fix, the distance defaults to the minimum, so the first fix is always
        // kept. Example: a fix 15 m from the last kept one is dropped; one 25 m away is added.
        val distance = lastGpsSample?.let { distanceBetween(sample, it) } ?: GPS_MIN_DISTANCE_IN_METERS
        if (distance >= GPS_MIN_DISTANCE_IN_METERS) gpsSamples.add(sample)
        // Not forced, so the processor is rebuilt only if detection had reset it.
        updateRoute()
    }

    fun onPromptDismissed() {
        Timber.d("detect passed stops :: onPromptCompletingPassedStopsDismissed")
        // Acts only when chooser data exists. Marking it dismissed blocks detection from
        // restarting until onHeadingToStopDone clears the flag.
        if (chooserStops.getValue() != null) {
            chooserDismissed.setValue(true)
            logBannerEvent(AnnouncementEvent.CHOOSER_DISPLAY)
        }
    }

    /**
     * Cancelling opens the chooser with the prompted stop preselected. The prompt is dismissed
     * first: its sheet leaves the back stack with everything added after it, so the chooser is
     * added only once that pop is queued.
     */
    fun onPromptCancel() {
        Timber.d("detect passed stops :: onPromptCompletingPassedStopsCancel")
        logBannerEvent(AnnouncementEvent.BANNER_BUTTON_TAPPED)
        // The stop id must be read before promptData is cleared.
        val stopId = promptData.getValue()?.stop?.id
        promptData.setValue(null)
        promptEvent.setNullValue()
        updateChooserStops(stopId)
    }

    fun onPromptConfirm(isAutoTap: Boolean) {
        Timber.d("detect passed stops :: onPromptCompletingPassedStopsConfirm")
        logBannerEvent(AnnouncementEvent.BANNER_BUTTON_TAPPED, HeadingToStopBannerButtonType.confirm, isAutoTap)
        // Read before clearing, because completion needs the prompted stop.
        val stopId = promptData.getValue()?.stop?.id
        completeAllStopsPriorTo(stopId)
        promptData.setValue(null)
        promptEvent.postNullValue()
    }

    fun onHeadingToStopDone() {
        Timber.d("detect passed stops :: onHeadingToStopDone")
        logBannerEvent(AnnouncementEvent.CHOOSER_BUTTON_TAPPED)
        // The completed range ends at whichever chooser row is marked chosen. With none chosen,
        // the id is null and nothing is completed.
        val stopId = chooserStops.getValue().orEmpty().firstOrNull { it.isChosen }?.id
        completeAllStopsPriorTo(stopId)
        chooserStops.setValue(null)
        // Reset to null rather than false. Both values let startDetectingIfNeeded proceed.
        chooserDismissed.setValue(null)
        chooserEvent.postNullValue()
    }

    /**
     * Completes every stop before the given one in plan order. Example: with [A, B, C] and C,
     * index 2 completes A and B. An index of 0 or -1 (unknown or null id) completes nothing, but
     * detection is still stopped.
     */
    private fun completeAllStopsPriorTo(stopId: String?) {
        Timber.d("detect passed stops :: completeAllStopsPriorTo :: $stopId")
        // The local snapshot keeps a concurrent plan change from altering the list being sliced.
        val stopsCopy = stops

        if (stopsCopy != null) {
            val stopIdx = stopsCopy.indexOfFirst { it.id == stopId }
            if (stopIdx > 0) {
                val stopsToComplete = stopsCopy.subList(0, stopIdx)
                // On IO the sequence runs for about six seconds: the progress banner, the event to
                // complete the stops, and the done message. completionMessage stays non-null for
                // that whole time, which keeps detection from restarting.
                viewModelScope.launch(Dispatchers.IO) {
                    showCompletingStopsBanner(stopsToComplete)
                    stopsToCompleteEvent.postValue(stopsToComplete)
                    onAfterCompletingStops(stopsToComplete)
                }
            }
        }
        stopDetecting()
    }

    private suspend fun showCompletingStopsBanner(stopsToComplete: List<StopPointData>) {
        // The banner text changes if any stop being completed still has unfinished rider tasks.
        val hasUnfinishedTasks = stopsToComplete.any { it.hasUnfinishedRiderTasks() }
        val msg = CompletingStopsAnnouncement(
            text = getString(if (hasUnfinishedTasks) ResourceIds.completing_stops_with_unfinished_tasks else ResourceIds.completing_stops),
            hasProgress = true
        )
        completionMessage.postValue(msg)
        delay(3000)
    }

    private suspend fun onAfterCompletingStops(stopsToComplete: List<StopPointData>) {
        val stopIds = stopsToComplete.joinToString { it.id }
        logEvent(CompletedAllTasksSnackbarDisplay(stopIds, stopsToComplete.flatMap { it.taskIds }.joinToString()))

        val msg = CompletingStopsAnnouncement(text = getString(ResourceIds.stops_completed), hasProgress = false)
        completionMessage.postValue(msg)
        ViaDriverApp.getSoundManager().playSoundWithText(SoundAction.SoundActionType.TRIP_UPDATED, getString(ResourceIds.stops_completed))
        delay(3000)
        // Clearing the message removes the last guard, but detection restarts only on a later
        // updateRoute call.
        completionMessage.postValue(null)
    }

    /**
     * Rebuilds when no processor exists or when forced. It needs both a start point and route
     * samples. A failed build is logged and leaves the previous processor in place. Every call
     * ends by trying to start detection.
     */
    private fun updateRoute(forceUpdate: Boolean = false) {
        if (routeProcessor == null || forceUpdate) {
            val start = currentSample
            if (start != null) {
                val samples = routeSamples
                if (samples != null) {
                    try {
                        routeProcessor = buildRoute(Route(samples, start))
                    } catch (e: Exception) {
                        Timber.e(e, "Couldn't preprocess route: ${e.message}")
                    }
                }
            }
        }
        startDetectingIfNeeded()
    }

    private fun detectPassedStops() {
        if (gpsSamples.isNotEmpty()) {
            val processor = routeProcessor
            if (processor != null) {
                try {
                    // Scores a snapshot of the GPS history. Exceptions are logged so the loop
                    // keeps running.
                    onPassedStopsResult(scoreRoute(processor, gpsSamples.toList()))
                } catch (e: Exception) {
                    Timber.e(e, "Couldn't detect passed stops: ${e.message}")
                }
            }
        }
    }

    private fun setTargetStop(value: StopPointData?) {
        // Comparison uses StopPointData equality. Clearing the history on a change drops fixes
        // that belonged to the old anchor.
        if (targetStop != value) {
            gpsSamples.clear()
            targetStop = value
        }
    }

    private fun stopToSample(stop: StopPointData): RoutePoint = RoutePoint.DefaultRoutePoint(
        ts = stop.plannedDepartureTsInSec ?: stop.plannedArrivalTs,
        lat = stop.location.latitude,
        lng = stop.location.longitude,
        id = stop.id,
        tripId = stop.tripsData?.tripId,
        isStopPoint = true
    )

    private fun locationToSample(location: Location): RoutePoint = RoutePoint.DefaultRoutePoint(
        ts = (location.time / 1000).toDouble(),
        lat = location.latitude,
        lng = location.longitude
    )

    /**
     * Builds a semicolon-separated CSV: a header, the start row tagged Completed, each route
     * sample with its score, then each kept GPS fix. Scores are indexed by route-sample position,
     * so it relies on one score per route sample in the same order.
     */
    private fun buildRouteLog(): String {
        val scores = passedStopsResult.scores.values.toList()
        return buildString {
            append("latitude,longitude,timestamp,id,tripid,score;")
            currentSample?.let { append("${it.serialize()},Completed;") }
            routeSamples?.forEachIndexed { i, p -> append("${p.serialize()},${scores[i]};") }
            gpsSamples.forEach { append("${it.serialize()};") }
        }
    }

    fun getStops() = stopsToCompleteEvent
    fun getCompletionMessage(): LiveData<CompletingStopsAnnouncement> = completionMessage
    fun getConfig() = config
    fun getChooserEvent() = chooserEvent
    fun getPromptEvent() = promptEvent
    fun getChooserStops(): LiveData<List<HeadingToStopUiData>> = chooserStops
    fun getPromptData(): LiveData<PromptData> = promptData
    fun getUiState() = uiState
    fun setUiState(value: LinearProgressButtonState?) {
        // Finished or null states are stored as null, so only an in-progress state survives.
        uiState = if (value == null || value.isFinished()) {
            null
        } else {
            value
        }
    }
    fun getStopNames(): LiveData<String> = stopNames
    fun getChooserDismissed(): LiveData<Boolean> = chooserDismissed
}
