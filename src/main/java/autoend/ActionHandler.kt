package autoend

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.util4.VoidSingleLiveEvent
import via.driver.ui.view.LinearProgressButtonState

/**
 * View model of the auto end-shift sheet. The sheet's progress button counts down; when it runs
 * out the shift is ended and the sheet closes. The countdown the button reports when its view is
 * detached is kept here, so a re-created sheet goes on from where it stopped until [stop] runs.
 */
class ActionHandler(application: Application) : AndroidViewModel(application) {

    private val dismissEvent = VoidSingleLiveEvent()
    private val endShiftEvent = VoidSingleLiveEvent()

    private var isRunning = false
    private var buttonState: LinearProgressButtonState? = null

    /**
     * Starts a countdown session; a session that is already running keeps its saved countdown.
     */
    fun start() {
        if (!isRunning) {
            isRunning = true
            buttonState = null
        }
    }

    /**
     * Ends the session and drops the saved countdown, so the next [start] begins a full one.
     */
    fun stop() {
        isRunning = false
        buttonState = null
    }

    /**
     * The countdown has run out: the shift is ended when endShift is true, and the sheet closes
     * either way.
     */
    fun onTimeout(endShift: Boolean) {
        stop()
        if (endShift) {
            endShiftEvent.setNullValue()
        }
        dismissEvent.setNullValue()
    }

    fun onStateChanged(state: LinearProgressButtonState) {
        if (isRunning) {
            buttonState = state
        }
    }

    /**
     * The saved countdown, or null for a full one.
     */
    fun initialButtonState(): LinearProgressButtonState? = buttonState

    fun dismissEvent(): LiveData<Void?> = dismissEvent

    fun endShiftEvent(): LiveData<Void?> = endShiftEvent
}
