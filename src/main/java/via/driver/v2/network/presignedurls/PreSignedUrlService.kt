/*
 * Network client for the logs URL that both fetches pre-signed upload targets and uploads files to
 * them. getPreSignedUrl uses the inherited service, and addInterceptors adds
 * LocalAuthorizationInterceptor to the builder it receives. uploadFile instead builds a one-off
 * Retrofit on the separate plain client field, so upload requests do not get that Authorization
 * header.
 */
package via.driver.v2.network.presignedurls

import json.GsonProvider
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class PreSignedUrlService @Inject constructor(@param:Named("logsUrl") url: String) :
    BaseNetworkClient<PreSignedUrlApi>(url), IPreSignedUrlApi, IUploadFile{

    /**
     * Shared by every upload and built without interceptors.
     */
    private val client = OkHttpClient()

    override fun isServiceAuthenticationNeeded(): Boolean = false

    override fun getPreSignedUrl(
        body: PreSignedUrlRequestBody, callback: ViaCallback<PreSignedUrlResponse>
    ) {
        // If service is null, a null call is handed to PreSignedUrlRequest.
        sendRequest(PreSignedUrlRequest(service?.getPreSignedUrl(body), callback))
    }

    override fun uploadFile(
        url: String,
        params: Map<String, RequestBody>,
        file: RequestBody,
        callback: Callback<ResponseBody>
    ) {
        // A new Retrofit is built on each upload because the base URL is the url argument;
        // Retrofit rejects a base URL whose path does not end in "/".
        Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
            .build()
            .create(UploadFile::class.java)
            .uploadPhoto(params, file)
            .enqueue(callback)
    }

    override fun addInterceptors(builder: OkHttpClient.Builder) {
        super.addInterceptors(builder)
        // Added after super, so the base interceptors come first and run before this one.
        builder.addInterceptor(LocalAuthorizationInterceptor())
    }
}
