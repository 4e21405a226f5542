/*
 * Uploads a log report archive to a pre-signed URL in two steps. requestPreSignedUrl turns the
 * callback-based service call into a suspending result. uploadLogs then builds the archive, named
 * after the file name in that result, and posts it with the form fields built by
 * PreSignedUrlMapper. The call must run in a coroutine, and the upload outcome is only written to
 * Timber.
 */
package via.driver.v2.lanvalin

import android.net.Uri
import app.common.LogManager
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.network.presignedurls.PreSignedUrlRequestBody
import via.driver.v2.network.presignedurls.PreSignedUrlResponse
import via.driver.v2.network.presignedurls.PreSignedUrlService
import via.driver.v2.network.presignedurls.PreSingedUrlResult

class LanvaLinRepository @Inject constructor(
    private val preSignedUrlService: PreSignedUrlService,
    private val preSignedUrlMapper: PreSignedUrlMapper
) {

    /**
     * Suspends until one of the callbacks resumes it. onSuccess maps the response through
     * PreSignedUrlMapper and onError wraps the BaseError, so the caller gets a PreSingedUrlResult
     * rather than an exception.
     */
    private suspend fun requestPreSignedUrl(): PreSingedUrlResult =
        suspendCoroutine { cont ->
            // "0" means the value is not set
            val phone = if (AppContext.getConfigAdapter().getDriverId() == "0") null else AppContext.getConfigAdapter().getDriverId()
            // A null city id leaves country null, and both values go into the request body as they
            // are.
            val country = AppContext.getConfigAdapter().getCityId()?.toString()

            val callback = object : ViaCallback<PreSignedUrlResponse> {
                override fun onSuccess(response: PreSignedUrlResponse) {
                    cont.resume(PreSingedUrlResult.Success(preSignedUrlMapper.map(response)))
                }

                override fun onError(error: BaseError) {
                    cont.resume(PreSingedUrlResult.Error(error))
                }
            }

            val body = PreSignedUrlRequestBody(phone, country)
            preSignedUrlService.getPreSignedUrl(body, callback)
        }

    suspend fun uploadLogs(uri: Uri?, errorMessage: String?) {
        Timber.d("uploadLogs called with message $errorMessage")
        // The URL is requested before the archive is built because the archive takes its name from
        // the returned data.
        val preSignedUrlRequest = requestPreSignedUrl()
        // An Error result ends the call with nothing uploaded and nothing logged.
        if(preSignedUrlRequest is PreSingedUrlResult.Success)
            try {
                val fileName = preSignedUrlRequest.urlData.fileName
                // fileName is awsData.key, which is the same value sent as the "key" form field.
                val logsFile = LogManager.createReportArchive(uri, errorMessage,fileName)

                val data = preSignedUrlRequest.urlData
                Timber.d("uploadFile to url: ${data.url} with file name: $fileName")

                // The result is only logged inside the callbacks, so uploadLogs reports no upload
                // status to its caller.
                preSignedUrlService.uploadFile(
                    data.url,
                    data.params,
                    logsFile!!.asRequestBody("text/plain".toMediaTypeOrNull()),
                    object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>,
                        ) {
                            Timber.d("uploadFile onResponse $response")
                        }

                        override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
                            Timber.d("uploadFile onFailure $error")
                        }
                    })


            } catch (e: IOException) {
                // Only IOException is caught here, so any other exception from building the
                // archive or starting the upload reaches the caller.
                Timber.e("couldn't create logs files ${e.message}")
            }
    }
}
