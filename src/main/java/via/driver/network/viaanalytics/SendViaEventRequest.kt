/*
 * Pairs a possibly null event-logging call with a callback, which may also be null. getError wraps
 * any Throwable in a ViaError.
 */
package via.driver.network.viaanalytics

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class SendViaEventRequest(call: Call<ViaBaseResponse>?, callback: ViaCallback<ViaBaseResponse>?) :
    ViaBaseRequest<ViaBaseResponse, ViaError>(call, callback) {

    override fun getError(throwable: Throwable): ViaError {
        return ViaError(throwable)
    }
}
