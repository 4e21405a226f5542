/*
 * Binds a Retrofit call returning CreateVirtualKeyResponse to the shared request base, which turns
 * failures into ViaError values.
 */
package via.driver.v2.network.rental

import retrofit2.Call

import timber.log.Timber

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class CreateVirtualKeyRequest(call: Call<CreateVirtualKeyResponse>?, callback: ViaCallback<CreateVirtualKeyResponse>) :
    ViaBaseRequest<CreateVirtualKeyResponse, ViaError>(call, callback) {

    /**
     * Logs the throwable's message, then wraps the throwable, which may be null, in a ViaError.
     */
    override fun getError(throwable: Throwable?): ViaError {
        Timber.e("CreateClientDeviceRequest Error ${throwable?.message} ")
        return ViaError(throwable)
    }

}
