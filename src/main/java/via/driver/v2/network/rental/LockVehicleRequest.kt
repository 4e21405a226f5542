/*
 * Wraps the Retrofit call that locks a vehicle. Its success type is the plain RentalResponse, and
 * a failure becomes a ViaError.
 */
package via.driver.v2.network.rental

import retrofit2.Call
import timber.log.Timber
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class LockVehicleRequest(
    call: Call<RentalResponse>?,
    callback: ViaCallback<RentalResponse>
) : ViaBaseRequest<RentalResponse, ViaError>(
    call,
    callback
) {

    /**
     * Any failure, including a null throwable, gives a ViaError. The log line names this request
     * so it can be told apart from the other rental calls.
     */
    override fun getError(throwable: Throwable?): ViaError {
        Timber.e("LockVehicleRequest Error ${throwable?.message} ")
        return ViaError(throwable)
    }
}
