/*
 * Sends a photo as a multipart POST to a URL the caller supplies and reports the raw response
 * through a Retrofit callback.
 */
package via.driver.v2.network.rental

import json.GsonProvider

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UploadPhotoService @Inject constructor() : IUploadPhoto {

    /**
     * The same client is used for every upload, so its connection pool is shared even though
     * Retrofit is rebuilt on each call.
     */
    private val client = OkHttpClient()

    /**
     * Retrofit is built per call because the base URL differs per upload; the URL must end in "/"
     * or baseUrl throws. The call is enqueued asynchronously.
     */
    override fun uploadPhoto(
        url: String,
        params: Map<String, RequestBody>,
        file: RequestBody,
        callback: Callback<ResponseBody>
    ) = Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
        .build()
        .create(UploadPhoto::class.java)
        .uploadPhoto(params, file)
        .enqueue(callback)
}
