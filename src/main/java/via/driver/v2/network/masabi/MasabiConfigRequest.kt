/*
 * Binds the config call and its callback to ViaBaseRequest and defines how a thrown failure
 * becomes a ViaError.
 */
package via.driver.v2.network.masabi

import retrofit2.Call

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class MasabiConfigRequest(call: Call<MasabiConfigResponse>, callback: ViaCallback<MasabiConfigResponse>)
    : ViaBaseRequest<MasabiConfigResponse, ViaError>(call, callback) {

    /**
     * Each throwable is wrapped as it is into a ViaError, without any mapping by type.
     */
    override fun getError(throwable: Throwable): ViaError {
        return ViaError(throwable)
    }
}
