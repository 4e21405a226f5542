/*
 * Binds a Retrofit call whose reply is the plain base response to the shared request flow, and
 * turns any failure throwable into a LinesError.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class EndLineRequest(call: Call<ViaBaseResponse>, callback: ViaCallback<ViaBaseResponse>?)
    : ViaBaseRequest<ViaBaseResponse, LinesError>(call, callback) {

    override fun getError(throwable: Throwable) = LinesError(throwable)

}
