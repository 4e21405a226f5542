/*
 * Pairs a possibly null available-shifts call with its callback. getError wraps any Throwable in a
 * ViaError, the error type this request declares.
 */
package via.driver.network.via

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.v2.network.feng.AvailableShiftResponse

class GetAvailableShiftsRequest(call: Call<AvailableShiftResponse>?, callback: ViaCallback<AvailableShiftResponse>) :
    ViaBaseRequest<AvailableShiftResponse, ViaError>(call, callback) {

    override fun getError(throwable: Throwable): ViaError {
        return ViaError(throwable)
    }
}
