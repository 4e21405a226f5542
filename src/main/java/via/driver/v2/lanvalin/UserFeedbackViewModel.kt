/*
 * Holds the feedback form's state and drives the sheet through LiveData flags the fragment
 * observes. Submitting sends the report, uploads logs in a coroutine and shows the thank-you
 * sheet. Opening that sheet starts a three-second timer that resets the form and dismisses. A
 * non-null URI from the MediaStoreObserver requests dismissal when the feature is enabled.
 */
package via.driver.v2.lanvalin

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.sheets.getDriverInfo
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util4.VoidSingleLiveEvent
import via.driver.general.AppContext
import via.driver.general.ViaAndroidViewModel

class UserFeedbackViewModel @Inject constructor(
    application: Application,
    private val lanvaLinProvider: LanvaLinProvider,
    private val lanvaLinConfig: LanvaLinConfig,
    private val lanvaLinRepository: LanvaLinRepository
) :
    ViaAndroidViewModel(application) {

    private var collectionJob: Job? = null
    val shakeDetector = MediaStoreObserver(context, Handler(Looper.getMainLooper()))

    val progress = VoidSingleLiveEvent()

    /**
     * Prefilled with the driver email from config, or empty when none is stored.
     */
    private val _emailState = mutableStateOf(AppContext.getConfigAdapter().getDriverEmail() ?: "")
    private val _descriptionState = mutableStateOf("")

    private val _dismissRequested = MutableLiveData<Boolean>()
    val dismissRequested: LiveData<Boolean> = _dismissRequested

    /**
     * Starts false, so submit is off until a description is typed.
     */
    private val _submitEnabled = MutableLiveData(false)
    val submitEnabled: LiveData<Boolean> = _submitEnabled

    private val _sendingState = MutableLiveData<Boolean>()
    val sendingState: LiveData<Boolean> = _sendingState

    private val _thankYouArg = MutableLiveData<Boolean>()
    val thankYouArg: LiveData<Boolean> = _thankYouArg

    init {
        // Runs until the view model is cleared; null URIs are ignored.
        viewModelScope.launch {
            shakeDetector.uriObservable.collect { uri ->
                if (uri != null) {
                    requestDismissIfEnabled()
                }
            }
        }
    }

    fun startShakeDetection() {
        // Registration is skipped entirely when the feature flag is off.
        if (lanvaLinConfig.enable) shakeDetector.register()
    }

    fun requestDismissIfEnabled() {
        if (lanvaLinConfig.enable) {
            _dismissRequested.setValue(true)
        }
    }

    /**
     * Only ever unregisters; nothing here registers again.
     */
    fun toggleShakeDetection() {
        if (shakeDetector.isRegistered) {
            shakeDetector.unregister()
        }
    }

    fun onDescriptionChanged(input: String) {
        setDescription(input)
        // Only the description gates submit: "" gives false, "x" gives true; email has no effect.
        _submitEnabled.setValue(input.isNotEmpty())
    }

    fun onEmailChanged(input: String) {
        setEmail(input)
    }

    fun onSubmitTapped() {
        _submitEnabled.setValue(false)
        // The report is sent synchronously, but the log upload runs in a coroutine that the
        // thank-you sheet and re-enabled submit do not wait for.
        lanvaLinProvider.sendReport(AppContext.getApp().getDriverInfo()?.displayName, emailState, descriptionState)
        viewModelScope.launch {
            progress.postNullValue()
            lanvaLinRepository.uploadLogs(shakeDetector.uriObservable.value, descriptionState)
        }
        showThankYou()
        _submitEnabled.setValue(true)
    }

    fun onThankYouDialogOpened() {
        collectionJob = viewModelScope.launch {
            // After 3000 ms the form resets and the dismiss flag turns false, which the fragment
            // treats as the signal to close.
            delay(3_000)
            resetForm()
            clearThankYou()
            clearDismissRequest()
        }
    }

    fun onSendComplete() {
        showSending()
    }

    fun onSendCompleted() {
        clearSending()
    }

    fun onDiscardConfirmed() {
        resetForm()
        clearSending()
        clearDismissRequest()
    }

    fun resetForm() {
        // Goes through the change handlers so submitEnabled also drops back to false.
        onEmailChanged(AppContext.getConfigAdapter().getDriverEmail() ?: "")
        onDescriptionChanged("")
        shakeDetector.reset()
    }

    fun clearSending() {
        _sendingState.setValue(false)
    }

    private fun showSending() {
        _sendingState.setValue(true)
    }

    private fun clearThankYou() {
        _thankYouArg.setValue(false)
    }

    private fun clearDismissRequest() {
        _dismissRequested.setValue(false)
    }

    private fun showThankYou() {
        _thankYouArg.setValue(true)
    }

    val descriptionState: String
        get() = _descriptionState.value

    private fun setDescription(value: String) {
        _descriptionState.value = value
    }

    val emailState: String
        get() = _emailState.value

    private fun setEmail(value: String) {
        _emailState.value = value
    }
}
