/*
 * Retrofit definition for the multipart file upload.
 */
package via.driver.v2.network.presignedurls

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface UploadFile {
    @Multipart
    @POST("./")
    fun uploadPhoto(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part("file") file: RequestBody
    ): Call<ResponseBody>
}
