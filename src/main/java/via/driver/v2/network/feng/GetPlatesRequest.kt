/*
 * Wraps the Retrofit call that fetches plates, and hands any failure to the callback as a
 * FengError built from the throwable.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class GetPlatesRequest(
    call: Call<GetPlatesResponse>?,
    callback: ViaCallback<GetPlatesResponse>
) : ViaBaseRequest<GetPlatesResponse, FengError>(call, callback) {

    override fun getError(throwable: Throwable): FengError {
        return FengError(throwable)
    }
}
