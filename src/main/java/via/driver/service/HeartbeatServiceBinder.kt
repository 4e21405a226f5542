/*
 * Exposes a HeartbeatService to bound clients through an Android Binder by holding a nullable
 * reference and forwarding each call to it. Until setHeartbeatService supplies a service, or after
 * it is set back to null, commands do nothing and queries return an empty list or false.
 */
package via.driver.service

import android.os.Binder
import timber.log.Timber
import via.driver.model.location.Locality
import via.driver.model.task.PickUpTask
import via.driver.network.offline.OfflineRequestData

class HeartbeatServiceBinder : Binder() {

    /**
     * Null until setHeartbeatService is called, and every forwarding method checks it, so none of
     * them can reach a service that is not bound.
     */
    private var heartbeatService: HeartbeatService? = null

    /**
     * @param value HeartbeatService to bind
     */
    fun setHeartbeatService(value: HeartbeatService?) {
        Timber.d("HeartbeatServiceBinder set HeartbeatService to $value")
        heartbeatService = value
    }

    fun resumeTracking() {
        heartbeatService?.requestHeartbeat()
    }

    fun pauseTracking() {
        heartbeatService?.sendHeartbeat()
    }

    fun stopTracking() {
        heartbeatService?.resetRoute()
    }

    fun rejectRideOffer(rideOfferId: Long?) {
        heartbeatService?.declineOffer(rideOfferId)
    }

    fun acceptRideOffer(rideOfferId: Long?) {
        heartbeatService?.acceptOffer(rideOfferId)
    }

    fun queueOfflineRequest(offlineRequestData: OfflineRequestData?) {
        heartbeatService?.sendOfflineRequest(offlineRequestData)
    }

    fun flushPending() {
        heartbeatService?.refreshQueueState()
    }

    fun finishTrip() {
        heartbeatService?.clearRouteRequests()
    }

    fun startWithLocality(
        locality: Locality?,
        isManualStart: Boolean,
        source: String?,
        timeTillStripeTap: Long
    ) {
        heartbeatService?.notifyRideLocality(locality, isManualStart, source, timeTillStripeTap)
    }

    fun getPickUpTasks(): List<PickUpTask> {
        // Falls back to an empty list, so callers never receive null when no service is bound.
        return heartbeatService?.getPickUpTasks() ?: emptyList()
    }

    fun hasPendingTasks(includingTerminal: Boolean): Boolean {
        // Comparing with true turns both a false answer and an unbound service (null) into false.
        return heartbeatService?.hasLiveTasks(includingTerminal) == true
    }

    fun isActive(): Boolean {
        return heartbeatService?.hasSeveralPickups() == true
    }

    fun clearState() {
        heartbeatService?.resetState()
    }
}
