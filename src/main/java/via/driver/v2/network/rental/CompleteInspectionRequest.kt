/*
 * Pairs a CompleteInspection Call with its callback under ViaBaseRequest. On failure, getError
 * logs the message and wraps the throwable in a ViaError.
 */
package via.driver.v2.network.rental

import retrofit2.Call

import timber.log.Timber

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

internal class CompleteInspectionRequest(call: Call<RentalResponse>?, callback: ViaCallback<RentalResponse>?) :
    ViaBaseRequest<RentalResponse, ViaError>(call, callback) {
    override fun getError(t: Throwable?): ViaError {
        // When t is null, the message in the log reads as null.
        Timber.e("CompleteInspectionRental Error ${t?.message} ")
        return ViaError(t)
    }
}
