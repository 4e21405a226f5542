package via.driver.v2.network.rental

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface UploadPhoto {

    /**
     * "./" posts to the base URL itself, with the upload bytes in the part named "file". The
     * parts' type is kept without a wildcard, which Retrofit refuses.
     */
    @Multipart
    @POST("./")
    fun uploadPhoto(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>, @Part("file") file: RequestBody): Call<ResponseBody>

}
