/*
 * Contract for posting a file with its form fields to a given URL, reporting through a Retrofit
 * Callback.
 */
package via.driver.v2.network.presignedurls

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Callback

interface IUploadFile {
    fun uploadFile(
        url: String,
        params: Map<String, RequestBody>,
        file: RequestBody,
        callback: Callback<ResponseBody>
    )
}
