/*
 * Connects a Retrofit call for GetLinesResponse to the shared request handling, with LinesError
 * built from the throwable as its error type.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.response.linesService.GetLinesResponse

class GetLinesRequest(call: Call<GetLinesResponse>, callback: ViaCallback<GetLinesResponse>?)
    : ViaBaseRequest<GetLinesResponse, LinesError>(call, callback) {

    override fun getError(throwable: Throwable) = LinesError(throwable)

}
