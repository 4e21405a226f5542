/*
 * Forwards an off-shift heartbeat's name and JSON payload to the injected analytics service,
 * logging both at debug level first.
 */
package via.driver.network.viaanalytics

import javax.inject.Inject
import timber.log.Timber
import via.driver.analytics.event.OffShiftHeartbeatV1
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class ViaAnalyticsRepository @Inject constructor(private val viaAnalyticsService: ViaAnalyticsService?) {

    fun sendViaEvent(event: OffShiftHeartbeatV1, callback: ViaCallback<ViaBaseResponse>? = null) {
        val eventName = event.eventName
        val payloadJson = event.payloadJson
        // With no injected service, only an error is logged, nothing is sent, and the callback,
        // which defaults to null, is never called.
        if (viaAnalyticsService != null) {
            Timber.d("log via event :: $eventName" + " :: " + payloadJson)
            viaAnalyticsService.sendEvent(SendViaEventRequestBody(eventName, payloadJson), callback)
        } else {
            Timber.e("log via event :: url is invalid")
        }
    }
}
