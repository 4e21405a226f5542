/*
 * Turns key presses from a keyboard-style scanner into scanned text. onKeyEvent buffers characters
 * from key-down events and, on Enter, hands the buffer to onKeyboardScan. That method strips NUL
 * characters, publishes the result through scannedText and fires the scan-completed event. All key
 * handling is gated by the feature flag, and onKeyEvent also needs keyboardEnabled.
 * onConfigurationChanged separately tracks whether a keyboard is attached and reports changes to
 * analytics.
 */
package app.calratia

import android.content.res.Configuration
import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import app.common.AnalyticsTracker
import app.cityconfig.FeatureFlags
import app.util4.VoidSingleLiveEvent
import timber.log.Timber
import via.driver.analytics.event.QrScannerConnected
import via.driver.analytics.event.QrScannerDisconnected

class KeyboardScannerViewModel : ViewModel() {
    /**
     * Fixed at -1, so isFromExternalDevice is true for any event whose deviceId is not -1.
     */
    private val deviceId: Int = -1
    private val scannedText: MutableLiveData<String> = MutableLiveData<String>()
    private val scanCompletedEvent = VoidSingleLiveEvent()
    private val resetEvent = VoidSingleLiveEvent()
    private var keyBuffer: StringBuilder = StringBuilder()
    private var keyboardEnabled = true
    /**
     * Null until the first configuration is seen, so a first connected state is reported but a
     * first disconnected state is not.
     */
    private var keyboardConnected: Boolean? = null

    private fun onKeyboardScan(newScannedText: String) {
        Timber.d("onKeyboardScan scanned text: $newScannedText")
        val formattedScannedText = newScannedText.replace("\u0000","")
        Timber.d("onKeyboardScan scanned text after trim: $formattedScannedText")
        scannedText.setValue(formattedScannedText)
        notifyScanCompleted()
    }

    fun setKeyboardScanEnabled(enabled: Boolean) {
        keyboardEnabled = enabled
    }

    fun isFromExternalDevice(event: KeyEvent) = event.deviceId != deviceId

    fun getScannedText(): LiveData<String> = scannedText

    fun getScanCompletedEvent(): VoidSingleLiveEvent = scanCompletedEvent

    fun requestReset() {
        resetEvent.setNullValue()
    }
    fun getResetEvent(): VoidSingleLiveEvent {
        return resetEvent
    }

    // Characters are collected per key press until Enter completes the scanned text
    fun onKeyEvent(event: KeyEvent) {
        if (FeatureFlags.isCalraTiaAllowed() && event.action == KeyEvent.ACTION_DOWN && keyboardEnabled) {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                onKeyboardScan(keyBuffer.toString())
                // A fresh builder makes the next scan start empty; an Enter with nothing buffered
                // publishes an empty string.
                keyBuffer = StringBuilder()
            } else {
                val char = event.unicodeChar.toChar()
                keyBuffer.append(char)
            }
        }
    }

    fun onConfigurationChanged(config: Configuration) {
        if (FeatureFlags.isCalraTiaAllowed()) {
            val connected = config.keyboard != Configuration.KEYBOARD_NOKEYS
            // Example: null then disconnected does nothing and stays null; a later connected
            // dispatches QrScannerConnected and stores true.
            if ((keyboardConnected == null && connected) || (keyboardConnected != null && keyboardConnected!=connected)) {
                if (connected) {
                    AnalyticsTracker.getInstance().dispatchEvent(QrScannerConnected())
                } else {
                    AnalyticsTracker.getInstance().dispatchEvent(QrScannerDisconnected())
                }
                keyboardConnected = connected
            }
        }
    }

    /**
     * The flag is read on each call of the returned lambda, not when wrapping, so toggling it
     * takes effect immediately.
     */
    fun wrapKeyHandler(handlePhysicalKeyboardInput: (KeyEvent) -> Unit): (KeyEvent) -> Unit {
        return {
            if (FeatureFlags.isCalraTiaAllowed()) {
                handlePhysicalKeyboardInput(it)
            }
        }
    }

    /**
     * Returns a lambda that passes each event straight to the listener and returns its result.
     */
    fun wrapKeyResultHandler(KeyEventResultListener: (KeyEvent) -> Boolean): (KeyEvent) -> Boolean {
        return {
            KeyEventResultListener(it)
        }
    }

    fun notifyScanCompleted() {
        scanCompletedEvent.setNullValue()
    }

    fun clearScannedText() {
        // Observers of getScannedText receive null after this call.
        scannedText.setValue(null)
    }
}
