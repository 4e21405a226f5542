/*
 * Binds a Retrofit call returning RentalResponse for enabling ignition to the shared request base,
 * which turns failures into ViaError values.
 */
package via.driver.v2.network.rental

import retrofit2.Call

import timber.log.Timber

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class EnableIgnitionRequest(call: Call<RentalResponse>?, callback: ViaCallback<RentalResponse>) :
    ViaBaseRequest<RentalResponse, ViaError>(call, callback) {

    /**
     * Logs the throwable's message, then wraps the throwable, which may be null, in a ViaError.
     */
    override fun getError(throwable: Throwable?): ViaError {
        Timber.e("EnableIgnitionRequest Error ${throwable?.message} ")
        return ViaError(throwable)
    }

}
