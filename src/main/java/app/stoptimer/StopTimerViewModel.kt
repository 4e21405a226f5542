/*
 * Runs the countdown for the driver's current stop, driven by setStopPoint. setStopPoint ends any
 * timer belonging to a previous or no-longer-eligible stop, then updateTimerState picks one of
 * three actions: start the coroutine job, mark expiry, or apply a changed end timestamp. While the
 * job runs it posts the remaining time to timerState every second and checks the no-show end time.
 * When the end time passes, it logs an end event and emits the stop id once on expiredStopId.
 * endTimeSeconds, timerJob and timerStatus are shared by the job and the update path; timerMessage
 * follows timerState through a mediator, and timerData carries animation parameters that the view
 * reports back through the log methods.
 */
package app.stoptimer

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.millisToSeconds
import app.extensions.secondsToMillis
import app.extensions.withTimeToWait
import app.res.PluralsRes
import app.res.TextRes
import app.util4.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.NoShowTimerEnd
import via.driver.v2.analytics.events.NoShowTimerStart
import via.driver.v2.analytics.events.NoShowTimerUpdate
import via.driver.v2.analytics.events.WaitAtStationTimerEnd
import via.driver.v2.analytics.events.WaitAtStationTimerStart
import via.driver.v2.analytics.events.WaitAtStationTimerUpdate
import via.driver.v2.stops.StopPointData
import java.util.concurrent.TimeUnit

class StopTimerViewModel(application: Application) : ViaAndroidViewModel(application) {

    /**
     * Holds visibility, message type, end timestamp and remaining time; the per-second loop and
     * the expiry and reset paths all write it.
     */
    private val _timerState = MediatorLiveData<StopTimerUiData>()
    val timerState: LiveData<StopTimerUiData>
        get() = _timerState
    val expiredStopId = SingleLiveEvent<String>()
    /**
     * Null means the no-show end has not been signalled; checkNoShowTimerEnd posts only while it
     * is null, and resetTimerState clears it again.
     */
    val noShowEndedStopId = SingleLiveEvent<String?>()
    private val _timerMessage = MediatorLiveData<String>()
    val timerMessage: LiveData<String>
        get() = _timerMessage
    /**
     * Null means no animation is wanted; endStopTimer and clearTimerData set it back to null.
     */
    private val _timerData = MutableLiveData<StopTimerAnimationData>()
    val timerData: LiveData<StopTimerAnimationData>
        get() = _timerData

    var progress = 1000
        private set

    private var timerStatus = StopTimerState.GONE

    /**
     * Zero means no running timer; cancelTimerJob restores it, and isEndTimeChanged compares new
     * timestamps against it.
     */
    private var endTimeSeconds = 0.0

    private var stopPointData: StopPointData? = null

    private var timerJob: Job? = null

    init {
        // Recomputes the message on every timerState change, including each per-second post, but
        // only while the current stop still needs a timer.
        _timerMessage.addSource(_timerState) {
            if (isStopTimerActive()) _timerMessage.value = buildTimerMessage()
        }
    }

    /**
     * For example, an end of 1000.0 s with the clock at 994.5 s gives 5.5.
     */
    private fun getRemainingSeconds(): Double = endTimeSeconds - System.currentTimeMillis().millisToSeconds()

    /**
     * Exactly zero seconds left counts as expired.
     */
    private fun isExpired(durationInSeconds: Double) = durationInSeconds <= 0

    private fun updateTimer() {
        updateTimerState()
        if (isStopTimerActive()) {
            _timerMessage.value = buildTimerMessage()
        }
    }

    private fun isNoShowTimerEnabled() = ViaDriverApp.getConfigStore().config.features.ride.noShow.noShowTimer.enabled

    /**
     * A null stopTimerData makes maxTimerEndTs null, which is not 0.0, so this check alone does
     * not reject it.
     */
    private fun isTimerRequired(stopPointData: StopPointData?) = stopPointData != null &&
        stopPointData.stopTimerData?.maxTimerEndTs != 0.0 &&
        stopPointData.isArrivedOrPending &&
        (
            (stopPointData.hasActiveVelveRen() && isNoShowTimerEnabled()) ||
                stopPointData.isForceToWaitAtStop
            )

    fun clearTimerData() {
        _timerData.value = null
    }

    /**
     * The TIMER_ENDED guard makes repeated calls, from the loop's end and from the expiry branch,
     * emit expiredStopId only once per timer.
     */
    private fun onTimerExpired(stopPointData: StopPointData?) {
        if (timerStatus != StopTimerState.TIMER_ENDED) {
            timerStatus = StopTimerState.TIMER_ENDED
            _timerState.value = StopTimerUiData(
                stopId = stopPointData?.id,
                isStopTimerVisible = true,
                viewType = if (stopPointData?.isForceToWaitAtStop == true) {
                    TimerMessageType.WAIT_AT_STATION_MESSAGE
                } else {
                    TimerMessageType.NO_SHOW_MESSAGE
                }
            )
            stopPointData?.checkNoShowTimerEnd()
            Timber.d("Stop timer expired for stop ${stopPointData?.id}")
            expiredStopId.value = stopPointData?.id
        }
    }

    /**
     * Acts only while the timer is visible; returning to GONE and clearing noShowEndedStopId lets
     * a later stop signal its no-show end again.
     */
    private fun resetTimerState() {
        if (_timerState.value?.isStopTimerVisible == true) {
            _timerState.value = _timerState.value?.copy(isStopTimerVisible = false)
            timerStatus = StopTimerState.GONE
            noShowEndedStopId.value = null
        }
    }

    private fun isEndTimeChanged(endTsInSeconds: Double) = endTimeSeconds != endTsInSeconds

    private fun refreshRemainingTime() {
        _timerState.postValue(_timerState.value?.withTimeToWait(getRemainingSeconds()))
    }

    private fun updateTimerState() {
        // A stop qualifies when it is arrived or pending and either forces a wait or has a
        // non-zero pickup amount with the no-show feature on; otherwise the timer is hidden.
        if (stopPointData != null && stopPointData?.isArrivedOrPending == true && (stopPointData?.isForceToWaitAtStop == true || (stopPointData?.tasksAmount?.pickupAmount != 0 && isNoShowTimerEnabled()))) {
            stopPointData?.run {
                val tsInSec = stopTimerData?.maxTimerEndTs
                var isStopTimerValid = false
                // A null maxTimerEndTs leaves isStopTimerValid false, so the timer is hidden
                // below.
                tsInSec?.let {
                    isStopTimerValid = true
                    val duration = it - System.currentTimeMillis().millisToSeconds()
                    // Branch order matters. A job starts only when none exists and time is left.
                    // With a job running, moving the end from 1000 to 1060 takes the third branch,
                    // and the loop then runs on to the new end.
                    when {
                        timerJob == null && duration > 0 -> {
                            _timerState.value = StopTimerUiData(
                                id,
                                true,
                                if (isForceToWaitAtStop) TimerMessageType.WAIT_AT_STATION_TIMER else TimerMessageType.NO_SHOW_TIMER,
                                endTsInSecond = it
                            ).also {
                                timerStatus = it.timerState
                            }
                            endTimeSeconds = it
                            // endTimeSeconds is set first because the job's loop condition reads
                            // it.
                            startStopTimerJob(this)
                        }

                        isExpired(duration) -> {
                            cancelTimerJob()
                            onTimerExpired(this)
                        }

                        isEndTimeChanged(it) -> {
                            _timerState.value = timerState.value?.copy(endTsInSecond = it)
                            endTimeSeconds = it
                            updateProgress(arriveTsInSec, endTimeSeconds)
                            // isUpdate is true here, marking the animation as a change to an
                            // existing timer.
                            _timerData.value = StopTimerAnimationData(
                                endTimeSeconds,
                                true,
                                stopTimerData?.taskId,
                                this.id,
                                this.isForceToWaitAtStop
                            )
                        }
                    }
                }

                if (!isStopTimerValid) {
                    resetTimerState()
                }
            }
        } else {
            resetTimerState()
        }
    }

    private fun startStopTimerJob(stop: StopPointData) {
        // Launched on viewModelScope, so the job is cancelled with the ViewModel.
        timerJob = viewModelScope.launch {
            updateProgress(stop.arriveTsInSec, endTimeSeconds)
            // isUpdate is false for the initial animation of a new timer.
            _timerData.value = StopTimerAnimationData(
                endTimeSeconds,
                false, stop.stopTimerData?.taskId,
                stop.id,
                stop.isForceToWaitAtStop
            )
            Timber.d("showStopTimer - timeLeftInSeconds = ${getRemainingSeconds()}")
            // endTimeSeconds is read again on each pass, so end-time changes shorten or extend the
            // loop; cancelTimerJob zeroes it.
            while (endTimeSeconds > System.currentTimeMillis().millisToSeconds()) {
                withContext(Dispatchers.Main) {
                    refreshRemainingTime()
                    stop.checkNoShowTimerEnd()
                }
                delay(ONE_SECOND_MILLIS)
            }
            // Reached only when the loop ends on its own; the default isTimerExpired of true logs
            // the end and runs onTimerExpired.
            endStopTimer(stop)
        }
    }

    // Remaining share of the timer, scaled to 0..1000
    private fun updateProgress(arriveTsInSec: Long?, endTsInSeconds: Double) {
        // Example: arrival at 100 s, end at 160 s and now 145 s gives 15 / 60 = 0.25, so progress
        // is 250. A null arrival keeps 1000.
        progress = arriveTsInSec?.let {
            val totalTime = (endTsInSeconds - it).toDouble()
            val currentTime = (endTsInSeconds - System.currentTimeMillis().millisToSeconds().toDouble()) / totalTime
            (currentTime * 1000).toInt()
        } ?: 1000
    }

    /**
     * Fires when noShowTimerEndTs is positive and already reached, and only while no stop is
     * pending in noShowEndedStopId.
     */
    private fun StopPointData.checkNoShowTimerEnd() {
        val tsInSec = stopTimerData?.noShowTimerEndTs
        tsInSec?.let {
            if (it > 0 && System.currentTimeMillis().millisToSeconds() >= it && noShowEndedStopId.value == null) {
                Timber.d("No show timer ended for stop ${this.id}")
                noShowEndedStopId.postValue(this.id)
            }
        }
    }

    /**
     * setStopPoint passes false to stop a timer without treating it as expired. The end event is
     * logged only while the timer is visible; progress, timerData and the job are always cleared.
     */
    private fun endStopTimer(stopPointData: StopPointData?, isTimerExpired: Boolean = true) {
        if (timerStatus == StopTimerState.TIMER_RUNNING) {
            Timber.d("Stop timer ended for stop ${stopPointData?.id}")
        }
        val isWaitAtStationTimer = stopPointData?.isForceToWaitAtStop == true
        if (_timerState.value?.isStopTimerVisible == true) {
            logEvent(
                if (isWaitAtStationTimer) {
                    WaitAtStationTimerEnd(stopPointData?.id, isTimerExpired)
                } else {
                    NoShowTimerEnd(
                        stopPointData?.id,
                        isTimerExpired
                    )
                }
            )
        }
        progress = 1000
        _timerData.value = null
        // When called from inside the job itself, cancellation takes effect only at the next
        // suspension point, so the non-suspending onTimerExpired below still runs.
        cancelTimerJob()
        if (isTimerExpired) {
            onTimerExpired(stopPointData)
        }
    }

    private fun cancelTimerJob() {
        timerJob?.cancel()
        // Clearing the job lets the next updateTimerState start a fresh one.
        timerJob = null
        endTimeSeconds = 0.0
    }

    private fun isStopTimerActive(): Boolean = isTimerRequired(stopPointData)

    private fun buildTimerMessage(): String {
        // When the pickup amount is unknown, DEFAULT_CAPACITY is used as the plural count.
        val tasksAmount = stopPointData?.tasksAmount?.pickupAmount ?: DEFAULT_CAPACITY
        return timerState.value?.let {
            when (it.viewType) {
                TimerMessageType.NO_SHOW_TIMER -> getQuantityString(PluralsRes.rematch_failed, tasksAmount)
                TimerMessageType.NO_SHOW_MESSAGE -> getQuantityString(PluralsRes.rematch_suppliersinfo, tasksAmount)
                TimerMessageType.WAIT_AT_STATION_MESSAGE -> getString(TextRes.rematch_sortingpallets)
                TimerMessageType.WAIT_AT_STATION_TIMER -> getString(TextRes.rematch_grn)
                // LOADING_SHIFT has no message text.
                TimerMessageType.LOADING_SHIFT -> ""
            }
        } ?: getQuantityString(PluralsRes.rematch_failed, tasksAmount)
    }

    /**
     * Applies only when the id matches the current stop; it changes progress and the animation but
     * not endTimeSeconds.
     */
    fun updateStopEndTime(endTsInSec: Double, stopPointId: String?) {
        stopPointData?.also {
            if (it.id == stopPointId) {
                updateProgress(stopPointData?.arriveTsInSec, endTsInSec)
                _timerData.value = StopTimerAnimationData(
                    endTsInSec,
                    true,
                    it.stopTimerData?.taskId,
                    it.id,
                    it.isForceToWaitAtStop
                )
            }
        }
    }

    fun setStopPoint(stopPointData: StopPointData?) {
        // True only when a previous stop existed and its id differs; the first stop set gives
        // false.
        val stopChanged = this.stopPointData?.let { stopPointData?.id != it.id } ?: false
        val previousStopPointData = this.stopPointData
        this.stopPointData = stopPointData

        if (stopChanged || !isStopTimerActive()) {
            // On a stop switch the previous stop is passed, so its own end event is logged.
            endStopTimer(if (stopChanged) previousStopPointData else this.stopPointData, false)
        }
        if (stopChanged) {
            // Runs after endStopTimer because the end event is logged only while the timer is
            // still visible.
            resetTimerState()
        }
        updateTimer()
    }

    companion object {
        private val ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)
        /**
         * Plural count used for messages when the stop has no pickup amount.
         */
        private const val DEFAULT_CAPACITY = 2
    }

    fun logTimerStart(durationInMillis: Long, taskId: String?, stopPointId: String?, isForceToWaitAtStop: Boolean) {
        logEvent(
            if (isForceToWaitAtStop) {
                WaitAtStationTimerStart(
                    stopPointId,
                    durationInMillis.millisToSeconds()
                )
            } else {
                NoShowTimerStart(
                    stopPointId,
                    taskId,
                    durationInMillis.millisToSeconds()
                )
            }
        )
    }

    fun logTimerUpdate(durationInMillis: Long, taskId: String?, stopPointId: String?, isForceToWaitAtStop: Boolean) {
        // Sets isUpdate to false in the current animation data before logging.
        _timerData.value = _timerData.value?.copy(isUpdate = false)
        logEvent(
            if (isForceToWaitAtStop) {
                WaitAtStationTimerUpdate(
                    stopPointId,
                    durationInMillis.millisToSeconds()
                )
            } else {
                NoShowTimerUpdate(
                    stopPointId,
                    taskId,
                    durationInMillis.millisToSeconds()
                )
            }
        )
    }

    fun getMillisUntil(endTsInSec: Double): Long {
        // Clamped at zero: an end of 1000.0 s with the clock at 999,200 ms gives 800, and a past
        // end gives 0.
        return maxOf(endTsInSec.secondsToMillis() - System.currentTimeMillis(), 0L)
    }
}
