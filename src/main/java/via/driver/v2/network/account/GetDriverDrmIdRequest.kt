/*
 * Wraps the call that fetches the driver's drmId; unlike the other account requests, its call and
 * callback may both be null, and failures map to plain ViaError, not AccountError.
 */
package via.driver.v2.network.account

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class GetDriverDrmIdRequest(
    call: Call<GetDriverDrmIdResponse>?,
    callback: ViaCallback<GetDriverDrmIdResponse>?
) : ViaBaseRequest<GetDriverDrmIdResponse, ViaError>(call, callback) {

    override fun getError(throwable: Throwable): ViaError =
        ViaError(throwable)
}
