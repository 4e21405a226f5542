/*
 * Adapts a Retrofit call and its callback to ViaBaseRequest, and wraps any failure throwable, even
 * a null one, into ViaError.
 */
package via.driver.v2.network.presignedurls

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class PreSignedUrlRequest(
    call: Call<PreSignedUrlResponse>?,
    callback: ViaCallback<PreSignedUrlResponse>?
) : ViaBaseRequest<PreSignedUrlResponse, ViaError>(call, callback) {

    override fun getError(throwable: Throwable?): ViaError = ViaError(throwable)
}
