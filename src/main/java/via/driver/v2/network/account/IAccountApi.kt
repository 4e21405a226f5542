/*
 * Callback-based account operations; AccountService implements them by wrapping each Retrofit call
 * in a request object.
 */
package via.driver.v2.network.account

import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

interface IAccountApi {
    fun getDriverInfoRequest(callback: ViaCallback<GetDriverInfoResponse>)
    fun setDriverInfo(body: SetDriverInfoRequestBody, callback: ViaCallback<ViaBaseResponse>)
}
