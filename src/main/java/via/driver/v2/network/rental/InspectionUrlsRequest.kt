/*
 * Wraps a Retrofit call for inspection URLs so that a failure is logged and handed to the callback
 * path as a ViaError.
 */
package via.driver.v2.network.rental

import retrofit2.Call
import timber.log.Timber
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class InspectionUrlsRequest(
    call: Call<InspectionUrlsResponse>?,
    callback: ViaCallback<InspectionUrlsResponse>
) : ViaBaseRequest<InspectionUrlsResponse, ViaError>(
    call,
    callback
) {

    /**
     * Logs the failure message and wraps the throwable; with a null throwable the log shows "null"
     * and ViaError receives null.
     */
    override fun getError(throwable: Throwable?): ViaError {
        Timber.e("InspectionUrlsRequest Error ${throwable?.message} ")
        return ViaError(throwable)
    }
}
