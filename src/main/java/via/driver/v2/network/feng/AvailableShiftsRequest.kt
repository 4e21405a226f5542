/*
 * Wraps a Retrofit call for available shifts together with its callback, and turns any failure
 * throwable into a FengError.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class AvailableShiftsRequest(
    call: Call<AvailableShiftResponse>?,
    callback: ViaCallback<AvailableShiftResponse>
) : ViaBaseRequest<AvailableShiftResponse, FengError>(call, callback) {

    override fun getError(throwable: Throwable): FengError {
        return FengError(throwable)
    }
}
