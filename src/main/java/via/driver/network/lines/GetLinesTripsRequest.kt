/*
 * Wraps a Retrofit call yielding GetLinesTripsResponse in the shared request flow, and makes each
 * failure throwable into a LinesError.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.response.linesService.GetLinesTripsResponse

class GetLinesTripsRequest(call: Call<GetLinesTripsResponse>, callback: ViaCallback<GetLinesTripsResponse>?)
    : ViaBaseRequest<GetLinesTripsResponse, LinesError>(call, callback) {

    override fun getError(throwable: Throwable) = LinesError(throwable)

}
