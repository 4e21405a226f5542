/*
 * Wraps a possibly null Retrofit call for starting a shift; getError turns a Throwable into a
 * FengError that carries it.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class StartShiftRequest(
    call: Call<FengResponse>?,
    callback: ViaCallback<FengResponse>
) : ViaBaseRequest<FengResponse, FengError>(call, callback) {

    override fun getError(throwable: Throwable): FengError {
        return FengError(throwable)
    }
}
