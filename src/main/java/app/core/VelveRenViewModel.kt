/*
 * Decides how to reach a rider for a task and reports the outcome through three one-shot events.
 * These carry a phone number to dial directly, a ride id awaiting confirmation, or a ride id whose
 * call has already begun through CallRiderManager.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.cityconfig.FeatureFlags

import via.driver.model.task.VelveRen

import app.common.CallRiderManager
import app.common.StringHelper

import app.util4.SingleLiveEvent

class VelveRenViewModel: ViewModel() {

    interface RideListener {

        fun onRideChanged(rideId: Long)

        fun onEnabledChanged(isEnabled: Boolean)

        fun onRequestDurationChanged(requestDuration: Long)
    }

    private val phone = SingleLiveEvent<String>()
    private val confirmRideId = SingleLiveEvent<Long>()
    private val rideId = SingleLiveEvent<Long>()

    fun getRideId2(): LiveData<Long> = rideId

    fun getConfirmRideId(): LiveData<Long> = confirmRideId

    fun getPhone(): LiveData<String> = phone

    private fun startCall(callingRideId: Long) {
        CallRiderManager.getInstance().beginCall(callingRideId)
    }

    fun handleVelveRen(velveRen: VelveRen, withConfirmation: Boolean) {
        val contact = velveRen.riderInfo.contact

        // A direct call needs the flag on and a non-blank phone. It takes precedence over
        // confirmation, so no call is started on this path.
        if (FeatureFlags.isDirectCallEnabled() &&
            contact != null &&
            !StringHelper.isBlankOrNull(contact.phone)) {

            phone.setValue(contact.phone)
        } else if (withConfirmation) {
            confirmRideId.setValue(velveRen.rideId)
        } else {
            startCall(velveRen.rideId)
            rideId.setValue(velveRen.rideId)
        }
    }

    /**
     * Publishes the id before starting the call, the reverse of the order in handleVelveRen's last
     * branch.
     */
    fun selectRide(rideId: Long) {
        this.rideId.setValue(rideId)

        startCall(rideId)
    }
}
