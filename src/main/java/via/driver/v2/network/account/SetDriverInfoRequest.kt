/*
 * Pairs the driver-update call, which may be null, with a required callback; the response is typed
 * only as ViaBaseResponse.
 */
package via.driver.v2.network.account

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class SetDriverInfoRequest(
    call: Call<ViaBaseResponse>?,
    callback: ViaCallback<ViaBaseResponse>
) : ViaBaseRequest<ViaBaseResponse, AccountError>(call, callback) {

    /**
     * Wraps any throwable as AccountError.
     */
    override fun getError(throwable: Throwable): AccountError =
        AccountError(throwable)
}
