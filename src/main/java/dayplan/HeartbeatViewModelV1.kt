/*
 * Sends a heartbeat with the current location, if there is one, through the repository and turns
 * the callback result into observable events. On success the server's shift status is reduced to
 * ON or OFF. If the shift manager disagrees about an active shift, the status is copied into it.
 * The result is then posted to shiftStatus. On error it logs, records analytics, clears van info
 * on a van mismatch, and posts an empty event.
 */
package dayplan

import androidx.lifecycle.ViewModel
import app.extensions.logAnalyticsEvent
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import timber.log.Timber
import via.driver.analytics.event.DayPlanModeClearingVanInfo
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.driver.ShiftStatus
import via.driver.model.error.ErrorType
import via.driver.model.location.LocationObservation
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.response.HeartbeatResponse
import via.driver.ui.fragment.auth.AuthNetworkSource
import via.driver.analytics.event.HeartBeatFailed

class HeartbeatViewModelV1(private val repository: AuthNetworkSource) : ViewModel() {
    /**
     * Posted on heartbeat failure; it carries no error details.
     */
    val events = VoidSingleLiveEvent()
    /**
     * Receives only ON or OFF, and only after a successful heartbeat.
     */
    val shiftStatus = SingleLiveEvent<ShiftStatus>()


    fun sendHeartbeat() {
        repository.sendHeartbeat(
            buildLocationObservations(),
            object : ViaCallback<HeartbeatResponse> {
                override fun onSuccess(result: HeartbeatResponse) {
                    // Any status other than OFF becomes ON.
                    val status =
                        if (result.shiftStatus == ShiftStatus.OFF) ShiftStatus.OFF else ShiftStatus.ON
                    // Only the OFF case is synced: a server ON while the manager shows no active
                    // shift is not pushed to the manager.
                    if (ViaDriverApp.getShiftManager()
                            .isShiftActive() && result.shiftStatus == ShiftStatus.OFF
                    ) {
                        Timber.i("Hb and Shift Manager have different shift state, updating manager")
                        ViaDriverApp.getShiftManager()
                            .setShiftStatus(result.shiftStatus)
                    }

                    shiftStatus.postValue(status)
                }

                override fun onError(error: BaseError?) {
                    val errorInfo =
                        "First HB from day plan failed with error " + error?.errorType + " :: " + error?.message
                    Timber.e(errorInfo)
                    // A van mismatch clears stored van info before the generic failure event is
                    // logged.
                    if (error?.errorType == ErrorType.VanMismatchError) {
                        this@HeartbeatViewModelV1.logAnalyticsEvent(DayPlanModeClearingVanInfo(errorInfo))
                        AppContext.getConfigAdapter().clearVanInfo()
                    }
                    this@HeartbeatViewModelV1.logAnalyticsEvent(HeartBeatFailed(errorInfo))
                    events.postNullValue()
                }
            })
    }

    private fun buildLocationObservations(): ArrayList<LocationObservation> {
        // With no current location the list stays empty, and the heartbeat is still sent.
        val sessionLocation = ViaDriverApp.getLocationSource().currentLocation
        val locationObservations = java.util.ArrayList<LocationObservation>()
        if (sessionLocation != null) {
            locationObservations.add(LocationObservation(sessionLocation))
        }
        return locationObservations
    }
}
