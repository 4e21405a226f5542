/*
 * Wraps a Retrofit call yielding GetLinesStopsResponse in the shared request flow, and makes each
 * failure throwable into a LinesError.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.response.linesService.GetLinesStopsResponse

class GetLinesStopsRequest(call: Call<GetLinesStopsResponse>, callback: ViaCallback<GetLinesStopsResponse>?)
    : ViaBaseRequest<GetLinesStopsResponse, LinesError>(call, callback) {

    override fun getError(throwable: Throwable) = LinesError(throwable)

}
