/*
 * Pairs a CreateClientDevice Call with its callback under ViaBaseRequest. On failure, getError
 * logs the message and returns a ViaError wrapping the throwable, which may be null.
 */
package via.driver.v2.network.rental

import retrofit2.Call

import timber.log.Timber

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

internal class CreateClientDeviceRequest(
    call: Call<CreateClientDeviceResponse>?, callback: ViaCallback<CreateClientDeviceResponse>?
) : ViaBaseRequest<CreateClientDeviceResponse, ViaError>(call, callback) {
    override fun getError(t: Throwable?): ViaError {
        Timber.e("CreateClientDeviceRequest Error ${t?.message} ")
        return ViaError(t)
    }
}
