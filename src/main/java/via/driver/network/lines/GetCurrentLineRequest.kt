/*
 * Wraps a Retrofit call yielding GetCurrentLineResponse in the shared request handling, and
 * reports failures by building a LinesError from the throwable.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.response.linesService.GetCurrentLineResponse

class GetCurrentLineRequest(call: Call<GetCurrentLineResponse>, callback: ViaCallback<GetCurrentLineResponse>?)
    : ViaBaseRequest<GetCurrentLineResponse, LinesError>(call, callback) {

    override fun getError(throwable: Throwable) = LinesError(throwable)

}
