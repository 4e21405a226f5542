/*
 * Runs an automatic shift switch on the driver screen: a one-second coroutine timer publishes
 * loading progress while shift updates from the plan repository decide the outcome, which is then
 * shown as a notification through LiveData. startAutoSwitch starts the timer. A shift update with
 * a new shift id and an active shift stops the timer and reports success. One whose shift is not
 * active reports a manual failure if a switch is running. If elapsed time reaches
 * config.totalMillis first, a timeout failure is reported. Every visible notification clears
 * itself after config.delayMillis, and clearing a timeout failure fires the one-shot
 * switchShiftEvent.
 */
package via.driver.v2.switchShift

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MediatorLiveData
import autoswitch.AutoSwitchConfig
import autoswitch.NotificationContent
import autoswitch.NotificationStatus
import autoswitch.withContent
import app.extensions.millisToSeconds
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.ResourceIds2
import app.shift.ui.ShiftStatusUIData
import app.stoptimer.StopTimerUiData
import app.stoptimer.TimerMessageType
import timber.log.Timber
import app.util4.VoidSingleLiveEvent
import via.driver.general.ViaAndroidViewModel
import via.driver.v2.analytics.events.OnScreenNotificationRemoved
import via.driver.v2.analytics.events.SwitchShiftFailed
import via.driver.v2.analytics.events.SwitchShiftNotificationTapped
import via.driver.v2.analytics.events.SwitchShiftSucceeded
import via.driver.v2.plan.PlanAndRouteRepository

class AutoSwitchShiftViewModel @Inject
constructor(
    application: Application,
    planAndRouteRepository: PlanAndRouteRepository,
    private var config: AutoSwitchConfig
) : ViaAndroidViewModel(application) {

    private val tickMillis = TimeUnit.SECONDS.toMillis(1)
    // Progress is computed as a whole percent and scaled by progressScale (1000 / 100 = 10), so
    // 37% is exposed as 370 out of maxProgress.
    private val maxProgress = 1000
    private var progressScale = maxProgress / 100

    private var timerJob: Job? = null

    private var shiftId: String? = null
    private var stopPointId: String? = null

    // Counted in milliseconds, advanced by tickMillis on every timer tick
    private var elapsedSeconds: Long = 0
    private var progressPercent: Int = 0

    private val stateLiveData = MutableLiveData<NotificationContent>()
    // The mapping runs only while the state is observed; it requires a non-null value and attaches
    // the stopPointId current at mapping time.
    private val state = stateLiveData.map { state: NotificationContent? ->
        val message = getString(ResourceIds2.autoSwitchShiftMessage)
        val title = getString(ResourceIds2.autoSwitchShiftTitle)
        val newState =
            state!!.withContent(title, message, stopPointId)
        // Each visible emission launches its own delayed clear.
        if (newState.isVisible) {
            startNotificationTimer()
        }
        newState
    }

    private val loadingLiveData = MediatorLiveData<StopTimerUiData>()
    private val notifier = VoidSingleLiveEvent()
    private val isAutoStartActive = MutableLiveData<Boolean>()

    init {
        // Collection lasts as long as viewModelScope, so every shift update reaches
        // onShiftDetailsUpdate.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect {
                onShiftDetailsUpdate(it)
            }
        }
    }


    private fun showSuccess(line: String) {
        // elapsedSeconds holds milliseconds, so it is converted before logging.
        logEvent(SwitchShiftSucceeded(elapsedSeconds.millisToSeconds()))
        stateLiveData.setValue(
            NotificationContent(
                true, NotificationStatus.SUCCESS,
                line
            )
        )
    }

    private fun onTimeout() {
        Timber.i("Reached shift switch timeout, calling end shift")
        failShiftSwitch(true)
    }

    private fun startNotificationTimer() {
        viewModelScope.launch {
            delay(config.delayMillis)
            clearNotificationState()
        }
    }

    private fun startTimeoutTimer() {
        elapsedSeconds = 0

        val createTime = System.currentTimeMillis()
        val endTime = createTime + config.totalMillis
        // Computed once and sent unchanged with every tick, e.g. totalMillis 60000 puts it 60 s
        // after start.
        val endTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime).toDouble()

        timerJob = viewModelScope.launch {
            Timber.i("Auto start shift timer starts, duration: ${config.totalMillis.millisToSeconds()} seconds")
            isAutoStartActive.postValue(true)
            // config.totalMillis is reread on every pass. With 30000 ms the loop runs 30 times and
            // emits 0%, 3%, 6% … 96%, since 29000 / 30000 * 100 truncates to 96, so 100% is never
            // emitted.
            while (elapsedSeconds < config.totalMillis) {
                progressPercent = (elapsedSeconds.toDouble() / config.totalMillis * 100).toInt()
                val percentMessage = "$progressPercent%"
                val message =
                    StopTimerUiData(
                        null,
                        true, TimerMessageType.LOADING_SHIFT,
                        percentMessage, endTimeInSeconds
                    )
                loadingLiveData.setValue(message)

                // elapsedSeconds advances only after the delay, so a value set through
                // setElapsedSeconds moves both progress and the exit point.
                delay(tickMillis)
                elapsedSeconds += tickMillis
            }
            // This cancels the job it runs in, but the calls here do not suspend, so onTimeout
            // still runs.
            endAutoStartTimer()
            onTimeout()
        }
    }

    private fun cancelNotification() {
        notifier.postNullValue()
    }

    private fun clearNotificationState() {
        // Both the text and isTimeout must be read before setValue replaces the content.
        val lastText = stateLiveData.getValue()?.text.orEmpty()
        logEvent(OnScreenNotificationRemoved(lastText))

        val wasTimeout = stateLiveData.getValue()?.isTimeout == true
        stateLiveData.setValue(NotificationContent(false))

        if (wasTimeout) {
            cancelNotification()
        }
        // Cleared so later mapped states carry no stop point.
        stopPointId = null
    }

    /**
     * Stops shift switch operation.
     */
    private fun endAutoStartTimer() {
        Timber.i("Auto start shift timer ended, Time passed: ${elapsedSeconds.millisToSeconds()} seconds")
        isAutoStartActive.postValue(false)
        timerJob?.cancel()
        timerJob = null
    }

    // Only acts while a switch is running; otherwise the stored shiftId is left unchanged.
    private fun onShiftIdChanged(shiftId: String?) {
        if (isAutoStartActive.getValue() == true) {
            failShiftSwitch(false)
            this.shiftId = shiftId
        }
    }

    private fun onShiftSwitched(shiftStatusUIData: ShiftStatusUIData) {
        // Stored even when no switch is running, so a repeat update with the same id is skipped.
        shiftId = shiftStatusUIData.shiftId
        if (isAutoStartActive.getValue() == true) {
            showSuccess(shiftStatusUIData.lineName.orEmpty())
        }
    }

    private fun onShiftDetailsUpdate(shiftStatusUIData: ShiftStatusUIData) {
        // Updates that keep the same shift id are ignored before any timer or state change.
        if (shiftId == shiftStatusUIData.shiftId) {
            Timber.i("Shift Id haven't change, probably just plan update, skipping")
            return
        }

        // The timer is stopped for any update that does not report switchShiftStarted, before
        // success or failure is decided.
        if (!shiftStatusUIData.switchShiftStarted) {
            endAutoStartTimer()
        }

        when {
            shiftStatusUIData.isActive -> onShiftSwitched(shiftStatusUIData)
            !shiftStatusUIData.isActive -> onShiftIdChanged(shiftStatusUIData.shiftId)
        }
    }

    /**
     * Fails the shift switch, either manually or by timeout.
     * In this case we always publish a notification message.
     */
    fun failShiftSwitch(isTimeout: Boolean) {
        // Public, so a caller can fail the switch manually with isTimeout false; onTimeout passes
        // true.
        val seconds = elapsedSeconds.millisToSeconds()
        logEvent(SwitchShiftFailed(seconds, isTimeout))
        stateLiveData.setValue(NotificationContent(true, NotificationStatus.FAILURE, null, isTimeout))
    }

    fun onNotificationTapped() {
        logEvent(SwitchShiftNotificationTapped())
    }

    fun getState() = state

    val switchShiftEvent: VoidSingleLiveEvent get() = notifier

    fun getLoadingLiveData(): LiveData<StopTimerUiData> = loadingLiveData

    fun getMaxProgress() = maxProgress

    fun getElapsedSeconds() = elapsedSeconds

    val progressPercentage: Int
        get() = progressPercent * progressScale

    val remainingTime: Long
        get() = config.totalMillis - elapsedSeconds

    fun setElapsedSeconds(elapsedSeconds: Long) {
        this.elapsedSeconds = elapsedSeconds
    }

    fun startAutoSwitch(stopPointId: String) {
        // While a timer is running, the call is ignored and the stored stopPointId is kept.
        if (timerJob?.isActive != true) {
            this.stopPointId = stopPointId
            startTimeoutTimer()
        }
    }

    fun getAutoStartActive(): LiveData<Boolean> = isAutoStartActive

    // The running loop rereads config, so this also changes the bound of a timer already in
    // progress.
    fun resetConfig() {
        config = AutoSwitchConfig()
    }
}
