/*
 * Pairs the driver-info call, which may be null, with a callback that is required.
 */
package via.driver.v2.network.account

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class GetDriverInfoRequest(
    call: Call<GetDriverInfoResponse>?,
    callback: ViaCallback<GetDriverInfoResponse>
) : ViaBaseRequest<GetDriverInfoResponse, AccountError>(call, callback) {

    /**
     * Wraps any throwable as AccountError.
     */
    override fun getError(throwable: Throwable): AccountError =
        AccountError(throwable)
}
