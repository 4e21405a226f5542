package via.driver.ui.fragment.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.extensions.logAnalyticsEvent
import app.util4.VoidSingleLiveEvent
import via.driver.analytics.event.ForgotPasswordTapped
import via.driver.general.ViaDriverApp

/**
 * Manages the forgot password flow step.
 *
 */
class ForgotPasswordViewModel(private val loginUuid: String) : ViewModel() {

    /**
     * Keeps whether the forgot password was requested.
     */
    private val _forgotPasswordRequested = MutableLiveData<Boolean?>()

    /**
     * Three states: null means no decision or cleared, true means requested, false means
     * cancelled.
     */
    val forgotPasswordRequested: LiveData<Boolean?>
        get() = _forgotPasswordRequested

    /**
     * Triggers an event to reset the forgot password state.
     */
    val resetEvent: VoidSingleLiveEvent = VoidSingleLiveEvent()

    /**
     * Keeps whether forgot password email login is enabled in config.
     */
    val isEmailLoginEnabled: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.support.emailLoginSupport.enabled

    /**
     * Triggers that the forgot password step should be closed.
     */
    val navigateEvent = VoidSingleLiveEvent()


    /******************************** PUBLIC API **********************************/

    /**
     * Triggers the reset event.
     */
    fun triggerReset() {
        resetEvent.postNullValue()
    }

    /**
     * Cancels forgot password.
     */
    fun cancelForgotPassword() {
        // setValue must be called on the main thread.
        _forgotPasswordRequested.value = false
    }

    /**
     * Requests forgot password.
     */
    fun requestForgotPassword() {

        // Log analytics event.
        logAnalyticsEvent(event = ForgotPasswordTapped(uuid = loginUuid))

        // Then mark forgot password as requested.
        _forgotPasswordRequested.value = true
    }

    /**
     * Clears forgot password.
     */
    fun clearForgotPassword() {
        // Null, not false, so a cleared state stays distinct from a cancelled one.
        _forgotPasswordRequested.value = null
    }

    /**
     * Cancels forgot password and signals that the step should be closed.
     */
    fun dismissForgotPassword() {
        // The state is set synchronously first, so it is already false when the close event
        // reaches observers.
        cancelForgotPassword()
        navigateEvent.postNullValue()
    }
}
