/*
 * Turns a PreSignedUrlResponse into PreSignedUrlData. The URL is kept as it is, the five awsData
 * fields become text/plain form parts, and the key also serves as the file name.
 */
package via.driver.v2.lanvalin

import java.util.HashMap
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import via.driver.v2.network.presignedurls.PreSignedUrlData
import via.driver.v2.network.presignedurls.PreSignedUrlResponse

class PreSignedUrlMapper @Inject constructor() {

    fun map(response: PreSignedUrlResponse): PreSignedUrlData {
        val mapOfParams: HashMap<String, RequestBody> = hashMapOf()

        // These map keys are sent as the form field names, so renaming one changes the upload
        // request.
        response.awsData.run {
            mapOfParams["key"] = key.toRequestBody("text/plain".toMediaTypeOrNull())
            mapOfParams["AWSAccessKeyId"] =
                awsAccessKeyId.toRequestBody("text/plain".toMediaTypeOrNull())
            mapOfParams["x-amz-security-token"] =
                securityToken.toRequestBody("text/plain".toMediaTypeOrNull())
            mapOfParams["policy"] = policy.toRequestBody("text/plain".toMediaTypeOrNull())
            mapOfParams["signature"] = signature.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // LanvaLinRepository uses fileName to name the log archive.
        return PreSignedUrlData(url = response.url, params = mapOfParams, fileName = response.awsData.key)
    }
}
