/*
 * Declares an upload of a file body and named RequestBody parts to a URL the caller supplies, with
 * the raw ResponseBody returned through a Retrofit Callback.
 */
package via.driver.v2.network.rental

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Callback

interface IUploadPhoto {
    fun uploadPhoto(url: String, params: Map<String, RequestBody>, file: RequestBody, callback: Callback<ResponseBody>)
}
