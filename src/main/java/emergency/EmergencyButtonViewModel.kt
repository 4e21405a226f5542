/*
 * Drives the emergency button: a press checks feature flags, then publishes the current location
 * as an alarm, starts the call flow, or does both. The call flow runs through events for the view.
 * permissionEvent asks the view to check the call permission, the answer comes back through
 * onCallPermissionResult or onRequestPermissionsResult, and phoneNumberEvent hands over the number
 * to dial. A published alarm shows a success state for two seconds through successLiveData.
 */
package emergency

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import app.common.AnalyticsTracker
import app.extensions.logAnalyticsEvent
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import app.util4.isPermissionResultGranted
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import via.driver.analytics.event.EmergencyAlarmError
import via.driver.analytics.event.EmergencyAlarmTriggered
import via.driver.analytics.event.EmergencyCallErrorShown
import via.driver.analytics.event.EmergencyCallTriggered
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.notification.PublishEventResponse

class EmergencyButtonViewModel(
    private val repository: EmergencyRepository = EmergencyRepository()
) : ViewModel() {
    companion object

    private val _successLiveData = MutableLiveData<Boolean>()
    val successLiveData: LiveData<Boolean>
        get() = _successLiveData

    val permissionEvent = VoidSingleLiveEvent()
    val phoneNumberEvent = SingleLiveEvent<String>()
    val permissionRequestEvent = SingleLiveEvent<Int>()
    val callErrorEvent = VoidSingleLiveEvent()

    /**
     * Read from the config store on each access, so config changes take effect without recreating
     * the view model.
     */
    val longClickDurationMillis: Long
        get() = ViaDriverApp.getConfigStore().getConfig().features.emergencyButton.longClickDurationInMillis()

    override fun onCleared() {
        super.onCleared()
        _successLiveData.setValue(false)
    }

    /**
     * Nothing happens unless the master emergency flag is on. Under it, the alarm and call flags
     * act independently, so one press may do both.
     */
    fun checkPermissions() {
        if (FeatureFlags.isEmergencyEnabled()) {
            if (FeatureFlags.isEmergencyButtonEnabled()) { publishLocation() }
            if (FeatureFlags.isEmergencyCallEnabled()) { permissionEvent.postNullValue() }
        }
    }

    /**
     * The call path alone: the view checks the call permission, then the city's emergency number
     * is dialled.
     */
    fun startEmergencyCall() {
        permissionEvent.postNullValue()
    }

    /**
     * A denied permission posts request code 1061 so the view can request it.
     * onRequestPermissionsResult matches the same code, so the two values must stay equal.
     */
    fun onCallPermissionResult(isAllowed: Boolean) {
        if (isAllowed) {
            callEmergencyNumber()
        } else {
            permissionRequestEvent.postValue(1061)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Dials only when the helper reports a grant for request code 1061; otherwise nothing
        // follows.
        if (isPermissionResultGranted(grantResults, requestCode, 1061)) {
            Timber.d("Emergency call flow: permission granted")
            callEmergencyNumber()
        }
    }

    fun onCallErrorShown() {
        logAnalyticsEvent(EmergencyCallErrorShown())
        callErrorEvent.postNullValue()
    }

    private fun callEmergencyNumber() {
        val phoneNumberToCall = ViaDriverApp.getConfigStore().getConfig().features.emergencyButton.phoneNumberToCall
        // An empty configured number is only logged: nothing is dialled or tracked.
        if (phoneNumberToCall.isEmpty()) {
            Timber.w("Emergency phone number is empty")
        } else {
            AnalyticsTracker.getInstance().dispatchEvent(EmergencyCallTriggered())
            phoneNumberEvent.postValue(phoneNumberToCall)
        }
    }

    private fun handleAlarmError() {
        logAnalyticsEvent(EmergencyAlarmError())
    }

    private fun handleAlarmTriggered() {
        logAnalyticsEvent(EmergencyAlarmTriggered())
        showSuccessView()
    }

    /**
     * success stays true for 2000 ms, then drops back to false on viewModelScope, which is
     * cancelled along with the model.
     */
    private fun showSuccessView() {
        _successLiveData.setValue(true)
        viewModelScope.launch {
            delay(2000)
            _successLiveData.setValue(false)
        }
    }

    /**
     * The location source's current location is sent as is. Success shows the success state;
     * failure only logs an analytics event.
     */
    private fun publishLocation() {
        repository.publishLocation(ViaDriverApp.getLocationSource().currentLocation,
            object : ViaCallback<PublishEventResponse> {
                override fun onSuccess(result: PublishEventResponse) {
                    handleAlarmTriggered()
                }

                override fun onError(error: BaseError?) {
                    handleAlarmError()
                }
            })
    }
}
