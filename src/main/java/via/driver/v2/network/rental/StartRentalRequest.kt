/*
 * Wraps the start-rental call and its callback for the shared request base; on failure it logs the
 * throwable's message and wraps the throwable in a ViaError.
 */
package via.driver.v2.network.rental

import retrofit2.Call

import timber.log.Timber

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class StartRentalRequest(call: Call<RentalResponse>?, callback: ViaCallback<RentalResponse>?) :
    ViaBaseRequest<RentalResponse, ViaError>(call, callback) {

    override fun getError(throwable: Throwable?): ViaError {
        Timber.e("StartRentalRequest Error ${throwable?.message} ")
        return ViaError(throwable)
    }
}
